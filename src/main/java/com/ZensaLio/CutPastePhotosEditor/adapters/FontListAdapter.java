/*
 * Shows a list of fonts, each row rendering the sample text "Abc" in its font, loaded from the
 * app's assets. The font paths come from the shared FontList.fontPaths list, so the row count
 * follows that list. One row at a time is highlighted through selectedPosition. Rows at index 6
 * and above carry a pro badge unless the application reports a monthly or buy-all purchase. Clicks
 * go through the ViewHolder, which moves the highlight only for free or unlocked fonts and then
 * always notifies the listener.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.FontList;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> fontPaths;
    private ItemClickListener listener;
    /**
     * Index of the highlighted font; it starts on the first font and changes only when a row is
     * clicked.
     */
    private int selectedPosition = 0;

    public FontListAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        // The adapter holds the shared list itself, so changes to FontList.fontPaths show up on
        // the next bind.
        this.fontPaths = FontList.fontPaths;
        this.listener = listener;
    }

    /**
     * Asked on every bind and every click, so a purchase made while the list is showing takes
     * effect on the next rebind.
     */
    private boolean isPremiumUnlocked() {
        return ((CutPasteApp) context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public int getItemCount() {
        return fontPaths.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(ViewHolder holder, int position) {
        String path = fontPaths.get(position);
        String name = path.substring(fontPaths.get(position).lastIndexOf("/") + 1, fontPaths.get(position).lastIndexOf("."));
        holder.txt.setText("Abc");
        // A new Typeface is built from the asset path on each bind, including the rebinds that
        // notifyDataSetChanged triggers.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths.get(position));
        holder.txt.setTypeface(typeface);
        // The highlighted row uses the accent colour and every other row uses white.
        holder.txt.setTextColor(ContextCompat.getColor(context,selectedPosition==position?R.color.colorAccent:R.color.white));
        // fonts after the sixth are premium
        boolean isPaid=position > 5;
        if (isPaid && !isPremiumUnlocked()) {
            holder.ivPro.setVisibility(View.VISIBLE);
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        // Keyed tags carry the paid flag and the position for onClick. The untagged slot on cont
        // holds the font path, which a listener receiving this view can read.
        holder.itemView.setTag(R.string.isPaid,isPaid);
        holder.cont.setTag(fontPaths.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.ivPro)
        ImageView ivPro;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View view) {
            // Position 8, for example, is paid; without a purchase the highlight stays where it
            // was, yet the listener is still called with the clicked view.
            int pos= (int) view.getTag(R.string.action_settings);
            boolean isPaid=(boolean)view.getTag(R.string.isPaid);
            if(!isPaid||isPremiumUnlocked()) {
                selectedPosition = pos;
                // Rebinds every row so the previously highlighted row loses its accent colour.
                notifyDataSetChanged();
            }
            listener.onItemClick(view);
        }
    }
}
