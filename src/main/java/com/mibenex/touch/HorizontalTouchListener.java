package com.mibenex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.mibenex.view.HorizontalHandleLayout;

/**
 * Drags the "left" or "right" handle of a HorizontalHandleLayout sideways, between the layout's
 * edge and the other handle. On release the layout reports the new width and shows its handles
 * again for the fade timeout.
 */
public class HorizontalTouchListener implements View.OnTouchListener {
    private float grabX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        HorizontalHandleLayout layout = (HorizontalHandleLayout) v.getParent();
        // the touch in the layout's coordinates (the right handle is mirrored)
        float[] p = {event.getX(), event.getY()};
        v.getMatrix().mapPoints(p);
        float x = p[0] + v.getLeft();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabX = x - v.getX();
                layout.cancelFade();
                break;
            case MotionEvent.ACTION_MOVE:
                float min = 0, max = layout.getWidth() - v.getWidth();
                if (layout.leftTag.equals(v.getTag()))
                    max = layout.rightHandle.getX() - v.getWidth();
                else
                    min = layout.leftHandle.getX() + layout.leftHandle.getWidth();
                v.setX(Math.max(min, Math.min(max, x - grabX)));
                break;
            case MotionEvent.ACTION_UP:
                layout.updateHandles(null, null);
                layout.show();
                break;
        }
        return true;
    }
}
