/*
 * Shows sticker drawables in a RecyclerView, with each row's frame sized to an imageSize square
 * and loaded through Glide at that size. Each bind tags the frame with a new Sticker and a paid
 * flag. Paid rows show a pro badge when the user has no monthly or buy-all purchase. A tap on the
 * frame passes that tagged frame view to the ItemClickListener.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.Sticker;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class StickerItemsAdapter extends RecyclerView.Adapter<StickerItemsAdapter.ViewHolder> {

    private Context context;
    public List<Sticker> items;
    private ItemClickListener clickListener;
    private int padding;
    private int imageSize;
    private RequestOptions options;
    /**
     * Chooses between edge-to-edge CENTER_CROP and padded FIT_CENTER display in onBindViewHolder;
     * it is false unless changed.
     */
    private boolean cropToFill = false;


    public StickerItemsAdapter(Context context, List<Sticker> items, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        ConnectivityChecker checker = ConnectivityChecker.getInstance();
        // Padding and square size come from dpToPx of 15 and 100 and are computed once, then
        // shared by every row.
        this.padding = checker.dpToPx(context, 15.0F);
        this.imageSize = checker.dpToPx(context, 100.0F);
        // override makes Glide load at the imageSize square instead of full size, and the
        // transparent placeholder shows while loading.
        options = (new RequestOptions()).override(imageSize, imageSize).placeholder(R.color.transparent);
    }

    private boolean isPremium() {
        // The purchase state is read on each call, so a purchase made while the list is shown
        // takes effect on the next bind.
        return ((CutPasteApp) context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set scale type and padding, because a recycled holder would otherwise keep
        // the settings of its previous row.
        if (cropToFill) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        }else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }
        int resourceId = items.get(position).drawableId;
        Glide.with(context).load(resourceId).apply(options).into(holder.imageView);

        // A new Sticker object is built from the item's drawable, anchor and scale and stored as
        // the frame's plain tag.
        Sticker sticker = new Sticker(resourceId, items.get(position).anchor, items.get(position).scale);
        // items after the first six are paid
        boolean isPaid = false;
        // Positions 0 to 5 are free; from position 6 on the row is paid, and its badge shows only
        // when no purchase is found.
        if (position > 5) {
            isPaid = true;
            holder.ivPro.setVisibility(!isPremium() ? (View.VISIBLE) : (View.GONE));
        } else {
            holder.ivPro.setVisibility(View.GONE);
        }
        // The paid flag is stored under a resource-id key so it does not clash with the plain tag
        // set on the next line.
        holder.frame.setTag(R.string.isPaid, isPaid);
        holder.frame.setTag(sticker);

    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.frame)
        RelativeLayout frame;
        @BindView(R.id.ivPro)
        ImageView ivPro;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sizing happens once per holder, since imageSize is fixed for the adapter; it makes
            // the frame a square of imageSize pixels.
            frame.getLayoutParams().height = imageSize;
            frame.getLayoutParams().width = imageSize;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            clickListener.onItemClick(view);
        }
    }
}
