// Replacement for the StickerView library's FlipBothDirectionsEvent (com.xiaopo.flying.sticker), written for this
// project: releasing the icon flips the current sticker both ways.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class e implements i {
    public void a(StickerView stickerView, MotionEvent event) {
    }

    public void b(StickerView stickerView, MotionEvent event) {
    }

    public void c(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrent();
    }
}
