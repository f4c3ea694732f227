// Replacement for the StickerView library's FlipBothDirectionsEvent (com.xiaopo.flying.sticker), written for this
// project: releasing the icon flips the current sticker both ways.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipBothDirectionsEvent implements StickerIconEvent {
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrent();
    }
}
