/*
 * Shows layout templates as preview thumbnails in a list, loading each template's preview resource
 * with Glide. The caller supplies the items list, and the adapter reads that public field
 * directly. Each row's frame view is tagged with its LayoutTemplate, and a click passes that
 * template straight to the ItemClickListener. No selection state is kept here.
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

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.LayoutTemplate;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FrameItemsAdapter extends RecyclerView.Adapter<FrameItemsAdapter.ViewHolder> {

    public ArrayList<LayoutTemplate> items;

    private Context context;
    private ItemClickListener listener;
    /**
     * Inset used in fit mode: 15 dp turned into pixels by ConnectivityChecker.
     */
    private int padding;
    /**
     * Shows a transparent placeholder while Glide loads, so a recycled row shows nothing rather
     * than its old preview.
     */
    private RequestOptions requestOptions;
    /**
     * Chooses between edge-to-edge cropping and a padded fit. As a boolean field it starts false,
     * so fit mode applies unless it is set.
     */
    private boolean centerCrop;

    public FrameItemsAdapter(Context context, ArrayList<LayoutTemplate> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.padding = ConnectivityChecker.getInstance().dpToPx(context, 15.0F);
        this.requestOptions = new RequestOptions().placeholder(R.color.transparent);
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
        // Both branches set the scale type and the padding, because a recycled view keeps whatever
        // the last bind gave it.
        if (centerCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }
        int resId =  items.get(position).getPreviewRes();
        Glide.with(context).load(resId).apply(requestOptions).into(holder.imageView);
        // The tag is the template object itself, which onClick hands to the listener.
        holder.frame.setTag(items.get(position));
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_frame_item, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        RelativeLayout frame;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            listener.onItemClick(view.getTag());
        }
    }
}
