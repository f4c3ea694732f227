// Replacement for the StickerView library's StickerIconEvent (com.xiaopo.flying.sticker), written for this project:
// what a corner icon does on touch down (a), move (b) and up (c).
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface i {
    void a(StickerView stickerView, MotionEvent event);

    void b(StickerView stickerView, MotionEvent event);

    void c(StickerView stickerView, MotionEvent event);
}
