// Replacement for the StickerView library's StickerIconEvent (com.xiaopo.flying.sticker), written for this project:
// what a corner icon does on touch down, move and up.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
