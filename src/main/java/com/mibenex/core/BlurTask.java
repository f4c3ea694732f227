/*
 * Composes a partly blurred image off the UI thread. The background work crops the source to the
 * mask's area and keeps only the pixels the mask covers, then draws that crop over the blurred
 * background at the given offsets and hands the composite to the Callback. The mask bitmap is read
 * once, at construction. The result is null when that bitmap is missing or recycled, when masking
 * fails, or when memory runs out.
 */
package com.mibenex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.mibenex.lib.core.mask.BlurMask;
import com.mibenex.lib.core.mask.BrushMask;

public class BlurTask extends AsyncTask<Void, Bitmap, Bitmap> {

    private Context context;
    private Callback callback;
    private Bitmap source, maskBitmap;
    /**
     * Starts as the blurred background passed in by the caller, and is replaced by a fresh blur of
     * source only when applyBlur is set.
     */
    public Bitmap result;

    private int blurRadius;
    private float offsetX, offsetY;
    private boolean applyBlur;
    private BlurMask mask;

    public BlurTask(Context context, Callback callback, BlurMask mask, int blurRadius, Bitmap source, Bitmap blurredSource, float offsetX, float offsetY, int width, boolean applyBlur, int density) {
        this.context = context;
        this.result = blurredSource;
        this.callback = callback;
        this.blurRadius = blurRadius;
        this.source = source;
        this.mask = mask;
        this.maskBitmap = mask.getBitmap();
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.applyBlur = applyBlur;
        this.density = density;


    }

    private int density;

    protected Bitmap composeImage(Void... voids) {
        try {
            if (!(maskBitmap != null && !maskBitmap.isRecycled()))
                return null;

            // A brush mask is both cropped and drawn from the left edge.
            if (mask instanceof BrushMask) {
                offsetX = 0;
            }

            Bitmap result_masked = BitmapBlur.applyMask(source, maskBitmap, (int) offsetX, (int) offsetY);

            if (result_masked == null || result_masked.isRecycled())
                return null;

            if (applyBlur)
                result = BitmapBlur.blurBitmap(source, context, this.blurRadius, density);

            Bitmap composite = Bitmap.createBitmap(result);

            Canvas canvas = new Canvas(composite);
            Paint p = new Paint();

            // Drawn at the task's own offsets, while applyMask cropped at offsets clamped into the
            // source.
            canvas.drawBitmap(result_masked, offsetX, offsetY, p);

            // Only composite reaches the callback; the masked crop is released here.
            result_masked.recycle();


            return composite;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    protected void onPreExecute() {
    }

    // Receives the composed bitmap
    public interface Callback {
        void onResult(Bitmap result);
    }

    protected void deliverResult(Bitmap result) {
        try {
            if (callback != null)
                callback.onResult(result);
        } catch (OutOfMemoryError oom) {

        }
    }

    /**
     * AsyncTask runs this on the UI thread, so the Callback may update views.
     */
    protected void onPostExecute(Bitmap result) {
        deliverResult(result);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return composeImage(voids);
    }
}
