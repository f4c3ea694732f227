/*
 * Lists the Effect filters as thumbnails with names, highlights the selected one and shows a pro
 * badge on paid filters for users without a purchase. A tap or a call to selectFilter moves the
 * highlight only when the filter is free or the user is pro. The ItemClickListener is always told
 * the position, so it also sees taps on locked filters. Each row's item view carries its position
 * and an isPaid flag as tags, which the click handler reads back.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.effect.Effect;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Read in the FilterHolder constructor, so it must be set before rows are created. Holders
     * made earlier keep their default text color.
     */
    public boolean darkText;
    private AVLoadingIndicatorView loadingIndicator;
    private Effect[] filters;
    /**
     * Starts at 0, so the first filter is highlighted before any selection is made.
     */
    private int selectedPosition = 0;
    private Context context;
    private ItemClickListener listener;

    class FilterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPro)
        ImageView ivPro;
        private FrameLayout root;
        private ImageView thumb;
        private TextView name;
        private View selectedOverlay;

        public FilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
            this.name = (TextView) itemView.findViewById(R.id.filter_thumb_name);
            this.root = (FrameLayout) itemView.findViewById(R.id.filter_root);
            this.selectedOverlay = itemView.findViewById(R.id.filter_thumb_selected);
            if (FilterAdapter.this.darkText) {
                this.name.setTextColor(Color.BLACK);
            }
        }
    }

    public FilterAdapter(Context context, AVLoadingIndicatorView loadingIndicator, Effect[] filters, ItemClickListener listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.loadingIndicator = loadingIndicator;
    }

    private boolean isProUser() {
        return ((CutPasteApp) this.context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public int getItemCount() {
        // A null filters array gives an empty list instead of an error.
        return this.filters == null ? 0 : this.filters.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilter((FilterHolder) holder, position);
    }

    public void bindFilter(FilterHolder holder, final int position) {
        Effect filter = this.filters[position];
        // filter.itemId is passed as an Integer, which Glide loads as a resource id.
        Glide.with(this.context).load(Integer.valueOf(filter.itemId)).into(holder.thumb);
        holder.name.setText(filter.name);
        if (position == this.selectedPosition) {
            holder.selectedOverlay.setBackgroundResource(R.color.colorAccent);
        } else {
            holder.selectedOverlay.setBackgroundResource(0);
        }
        boolean isPaid = false;
        // Filters from index 6 on are paid. For a non-pro user, position 7 shows the badge and
        // position 5 never does. Below, 0 is VISIBLE and 8 is GONE.
        if (position > 5) {
            isPaid = true;
        }
        if (isPaid && !isProUser()) {
            holder.ivPro.setVisibility(0);
        } else {
            holder.ivPro.setVisibility(8);
        }
        holder.itemView.setTag(R.string.isPaid, Boolean.valueOf(isPaid));
        holder.itemView.setTag(Integer.valueOf(position));
        // A new listener is set on every bind. It reads the position and paid flag back from the
        // tags, so it uses the values from the row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = ((Integer) v.getTag()).intValue();
                if (!((Boolean) v.getTag(R.string.isPaid)).booleanValue() || isProUser()) {
                    setSelectedPosition(clickedPosition);
                }
                // This is reached even for a locked paid filter, and in that case the highlight
                // stays on the old position.
                FilterAdapter.this.listener.onItemClick(clickedPosition);
            }
        });
    }

    public FilterHolder createFilterHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        return new FilterHolder(LayoutInflater.from(this.context).inflate(R.layout.filter_item_layout, parent, false));
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Applies the same gate as a tap when selecting from code. For example, selectFilter(8) for a
     * non-pro user leaves the highlight unchanged but still calls onItemClick(8).
     */
    public void selectFilter(int position) {
        boolean isPaid = false;
        if (position > 5) {
            isPaid = true;
        }
        if (!isPaid || isProUser()) {
            setSelectedPosition(position);
        }
        this.listener.onItemClick(position);
    }
}
