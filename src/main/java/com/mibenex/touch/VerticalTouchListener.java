package com.mibenex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.mibenex.view.VerticalHandleLayout;

/**
 * Drags the "top" or "bottom" handle of a VerticalHandleLayout up and down, between the layout's
 * edge and the other handle. On release the layout reports the new height and shows its handles
 * again for the fade timeout.
 */
public class VerticalTouchListener implements View.OnTouchListener {
    private float grabY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VerticalHandleLayout layout = (VerticalHandleLayout) v.getParent();
        // the touch in the layout's coordinates (the bottom handle is mirrored)
        float[] p = {event.getX(), event.getY()};
        v.getMatrix().mapPoints(p);
        float y = p[1] + v.getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                grabY = y - v.getY();
                layout.cancelFade();
                break;
            case MotionEvent.ACTION_MOVE:
                float min = 0, max = layout.getHeight() - v.getHeight();
                if (layout.topTag.equals(v.getTag()))
                    max = layout.bottomHandle.getY() - v.getHeight();
                else
                    min = layout.topHandle.getY() + layout.topHandle.getHeight();
                v.setY(Math.max(min, Math.min(max, y - grabY)));
                break;
            case MotionEvent.ACTION_UP:
                layout.updateHandles(null, null);
                layout.show();
                break;
        }
        return true;
    }
}
