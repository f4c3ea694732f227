/*
 * Lists texture tiles from Template.tiles in a RecyclerView, loading each one with Glide and
 * outlining the selected tile with a darker stroke. Rows after the sixth are paid and show a pro
 * badge when the user lacks a monthly or buy-all purchase. A click on a row's cont view moves the
 * selection unless the row is paid and unpurchased. The click is then forwarded to the
 * ItemClickListener in both cases.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {

    private Context context;
    private ItemClickListener clickListener;
    private Integer[] colors;
    private RequestOptions options;
    /**
     * Index of the highlighted tile; it starts at the first tile and changes only in onClick.
     */
    private int selectedPosition = 0;

    public TexturesListAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.colors = Template.tiles;
        this.clickListener = clickListener;
        options = new RequestOptions()
                .placeholder(R.color.transparent);
    }

    private boolean isPremium() {
        return ((CutPasteApp) context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int resId = colors[position];
        Glide.with(context).load(resId).apply(options).into(holder.viewColor);

        // Every row gets one of the two strokes on each bind, so a recycled holder never keeps a
        // stale highlight.
        if (selectedPosition == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        // items after the first six are paid
        boolean isPaid = false;
        // Position 5 is the last free tile, and position 6 onward is paid.
        if (position > 5) {
            isPaid = true;
            if (!isPremium()) {
                holder.ivPro.setVisibility(View.VISIBLE);
            } else {
                holder.ivPro.setVisibility(View.GONE);
            }
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        holder.itemView.setTag(R.string.isPaid, isPaid);
        // cont carries the tile's resource id as its plain tag and its position under the
        // action_settings key, which onClick reads back.
        holder.cont.setTag(colors[position]);
        holder.cont.setTag(R.string.action_settings, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPro)
        ImageView ivPro;

        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        @BindView(R.id.viewColor)
        ImageView viewColor;

        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // A paid tap without a purchase leaves the selection alone. Otherwise the whole list
            // is rebound so the old and new tiles swap strokes; for example, tapping position 2
            // while 0 is selected redraws both.
            int position = (int) view.getTag(R.string.action_settings);
            if ((Boolean) view.getTag(R.string.isPaid) && !isPremium()) {
                //don't change selection
            } else {
                selectedPosition = position;
                notifyDataSetChanged();
            }
            // The listener is called for locked taps as well as for ones that changed the
            // selection.
            clickListener.onItemClick(view);
        }
    }
}
