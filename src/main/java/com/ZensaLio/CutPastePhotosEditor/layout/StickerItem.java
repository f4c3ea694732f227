/*
 * Records one placed sticker piece: position and size, size after scaling, a flip flag, names, a
 * category and a number drawable, plus runtime-only bitmaps, view and load task. Shorter
 * constructors chain into longer ones to fill defaults, and bindView only stores a path and view.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.helpers.Persistable;

public class StickerItem implements Persistable {
    /**
     * Boxed types, so these stay null after the no-argument constructor; unboxing them then throws
     * NullPointerException.
     */
    public Float left;
    public Float top;
    public Float width;
    public Float height;
    public Float scaledWidth;
    public Float scaledHeight;
    public Boolean flipped;
    public String name;
    public String fileName;
    public int category;
    // drawable of this piece's number on the camera screen; 0 shows none
    public int numberResId;
    /**
     * Transient, so Java serialization and serializers that honour the keyword skip these; they
     * are null after being read back.
     */
    public transient Bitmap resultBitmap;
    public transient Bitmap sourceBitmap;
    public transient ImageView imageView;
    public transient AsyncTask<String, Void, Bitmap> loadTask;
    public int offsetX;
    public int offsetY;
    public String imagePath;

    public StickerItem() {
    }

    public StickerItem(float left, float top, float width, float height, float scaledWidth, float scaledHeight, boolean flipped, String name, String fileName) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        this.flipped = flipped;
        this.name = name;
        this.fileName = fileName;
    }

    public StickerItem(float left, float top, float width, float height, int category) {
        // Chains through the seven-argument form with flipped false and null names, which sets
        // scaledWidth and scaledHeight equal to width and height.
        this(left, top, width, height, false, null, null);
        this.category = category;
    }

    public StickerItem(float left, float top, float width, float height, boolean flipped, String name, String fileName) {
        this(left, top, width, height, width, height, flipped, name, fileName);
    }

    public void bindView(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }
}
