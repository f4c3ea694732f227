/*
 * Shows filter previews as Thumbnail bitmaps with names. It starts with a single placeholder row
 * until setThumbs supplies the real list. loadState sets the row count, and onBindViewHolder falls
 * back to the placeholder bitmap while the list is empty. The selection highlight and the pro
 * badge are decided per position, with rows from index 6 on treated as paid.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.Thumbnail;

import java.util.ArrayList;
import java.util.List;

public class FilterThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Building the adapter sets it to 1, and setThumbs sets it to 2.
     */
    int loadState;
    Context context;
    /**
     * Starts empty, so the single row shown in state 1 takes the placeholder branch when bound.
     */
    List<Thumbnail> thumbs = new ArrayList();
    Bitmap placeholder;
    /**
     * -1 means no thumbnail is highlighted.
     */
    private int selectedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPro)
        ImageView ivPro;
        ImageView thumbnail;
        ImageView thumbnailCover;
        TextView nameText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.thumbnailCover = (ImageView) itemView.findViewById(R.id.thumbnail_cover);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_filter_name);
        }
    }

    public FilterThumbAdapter(Context context, Bitmap placeholder) {
        loadState = 1;
        this.context = context;
        this.placeholder = placeholder;
    }

    private boolean isProUser() {
        return ((CutPasteApp) this.context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_filter_thumb_item, parent, false));
    }

    /**
     * Replaces the list and context and switches to state 2, after which the row count follows the
     * list size. An empty list then shows no rows.
     */
    public void setThumbs(Context context, List<Thumbnail> thumbs) {
        loadState = 2;
        this.context = context;
        this.thumbs = thumbs;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // On OutOfMemoryError the bitmap is set once more after a garbage-collection request. This
        // retry does not set the name, and a second failure leaves the row's image unchanged.
        // Other exceptions, such as a position past the end of the list, are ignored so the
        // overlay and badge below are still set.
        try {
            if (this.thumbs.size() == 0) {
                holder.thumbnail.setImageBitmap(this.placeholder);
            } else {
                holder.thumbnail.setImageBitmap(this.thumbs.get(position).getBitmap());
                holder.nameText.setText(this.thumbs.get(position).getName());
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            try {
                if (this.thumbs.size() == 0) {
                    holder.thumbnail.setImageBitmap(this.placeholder);
                } else {
                    holder.thumbnail.setImageBitmap(this.thumbs.get(position).getBitmap());
                }
            } catch (OutOfMemoryError e3) {
                System.gc();
            }
        } catch (Exception e5) {
        }
        // Only the selected position gets the selected overlay. Every other row gets the plain
        // one, and so do all rows while selectedPosition is -1.
        if (this.selectedPosition == -1 || this.selectedPosition != position) {
            holder.thumbnailCover.setImageResource(R.drawable.filter_overlay);
        } else {
            holder.thumbnailCover.setImageResource(R.drawable.filter_overlay_selected);
        }
        // Paid from index 6. The isPaid and position tags let code holding the item view read both
        // values back.
        boolean isPaid = position > 5;
        holder.ivPro.setVisibility((isPaid && !isProUser()) ? View.VISIBLE : View.GONE);
        holder.itemView.setTag(R.string.isPaid, Boolean.valueOf(isPaid));
        holder.itemView.setTag(Integer.valueOf(position));
    }

    @Override
    public int getItemCount() {
        // In state 1 one row is reported whatever the list holds, so the placeholder appears
        // before the thumbnails arrive. After setThumbs with 12 thumbnails, the count is 12.
        return loadState == 1 ? 1 : this.thumbs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds every row so the previous highlight is cleared.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
