package com.ZensaLio.CutPastePhotosEditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decodes, transforms and writes bitmaps.
 */
public class BitmapLoader {
    private static BitmapLoader instance;

    public static BitmapLoader getInstance() {
        if (instance == null) instance = new BitmapLoader();
        return instance;
    }

    public Bitmap loadBitmap(String path) {
        return loadBitmap(path, 2048, 2048);
    }

    /**
     * Decodes the file at path fitted inside maxW x maxH, keeping its shape; smaller images keep
     * their size. Null when the file cannot be decoded.
     */
    public Bitmap loadBitmap(String path, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth, h = options.outHeight;
        if (w <= 0 || h <= 0) return null;
        float scale = Math.min((float) maxW / w, (float) maxH / h);
        options.inJustDecodeBounds = false;
        // Power-of-two subsampling first, while the result stays at least the target size.
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || scale >= 1) return bitmap;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    /** Decodes on a background thread; the bitmap (or null) reaches callback on the main thread. */
    public AsyncTask<String, Void, Bitmap> loadBitmapAsync(final ItemClickListener callback, String path, final int maxW, final int maxH) {
        return new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... paths) {
                return loadBitmap(paths[0], maxW, maxH);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callback.onItemClick(bitmap);
            }
        }.execute(path);
    }

    /** Copies the content behind uri into a new file in the cache folder; its path, or null. */
    public String getFilePathFromUri(Context context, Uri uri, String ext) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile("picked_", ext, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** Centre crop to width x height. */
    public Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    /**
     * A new bitmap holding only the bounding box of the pixels that are not fully transparent.
     * With no such pixel, a copy of the whole bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = w, top = -1, right = -1, bottom = -1;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] >>> 24 != 0) {
                    if (top < 0) top = y;
                    bottom = y;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        if (top < 0) return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap result = Bitmap.createBitmap(right - left + 1, bottom - top + 1, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, -left, -top, null);
        return result;
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return transform(bitmap, matrix);
    }

    public Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return transform(bitmap, matrix);
    }

    public Bitmap flipVertical(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        return transform(bitmap, matrix);
    }

    private Bitmap transform(Bitmap bitmap, Matrix matrix) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** What the view draws, in a new ARGB_8888 bitmap of the view's size. */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes PNG when path ends in .png (keeps alpha), JPEG otherwise. The path, or null on failure. */
    public String saveBitmap(Bitmap bitmap, String path) {
        boolean png = path.endsWith(".png");
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out) ? path : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Lets the media scanner add the file to the gallery. */
    public void addToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
