/*
 * Binds two fields of StickerItemFragment: the constructor looks up R.id.recyclerView and
 * R.id.progressBar in the given view and requires each to exist with the expected type; unbind
 * sets both fields back to null.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class StickerItemFragment_ViewBinding implements Unbinder {
    private StickerItemFragment target;

    public StickerItemFragment_ViewBinding(StickerItemFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        StickerItemFragment target = this.target;
        // Clearing the target first means a second unbind fails fast with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
    }
}
