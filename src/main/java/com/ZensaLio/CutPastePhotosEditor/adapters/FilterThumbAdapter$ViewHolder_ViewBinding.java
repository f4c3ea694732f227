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

public class FilterThumbAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FilterThumbAdapter.ViewHolder target;

    public FilterThumbAdapter$ViewHolder_ViewBinding(FilterThumbAdapter.ViewHolder target, View source) {
        this.target = target;
        target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (this.target != null) {
            this.target.ivPro = null;
            this.target = null;
        }
    }
}
