/*
 * Passes each touch to a GestureDetector, whose callbacks call five hooks that do nothing here and
 * are overridden as needed. Every recognised gesture returns true, so the view consumes the
 * touches.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures on a view: fling left = next, fling right = previous, vertical fling = panel, double
 * tap = switch, single tap = tap. Override the ones needed.
 */
public class GestureTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public GestureTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down is what lets the detector go on to report taps and
                // flings for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onSwitchGesture();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The faster axis decides. With vx -900 and vy 300 the fling counts as next; with
                // vx 200 and vy -800 it counts as panel; equal speeds count as horizontal.
                if (Math.abs(velocityY) > Math.abs(velocityX)) onPanelGesture();
                else if (velocityX < 0) onSwipeNext();
                else onSwipePrevious();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Whatever the detector returns is returned, and true means the touch is consumed.
        return detector.onTouchEvent(event);
    }

    public void onSwitchGesture() {
    }

    public void onPanelGesture() {
    }

    public void onSwipeNext() {
    }

    public void onSwipePrevious() {
    }

    public void onTap(MotionEvent event) {
    }
}
