package com.ZensaLio.CutPastePhotosEditor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    private static Uri imageUri;

    /**
     * A new, uniquely named, empty .png file in external storage under folder (for example
     * "CutPaste_photo/.temp"); the folders are created. Null when the file cannot be made.
     */
    public static File createImageFile(Context context, String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        try {
            return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".png", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /** Keeps the Uri the camera app writes the photo to. */
    public static void setImageUri(Uri uri) {
        imageUri = uri;
    }
}
