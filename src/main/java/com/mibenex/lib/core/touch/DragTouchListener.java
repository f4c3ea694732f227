package com.mibenex.lib.core.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mibenex.view.AutoFadeView;
import com.mibenex.view.PanelListener;

/**
 * Drags the view with one finger and scales it, about its centre, with two. On release the
 * PanelListener parent recomposes the circular blur and the view's fade timer restarts.
 * The view's pivot is its top-left corner.
 */
public class DragTouchListener implements View.OnTouchListener {
    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private float downX, downY;

    public DragTouchListener(Context context, final View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = view.getScaleX() * detector.getScaleFactor();
                float grow = scale - view.getScaleX();
                view.setX(view.getX() - view.getWidth() * grow / 2);
                view.setY(view.getY() - view.getHeight() * grow / 2);
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (view instanceof AutoFadeView)
                    ((AutoFadeView) view).cancelFade();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays down goes on dragging from where it is
                int i = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(i);
                downY = event.getY(i);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // local coordinates times the scale give the move in the parent
                    view.setX(view.getX() + (event.getX() - downX) * view.getScaleX());
                    view.setY(view.getY() + (event.getY() - downY) * view.getScaleY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (view.getParent() instanceof PanelListener)
                    ((PanelListener) view.getParent()).applyCircularBlur(true);
                if (view instanceof AutoFadeView)
                    ((AutoFadeView) view).resetTimer();
                break;
        }
        return true;
    }
}
