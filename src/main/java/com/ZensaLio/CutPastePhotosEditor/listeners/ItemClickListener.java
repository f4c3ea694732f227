/*
 * Callback for one untyped item: a clicked View, or a decoded Bitmap or null.
 */
package com.ZensaLio.CutPastePhotosEditor.listeners;

public interface ItemClickListener {
    void onItemClick(Object item);
}
