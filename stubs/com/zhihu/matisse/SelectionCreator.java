// Replacement for Matisse's SelectionCreator (com.zhihu.matisse), written for this project; the builder names are
// those the callers use. Only the mime types and the maximum count reach the system picker.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.Set;

public class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> types;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        this.types = types;
    }

    // theme
    public SelectionCreator a(int theme) {
        return this;
    }

    // showSingleMediaType
    public SelectionCreator a(boolean single) {
        return this;
    }

    // maxSelectable
    public SelectionCreator b(int max) {
        maxSelectable = max;
        return this;
    }

    // countable
    public SelectionCreator b(boolean countable) {
        return this;
    }

    // capture
    public SelectionCreator c(boolean capture) {
        return this;
    }

    // restrictOrientation
    public SelectionCreator c(int orientation) {
        return this;
    }

    // gridExpectedSize
    public SelectionCreator d(int size) {
        return this;
    }

    // thumbnailScale
    public SelectionCreator a(float scale) {
        return this;
    }

    // imageEngine
    public SelectionCreator a(com.zhihu.matisse.a.a.a_2 engine) {
        return this;
    }

    // forResult
    public void e(int requestCode) {
        String[] mimes = new String[types.size()];
        int i = 0;
        for (MimeType t : types) mimes[i++] = t.type;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimes).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
