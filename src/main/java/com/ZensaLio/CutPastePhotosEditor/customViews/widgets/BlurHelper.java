package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.mibenex.core.BitmapBlur;

public class BlurHelper {

    /** A blurred copy of bitmap; radius must be 1..25. */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return BitmapBlur.blurBitmap(bitmap, context, radius, bitmap.getDensity());
    }
}
