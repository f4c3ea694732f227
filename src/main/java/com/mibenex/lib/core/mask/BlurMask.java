package com.mibenex.lib.core.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * An alpha mask: opaque where the sharp image shows, transparent where the blur shows.
 */
public class BlurMask {
    protected Bitmap bitmap;

    // fills a new width x height mask with the shader's alpha
    protected void fill(int width, int height, int density, Shader shader) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(density);
        Paint paint = new Paint();
        paint.setShader(shader);
        new Canvas(bitmap).drawPaint(paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
