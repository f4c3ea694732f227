/*
 * onDraw computes the outline again on every draw, clips the image to it, and then strokes the
 * same outline after the clip is lifted. The setters only store fields and do not invalidate, so a
 * change shows on the next redraw. The getters expose every setting so another view can copy them.
 * The long-press hook depends on two separate switches: enableDrag or disableDrag, and the custom
 * listener.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.graphics.PathParser;
import android.view.View;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.R;

/**
 * A photo in one collage cell, clipped to the cell's shape: a rectangle with rounded corners of
 * radius, or (shape 1) an SVG path drawn in a pathWidth x pathHeight box and stretched to the
 * view. An optional border (colorAccent unless set) follows the same outline. A long press reaches the custom listener
 * only while dragging is enabled.
 */
public class DraggableImageView extends ImageView {

    public interface OnCustomLongClickListener {
        void onLongClick(View v);
    }

    /**
     * Immutable; setCustomPath replaces the whole object instead of editing it.
     */
    public static class CustomPathData {
        private final String path;
        private final float pathWidth, pathHeight;

        CustomPathData(String path, float pathWidth, float pathHeight) {
            this.path = path;
            this.pathWidth = pathWidth;
            this.pathHeight = pathHeight;
        }

        public String getPath() {
            return path;
        }

        public float getPathWidth() {
            return pathWidth;
        }

        public float getPathHeight() {
            return pathHeight;
        }
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The default has a null path, so outline falls back to the rounded rectangle even when shape
     * is 1.
     */
    private CustomPathData customPathData = new CustomPathData(null, 0, 0);
    /**
     * shape starts at 0, so the rectangle is used, and the border stroke starts 6 pixels wide.
     */
    private int shape, radius, overlap, borderSize = 6, borderColor;
    private boolean borderEnabled, dragEnabled;
    private OnCustomLongClickListener customLongClickListener;

    public DraggableImageView(Context context) {
        super(context);
        // The colour is read once at construction, and setBorderColor overrides it.
        borderColor = context.getResources().getColor(R.color.colorAccent);
        borderPaint.setStyle(Paint.Style.STROKE);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it is handled as if this
                // listener were absent.
                if (!dragEnabled || customLongClickListener == null) return false;
                customLongClickListener.onLongClick(v);
                return true;
            }
        });
    }

    private Path outline() {
        Path path;
        if (shape == 1 && customPathData.path != null) {
            // The path is parsed afresh on each draw. Scaling maps the path box onto the view: for
            // a 100 x 100 box in a 300 x 200 view, the scale is 3 by 2, so point (50, 50) lands at
            // (150, 100).
            path = PathParser.createPathFromPathData(customPathData.path);
            Matrix matrix = new Matrix();
            matrix.setScale(getWidth() / customPathData.pathWidth, getHeight() / customPathData.pathHeight);
            path.transform(matrix);
        } else {
            path = new Path();
            // The same radius is used for both axes; 0 gives square corners.
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = outline();
        int saved = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // The clip is restored before the border is drawn, so the stroke is centred on the
        // outline, with half its width outside the shape.
        canvas.restoreToCount(saved);
        if (borderEnabled) {
            // Width and colour are applied on each draw, so the border setters take effect at the
            // next redraw.
            borderPaint.setStrokeWidth(borderSize);
            borderPaint.setColor(borderColor);
            canvas.drawPath(path, borderPaint);
        }
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    public void disableDrag() {
        dragEnabled = false;
    }

    public void setOnCustomLongClickListener(OnCustomLongClickListener listener) {
        customLongClickListener = listener;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public CustomPathData getCustomPathData() {
        return customPathData;
    }

    public void setCustomPath(String path, float pathWidth, float pathHeight) {
        customPathData = new CustomPathData(path, pathWidth, pathHeight);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Kept with the cell's other settings so a replacement view can copy it. */
    public int getOverlap() {
        return overlap;
    }

    public void setOverlap(int overlap) {
        this.overlap = overlap;
    }

    public boolean getBorderEnabled() {
        return borderEnabled;
    }

    public void setBorderEnabled(boolean enabled) {
        borderEnabled = enabled;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(int size) {
        borderSize = size;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }
}
