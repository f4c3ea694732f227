/*
 * Binds two FrameLayout fields of PhotoCameraFrag: the constructor looks up R.id.frameLayout and
 * R.id.frame in the given view, and each lookup requires the view to exist and be a FrameLayout;
 * unbind sets both fields back to null.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class PhotoCameraFrag_ViewBinding implements Unbinder {
    private PhotoCameraFrag target;

    public PhotoCameraFrag_ViewBinding(PhotoCameraFrag target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PhotoCameraFrag target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.frameLayoutCollage = null;
    }
}
