/*
 * Draws a list of color swatches from an int array of colors in one of several shapes, marks the
 * selected swatch and reports taps to an ItemClickListener. bindColor tints the row views for the
 * chosen ColorStyle and stores the color and its position as tags on the cont view. The holder's
 * onClick reads those tags back, sends the color to the listener, records the position as selected
 * and redraws all rows. The selection starts at index 0, so the first swatch is highlighted before
 * any tap.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;

public class ColorsListAdapter extends RecyclerView.Adapter {
    /**
     * Index of the highlighted swatch. The bind checks treat -1 as none.
     */
    private int selectedPosition = 0;
    /**
     * Set at construction and read on every bind. It decides which of the circle or rectangle
     * views each row shows.
     */
    ColorStyle style;
    private int[] colors;
    private Context context;
    private ItemClickListener listener;

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.circularVIew)
        ViewGroup circularVIew;
        @BindView(R.id.rectView)
        FrameLayout rectView;
        @BindView(R.id.viewColor)
        View viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.viewRectColor)
        FrameLayout viewRectColor;
        @BindView(R.id.viewRectSelector)
        FrameLayout viewRectSelector;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * This runs through the binding class's listener on cont, so view is the cont view that
         * carries the tags set in bindColor.
         */
        @OnClick
        protected void onClick(View view) {
            // The listener receives the default tag, an Integer holding the color value, not the
            // position.
            ColorsListAdapter.this.listener.onItemClick(view.getTag());
            // The position comes from the tag keyed by R.string.action_settings, a resource id
            // used here only as a tag key.
            ColorsListAdapter.this.selectedPosition = ((Integer) view.getTag(R.string.action_settings)).intValue();
            ColorsListAdapter.this.notifyDataSetChanged();
        }
    }

    public enum ColorStyle {
        CIRCLE_WITH_MARGIN,
        CIRCLE,
        RECT_WITH_MARGIN,
        RECT,
        SQUARE_WITH_MARGIN,
        SQUARE
    }

    public ColorsListAdapter(Context context, ColorStyle style, int[] colors, ItemClickListener listener) {
        this.context = context;
        this.colors = colors;
        this.style = style;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor((ViewHolder) holder, position);
    }

    public void bindColor(ViewHolder holder, int position) {
        Drawable d;
        // Each shape case shows one of circularVIew or rectView and sets the other to GONE, so the
        // hidden one takes no space.
        switch (this.style) {
            case CIRCLE_WITH_MARGIN:
                holder.circularVIew.setVisibility(View.VISIBLE);
                holder.rectView.setVisibility(View.GONE);
                // The existing background drawable of viewColor is tinted with this row's color in
                // PorterDuff SRC mode.
                holder.viewColor.getBackground().setColorFilter(this.colors[position], PorterDuff.Mode.SRC);
                // The break inside the match skips the reset below. Only the selected row gets the
                // stroke ring; every other row has its selector background cleared with resource
                // 0.
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    break;
                }
                holder.viewColorSelector.setBackgroundResource(0);
                break;
            case RECT_WITH_MARGIN:
                holder.circularVIew.setVisibility(View.GONE);
                holder.rectView.setVisibility(View.VISIBLE);
                // The rectangle drawable is loaded and tinted in code, then set as the background
                // of viewRectColor.
                Drawable rect = this.context.getResources().getDrawable(R.drawable.color_rectangle);
                rect.setColorFilter(this.colors[position], PorterDuff.Mode.SRC);
                holder.viewRectColor.setBackgroundDrawable(rect);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    holder.viewRectSelector.setBackgroundResource(R.drawable.color_rectangle_stroke);
                    break;
                }
                holder.viewRectSelector.setBackgroundResource(0);
                break;
            case CIRCLE:
                // CIRCLE differs from CIRCLE_WITH_MARGIN by clearing circularVIew's padding, so
                // the circle has no inset.
                holder.circularVIew.setPadding(0, 0, 0, 0);
                holder.circularVIew.setVisibility(View.VISIBLE);
                holder.rectView.setVisibility(View.GONE);
                holder.viewColor.getBackground().setColorFilter(this.colors[position], PorterDuff.Mode.SRC);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    holder.viewColorSelector.setBackgroundResource(R.drawable.color_cicle_stroke);
                    break;
                }
                holder.viewColorSelector.setBackgroundResource(0);
                holder.viewColorSelector.setBackgroundResource(0);
                break;
            case RECT:
                holder.circularVIew.setVisibility(View.GONE);
                holder.rectView.setVisibility(View.VISIBLE);
                // RECT clears rectView's padding, unlike RECT_WITH_MARGIN, which keeps the padding
                // from the layout.
                holder.rectView.setPadding(0, 0, 0, 0);
                holder.rectView.invalidate();
                d = this.context.getResources().getDrawable(R.drawable.color_rectangle);
                d.setColorFilter(this.colors[position], PorterDuff.Mode.SRC);
                holder.viewRectColor.setBackgroundDrawable(d);
                // Both rectangle views get the same tinted drawable, and selection is shown by
                // swapping which of them is visible. INVISIBLE keeps the hidden view's space. For
                // the selected row, viewRectColor becomes INVISIBLE and viewRectSelector becomes
                // VISIBLE.
                holder.viewRectSelector.setBackgroundDrawable(d);
                holder.viewRectSelector.setVisibility(View.INVISIBLE);
                holder.viewRectColor.setVisibility(View.VISIBLE);
                holder.viewRectColor.setForeground(null);
                if (this.selectedPosition != -1 && this.selectedPosition == position) {
                    holder.viewRectColor.setVisibility(View.INVISIBLE);
                    holder.viewRectSelector.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // The tags are set after the switch, for every style, so onClick can read the color from
        // the default tag and the position from the keyed tag.
        holder.cont.setTag(Integer.valueOf(this.colors[position]));
        holder.cont.setTag(R.string.action_settings, Integer.valueOf(position));
    }

    public ViewHolder createColorHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_color, parent, false));
    }
}
