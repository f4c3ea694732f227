// Replacement for the StickerView library's DeleteIconEvent (com.xiaopo.flying.sticker), written for this project:
// releasing the icon removes the current sticker.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class c implements i {
    public void a(StickerView stickerView, MotionEvent event) {
    }

    public void b(StickerView stickerView, MotionEvent event) {
    }

    public void c(StickerView stickerView, MotionEvent event) {
        stickerView.d(stickerView.getCurrentSticker());
    }
}
