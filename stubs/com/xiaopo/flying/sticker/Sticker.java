// Replacement for the StickerView library's Sticker (com.xiaopo.flying.sticker), written for this project from its
// callers: a picture placed on a StickerView by its own matrix, with an alpha, a flip and a tag.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {
    final Matrix matrix = new Matrix();
    boolean flipped;
    int alpha = 255;
    String tag;

    abstract int width();

    abstract int height();

    abstract void drawContent(Canvas canvas);

    public Drawable getDrawable() {
        return null;
    }

    public int getAlpha() {
        return alpha;
    }

    // a file path, or "sticker" for a built-in picture
    public String getTag() {
        return tag;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) canvas.scale(-1, -1, width() / 2f, height() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /** The corners LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM on the view, as x,y pairs. */
    float[] corners() {
        float[] p = {0, 0, width(), 0, 0, height(), width(), height()};
        matrix.mapPoints(p);
        return p;
    }

    void center(PointF out) {
        float[] p = {width() / 2f, height() / 2f};
        matrix.mapPoints(p);
        out.set(p[0], p[1]);
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= width() && p[1] <= height();
    }
}
