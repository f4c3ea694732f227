/*
 * Maps a horizontal touch position to a float clamped into min..max and draws the track, the
 * filled segment and the thumb from that state. Every mapping insets the track by radius(), a
 * third of the view height, at each end so the thumb circle stays inside the view. Setters only
 * store, clamp and redraw, while onTouchEvent also reports to the single listener.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar over min..max with a start point: the part between the start point and the thumb
 * is filled. The range comes from setRange or from android:min / android:max in the layout
 * (default 0..100, start point at min).
 */
public class StartPointSeekBar extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * ACTION_UP goes to onStopTrackingTouch and every other action, ACTION_DOWN included, goes to
     * onProgressChanged, each with the already clamped value.
     */
    public interface SeekBarListener {
        void onProgressChanged(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min, max, start, value;
    private int thumbColor = Color.WHITE;
    private SeekBarListener listener;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID, "min", 0), attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID, "max", 100), 0);
    }

    /** A start point outside the range is moved to its nearest end. */
    public void setRange(float min, float max, float start) {
        this.min = min;
        this.max = max;
        // min and max are stored first because clamp reads them; value is clamped again so a
        // narrowed range cannot leave the thumb off the track.
        this.start = clamp(start);
        value = clamp(value);
        invalidate();
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(float value) {
        this.value = clamp(value);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float radius() {
        return getHeight() / 3f;
    }

    /**
     * Example: width 300 and height 60 give radius 20, so min..max spans x 20..280 and 50 in
     * 0..100 lands at 20 + 260 × 0.5 = 150.
     */
    private float toX(float v) {
        return radius() + (getWidth() - 2 * radius()) * (v - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(thumbColor);
        // drawLine works in either direction, so a value below the start fills leftward from it.
        canvas.drawLine(toX(start), y, toX(value), y, paint);
        canvas.drawCircle(toX(value), y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inverse of toX: x 150 in that example gives fraction 0.5 and value 50; touches past
        // either end clamp to min or max.
        float fraction = (event.getX() - radius()) / (getWidth() - 2 * radius());
        value = clamp(min + fraction * (max - min));
        invalidate();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) listener.onStopTrackingTouch(this, value);
            else listener.onProgressChanged(this, value);
        }
        return true;
    }
}
