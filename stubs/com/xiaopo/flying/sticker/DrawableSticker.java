// Replacement for the StickerView library's DrawableSticker (com.xiaopo.flying.sticker), written for this project:
// a drawable sticker with the tag and collage slot that the callers set.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private Drawable drawable;
    private CollageSlot slot;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSlot(CollageSlot slot) {
        this.slot = slot;
    }

    public CollageSlot getSlot() {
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
