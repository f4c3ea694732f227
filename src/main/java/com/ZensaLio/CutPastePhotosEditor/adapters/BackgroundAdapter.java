/*
 * Shows background images given as drawable resource ids and loads each one through Glide at a
 * fixed square size. One selected item gets an accent cover, and paid items carry a pro badge for
 * users without a purchase. The selection is set from outside through setSelectedPosition, which
 * redraws every row. Each row's item view carries an isPaid tag, so code holding the view can read
 * whether the item is paid.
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

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Integer> items;
    /**
     * -1 means no item is selected, so every cover starts out transparent.
     */
    int selectedPosition = -1;
    private int imageSize;
    private RequestOptions options;

    /**
     * ivPro is filled by ButterKnife.bind through the IMAGE_ITEMS binding class, while the frame
     * image and cover are looked up directly by id.
     */
    public class IMAGE_ITEMS extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.ivPro)
        ImageView ivPro;
        ImageView frameImage;
        View frameCover;

        public IMAGE_ITEMS(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.frameImage = (ImageView) view.findViewById(R.id.iv_water_fame_item);
            this.frameCover = view.findViewById(R.id.iv_frame_cover);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public BackgroundAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
        // Images are sized to 100dp as converted by dpToPx, in both width and height. tumblr_red
        // is shown until a load finishes.
        this.imageSize = ConnectivityChecker.getInstance().dpToPx(context, 100.0f);
        this.options = new RequestOptions().override(this.imageSize, this.imageSize).placeholder(R.color.tumblr_red);
    }

    private boolean isProUser() {
        return ((CutPasteApp) this.context.getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IMAGE_ITEMS(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IMAGE_ITEMS reverseHolder = (IMAGE_ITEMS) holder;
        int imageresource = this.items.get(position).intValue();
        Glide.with(this.context).load(Integer.valueOf(imageresource)).apply(this.options).into(reverseHolder.frameImage);
        // position is never negative, so this is true for every row except the selected one. For
        // example, with selectedPosition 2 only row 2 gets the accent cover.
        if (this.selectedPosition == -1 || this.selectedPosition != position) {
            reverseHolder.frameCover.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
        } else {
            reverseHolder.frameCover.setBackgroundColor(this.context.getResources().getColor(R.color.colorAccent));
        }
        // Rows from index 6 on are paid. With 10 items, rows 6 to 9 show the badge unless the user
        // has a monthly or buy-all purchase. In the next line, 0 is VISIBLE and 8 is GONE.
        boolean isPaid = position > 5;
        reverseHolder.ivPro.setVisibility((isPaid && !isProUser()) ? 0 : 8);
        reverseHolder.itemView.setTag(R.string.isPaid, Boolean.valueOf(isPaid));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged rebinds every row, which clears the old highlight as well as
        // drawing the new one.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
