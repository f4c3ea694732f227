package com.ZensaLio.CutPastePhotosEditor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AspectUtils {

    /**
     * The largest size with width / height = ratio that fits in box. Example: ratio 0.75 in
     * 1000x1000 gives 750x1000.
     */
    public static Point fitToRatio(float ratio, Point box) {
        float w = box.x, h = w / ratio;
        if (h > box.y) {
            h = box.y;
            w = h * ratio;
        }
        return new Point(Math.round(w), Math.round(h));
    }

    /** size scaled up or down to the largest size of the same shape inside boxW x boxH. */
    public static Point getFitSize(Point size, int boxW, int boxH) {
        return fitToRatio((float) size.x / size.y, new Point(boxW, boxH));
    }

    /** A drawable of exactly size: a bitmap image is repeated as a tile, others are stretched. */
    public static Drawable fitDrawable(Drawable drawable, Point size) {
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable instanceof BitmapDrawable) {
            Paint paint = new Paint();
            Bitmap tile = ((BitmapDrawable) drawable).getBitmap();
            paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawPaint(paint);
        } else {
            drawable.setBounds(0, 0, size.x, size.y);
            drawable.draw(canvas);
        }
        return new BitmapDrawable(null, bitmap);
    }
}
