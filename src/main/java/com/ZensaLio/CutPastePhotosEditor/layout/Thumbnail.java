/*
 * Mutable pair of a bitmap and a name with plain getters and setters; both fields start null.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import android.graphics.Bitmap;

public class Thumbnail {
    public Bitmap bitmap;
    public String name;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
