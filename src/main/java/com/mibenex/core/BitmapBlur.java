package com.mibenex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

public class BitmapBlur {

    public static int defaultRadius = 20;

    /**
     * An immutable input is copied; the input is left as it is, since the caller may reuse it.
     */
    public static Bitmap ensureMutable(Bitmap bitmap) {
        if (!bitmap.isMutable()) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /**
     * Only the bound for the longer side is enforced, and integer division truncates. Example:
     * 2000x1000 with maxWidth 1024 gives 1024x512. Square inputs take the else branch.
     */
    public static Bitmap scaleKeepAspect(Bitmap original, int maxWidth,
                                         int maxHeight) {
        int width = original.getWidth();
        int height = original.getHeight();
        if (width > height) {
            maxHeight = (height * maxWidth) / width;
        } else {
            maxWidth = (width * maxHeight) / height;
        }

        return Bitmap.createScaledBitmap(original, maxWidth, maxHeight, false);
    }

    public static Bitmap blurBitmap(Bitmap source, Context context, float radius, int density) {

        // The output has the source's size and is ARGB_8888, to match the U8_4 element used by the
        // intrinsic.
        Bitmap radiusBlurBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        radiusBlurBitmap.setDensity(density);
         // A RenderScript context is created and destroyed on every call, so each blur pays that
         // setup cost.
         RenderScript rs =   RenderScript.create(context);

        final ScriptIntrinsicBlur blurEffect = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, source);
        Allocation output = Allocation.createFromBitmap(rs,radiusBlurBitmap);
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25.
        blurEffect.setRadius(radius);
        blurEffect.setInput(input);
        blurEffect.forEach(output);
        output.copyTo(radiusBlurBitmap);
        rs.destroy();
        return   radiusBlurBitmap;

    }

    /**
     * Returns null on OutOfMemoryError, on any exception, or when the mask is null or recycled. The
     * mask and the source are left as they are, since the caller may reuse them.
     */
    public static Bitmap applyMask(Bitmap source, Bitmap mask, int offsetX, int offsetY) {
        //a mask bigger than the source image can't be applied, so it is scaled down first

        try {
            Bitmap source_copy = ensureMutable(source);
            source_copy.setHasAlpha(true);

            if (mask.getWidth() > source.getWidth() || mask.getHeight() > source.getHeight()) {
                mask = scaleKeepAspect(mask, source.getWidth(), source.getHeight());
            }
            // Read after the scaling, so the crop below stays inside the source.
            int maskW = mask.getWidth();
            int maskH = mask.getHeight();

            // Clamping keeps the crop's start inside the source even for negative or overhanging
            // offsets.
            int clampedOffsetY = (int) MathUtils.clampOffset(offsetY, source.getHeight(), mask.getHeight());
            int clampedOffsetX = (int) MathUtils.clampOffset(offsetX, source.getWidth(), mask.getWidth());


            Log.e("TAG", "source Size: w" + source.getWidth() + " h:" + source.getHeight());
            Bitmap scaledResult = Bitmap.createBitmap(source_copy, clampedOffsetX, clampedOffsetY, maskW, maskH);

            Canvas c = new Canvas(scaledResult);

            Rect clip = c.getClipBounds();
            clip.inset(offsetX < 0 ? offsetX : 0, offsetY < 0 ? offsetY : 0);
            c.clipRect(clip);

            Paint p = new Paint();
            // DST_IN keeps the cropped pixels only where the mask has alpha, and scales them by
            // it.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            if (mask != null && !mask.isRecycled()) {
                c.drawBitmap(mask, offsetX >= 0 ? 0 : offsetX, offsetY < 0 ? offsetY : 0, p);
            } else return null;

            return scaledResult;
        } catch (OutOfMemoryError oom) {
            return null;
        } catch (Exception e) {
            return null;
        }


    }
}
