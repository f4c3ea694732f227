/*
 * Checks the camera and storage permissions and requests only the ones not yet granted, reporting
 * the outcome to a PermissionListener. When nothing is missing, onGranted runs at once. Otherwise
 * the listener is kept until the activity passes its permission result to
 * onRequestPermissionsResult. That result produces exactly one callback: onDenied for the first
 * refusal, or onGranted.
 */
package com.ZensaLio.CutPastePhotosEditor.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for the camera and storage permissions together. The listener of the last request waits
 * for the activity to forward its result.
 */
public class PermissionHelper {
    /**
     * Example: if only CAMERA is already granted, the request asks for the two storage
     * permissions.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static PermissionHelper instance;
    /**
     * Holds the listener of a pending request; null when no request is waiting.
     */
    private PermissionListener listener;

    public static PermissionHelper getInstance() {
        if (instance == null) instance = new PermissionHelper();
        return instance;
    }

    public void checkPermissions(Activity activity, PermissionListener listener) {
        ArrayList<String> missing = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            this.listener = listener;
            // Request code 1 is not checked when the result comes back, so any result forwarded
            // here is treated as the answer.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }

    public void onRequestPermissionsResult(String[] permissions, int[] results) {
        // A result with no pending listener, such as a second delivery, is ignored.
        if (listener == null) return;
        PermissionListener l = listener;
        // The listener is cleared before the callbacks run, so a callback can start a new check
        // without being overwritten.
        listener = null;
        // permissions and results are parallel arrays; the loop stops at the first refusal and
        // reports only that permission.
        for (int i = 0; i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                l.onDenied(permissions[i]);
                return;
            }
        }
        // An empty result means the request was cancelled.
        if (results.length > 0) l.onGranted();
    }
}
