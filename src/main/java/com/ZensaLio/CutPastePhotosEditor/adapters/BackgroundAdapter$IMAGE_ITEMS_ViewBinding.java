/*
 * Fills the holder's ivPro field from the item view and fails at construction if that view is
 * missing. unbind() clears the field and its own reference, so a repeated call does nothing.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class BackgroundAdapter$IMAGE_ITEMS_ViewBinding implements Unbinder {
    private BackgroundAdapter.IMAGE_ITEMS target;

    public BackgroundAdapter$IMAGE_ITEMS_ViewBinding(BackgroundAdapter.IMAGE_ITEMS target, View view) {
        this.target = target;
        target.ivPro = Utils.findRequiredViewAsType(view, R.id.ivPro, "field 'ivPro'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (this.target != null) {
            this.target.ivPro = null;
            this.target = null;
        }
    }
}
