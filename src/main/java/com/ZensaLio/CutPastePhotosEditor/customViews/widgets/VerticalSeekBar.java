/*
 * Maps a vertical touch position to a value from 0 to 100, inset at top and bottom by a third of
 * the view width so the round thumb stays inside, and reports each touch to one listener:
 * onValueChanged on ACTION_UP, onValueChanging for every other action.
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
 * Vertical bar with a value 0..100, 100 at the top.
 */
public class VerticalSeekBar extends View {

    public interface OnValueChangeListener {
        void onValueChanging(VerticalSeekBar bar, float value);

        void onValueChanged(VerticalSeekBar bar, float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private OnValueChangeListener listener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /**
     * Not clamped, unlike touch input: the int is stored as given and no listener is told.
     */
    public void setProgress(int value) {
        this.value = value;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float toY(float v) {
        float r = getWidth() / 3f;
        // Example: width 60 and height 300 give r 20; value 75 lands at 20 + 260 × 25 / 100 = 85,
        // with 100 at y 20 and 0 at y 280.
        return r + (getHeight() - 2 * r) * (100 - v) / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        paint.setStrokeWidth(x / 4);
        canvas.drawLine(x, toY(100), x, toY(0), paint);
        canvas.drawCircle(x, toY(value), getWidth() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getWidth() / 3f;
        value = Math.max(0, Math.min(100, 100 - 100 * (event.getY() - r) / (getHeight() - 2 * r)));
        invalidate();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) listener.onValueChanged(this, value);
            else listener.onValueChanging(this, value);
        }
        return true;
    }
}
