/*
 * Shows templates as square cards, each with a preview image, a title strip and, for locked items,
 * a pro badge. Card width is either given by the caller or, when 0, half the screen width. One
 * card is highlighted through selectedPosition, which clicks and setSelectedPosition change; a
 * value of -1 turns the highlight off. Items at index 6 and above are paid. A click on a paid item
 * moves the highlight only once the application reports a monthly or buy-all purchase, while the
 * listener, when present, is called for every click.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShowCaseAdapter extends RecyclerView.Adapter<ShowCaseAdapter.ViewHolder> {

    /**
     * Public and held as passed in, so the caller's list is what each bind reads.
     */
    public List<Template> items;

    private Context context;
    private ItemClickListener listener;
    private int margin;
    private int itemWidth;
    /**
     * True when the width came from the screen; in that case the larger pro_144 badge image is
     * used.
     */
    private boolean autoSize;
    /**
     * Index of the highlighted card; -1 means none, and the first card starts highlighted.
     */
    private int selectedPosition = 0;
    private ConnectivityChecker screenUtil;

    public ShowCaseAdapter(Context context, List<Template> items, int itemWidth, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        screenUtil = ConnectivityChecker.getInstance();
        // Screen metrics are read once at construction, so itemWidth does not change with later
        // screen changes.
        DisplayMetrics metrics = screenUtil.getDisplayMetrics(context);
        margin = screenUtil.dpToPx(context, 10.0F);
        // a width of 0 means two items per screen width
        if (itemWidth == 0) {
            // For example, a 1080 px wide screen gives 540 px cards.
            this.itemWidth = (metrics.widthPixels) / 2;
            autoSize = true;
        } else {
            this.itemWidth = itemWidth;
            autoSize = false;
        }
    }

    private boolean isPremiumUnlocked() {
        return ((CutPasteApp) context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public int getItemCount() {
        return items.size();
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
        int resId =  items.get(position).getPreview();
        holder.frame.getLayoutParams().width = itemWidth;

        // Width and height are both itemWidth, so each card is square.
        holder.frame.getLayoutParams().height = itemWidth;
        // The title strip is a fifth of the card, for example 108 px on a 540 px card.
        int tvHeight = (int) (itemWidth * 0.2f);

        holder.tvtitle.getLayoutParams().height = tvHeight;
        holder.tvtitle.setText(items.get(position).getName());
        // An empty title hides the text with INVISIBLE, which keeps its space so every card keeps
        // the same shape; a null title stays visible.
        if(items.get(position).getName()!=null&&items.get(position).getName().equals("")){
            holder.tvtitle.setVisibility(View.INVISIBLE);
        } else holder.tvtitle.setVisibility(View.VISIBLE);
        Glide.with(context).load(resId).into(holder.imageView);
        // The untagged slot holds the position that onClick reads; the paid flag goes under a
        // keyed tag.
        holder.frame.setTag(position);
        // items after the sixth are premium
        boolean isPaid=position > 5;
        // When nothing is selected, every card gets the window background colour.
        if (selectedPosition != -1) {
            holder.card.setCardBackgroundColor(selectedPosition == position ? context.getResources().getColor(R.color.colorAccent) : context.getResources().getColor(R.color.windowBackground));
        } else {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.windowBackground));
        }
        if (isPaid && !isPremiumUnlocked()) {
            holder.ivPro.setVisibility(View.VISIBLE);
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        holder.frame.setTag(R.string.isPaid,isPaid);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_case_frame, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Lets the caller move or clear the highlight; passing -1 clears it. Every row is then
     * rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.tvtitle)
        TextView tvtitle;
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.ivPro)
        ImageView ivPro;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // autoSize is already set by the outer constructor when holders are created, so the
            // badge image is fixed per adapter.
            ivPro.setImageResource(autoSize?R.drawable.pro_144:R.drawable.pro);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            boolean isPaid=(boolean)view.getTag(R.string.isPaid);
            // A locked card leaves the highlight unchanged.
            if(!isPaid||isPremiumUnlocked()) {
                selectedPosition = (int) view.getTag();
                notifyDataSetChanged();
            }
            // The listener is optional here and receives the clicked frame view, from which it can
            // read the position and paid tags.
            if (listener != null)
                listener.onItemClick(view);
        }
    }


}
