/*
 * Shows frames as thumbnails in a list, with one entry tinted by the accent colour filter. Each
 * Frame draws its own thumbnail through loadThumbnail, given the target size. A click reports the
 * Frame to the listener, then moves the highlight to the clicked row and rebinds all rows.
 * selectedPosition is public, so callers may set it too; it starts at 0.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.model.Frame;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;

import java.util.ArrayList;

public class LayoutDefAdapterCamera extends RecyclerView.Adapter<LayoutDefAdapterCamera.ViewHolder> {

    private Context context;
    public ArrayList<Frame> layoutDefs;
    private ItemClickListener listener;
    public int selectedPosition;
    /**
     * Row size, 50 dp in pixels; the thumbnail view is made 10 pixels smaller on each axis.
     */
    private int itemSize;

    public LayoutDefAdapterCamera(Context context, ArrayList<Frame> layoutDefs, ItemClickListener listener) {
        this.context = context;
        this.layoutDefs = layoutDefs;
        this.listener = listener;
        itemSize = ConnectivityChecker.getInstance().dpToPx(context, 50.0F);
    }

    @Override
    public int getItemCount() {
        return layoutDefs.size();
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
        Frame layoutDef = layoutDefs.get(position);
        // Called on every bind, so after recycling the thumbnail always matches the row's current
        // Frame.
        layoutDef.loadThumbnail(holder.imageView,context,itemSize);

        if (position==selectedPosition) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context,R.color.colorAccent));
        } else {
            // Clearing both the filter and the background undoes any highlight a recycled view may
            // still carry.
            holder.imageView.clearColorFilter();
            holder.imageView.setBackgroundResource(0);
        }
        // Only the row at index 2 shows the separator view.
        holder.tvSaperator.setVisibility(position==2?View.VISIBLE:View.GONE);
        // The position goes under a keyed tag so that the untagged slot can hold the Frame for the
        // listener.
        holder.frame.setTag(R.string.app_name,position);
        holder.frame.setTag(layoutDef);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def_camera, parent, false);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.tvSaperator)
        View tvSaperator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sizes are set once per holder because they are the same for every row. For example,
            // with itemSize at 100 px the image is 90 by 90 px with 5 px padding on each side.
            frame.setPadding(0,0,0,0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            imageView.getLayoutParams().width = itemSize-10;
            imageView.getLayoutParams().height = itemSize-10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The listener runs before the selection changes, so during the callback
            // selectedPosition still holds the previous row.
            listener.onItemClick(view.getTag());
            selectedPosition = (int) view.getTag(R.string.app_name);
            notifyDataSetChanged();
        }
    }
}
