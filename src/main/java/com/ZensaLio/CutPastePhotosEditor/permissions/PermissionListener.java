/*
 * Receives the outcome of a permission check: either all permissions were granted, or the first
 * one that was refused.
 */
package com.ZensaLio.CutPastePhotosEditor.permissions;

public interface PermissionListener {
    void onGranted();

    void onDenied(String permission);
}
