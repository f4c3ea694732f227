// Replacement for the StickerView library's DrawableSticker (com.xiaopo.flying.sticker), written for this project:
// a drawable sticker with the tag and collage slot (f) that the callers set.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private Drawable drawable;
    private f slot;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable e() {
        return drawable;
    }

    // setDrawable
    public void a(Drawable drawable) {
        this.drawable = drawable;
    }

    // set the tag
    public void a(String tag) {
        this.tag = tag;
    }

    // set the collage slot
    public void a(f slot) {
        this.slot = slot;
    }

    // the collage slot
    public f h() {
        return slot;
    }

    @Override
    int width() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int height() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, width(), height());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
