/*
 * Stateless helpers behind a lazily created singleton, except getScreenSize, which is static. They
 * cover network state, screen and unit measures, the soft keyboard, and sharing a saved image.
 * Every share method goes through send. send turns the file path into a content Uri through a
 * FileProvider whose authority is the package name plus ".fileprovider". Either the system chooser
 * or a single target app then receives that Uri.
 */
package com.ZensaLio.CutPastePhotosEditor.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;

/**
 * Network check, screen measures, keyboard and sharing of a saved image.
 */
public class ConnectivityChecker {
    private static ConnectivityChecker instance;

    public static ConnectivityChecker getInstance() {
        if (instance == null) instance = new ConnectivityChecker();
        return instance;
    }

    /**
     * With no active network, getActiveNetworkInfo returns null, and this returns false.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Fills the display size in pixels for the current rotation.
     */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public int getStatusBarHeight(Activity activity) {
        // Looks up the platform dimen by name; an id of 0 means the resource was not found, and
        // the height is then 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int dpToPx(Context context, float dp) {
        // Example: 16 dp at density 2.0 gives 32 px; 1.5 dp at density 1.5 gives 2.25, which
        // rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)));
    }

    public void showKeyboard(Context context, View view) {
        // Focus is requested first because showSoftInput expects the focused view that will take
        // the input.
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Only the view's window token is used; it identifies the window whose keyboard is hidden.
     */
    public void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Offers the image at path to any app through the system chooser. */
    public void share(Activity activity, String path, View view) {
        // A null app sends the intent through the chooser instead of a fixed package.
        send(activity, path, null);
    }

    public void shareToInstagram(Activity activity, String path, View view) {
        // Each targeted share only changes the package name that send restricts the intent to.
        send(activity, path, "com.instagram.android");
    }

    public void shareToWhatsApp(Activity activity, String path, View view) {
        send(activity, path, "com.whatsapp");
    }

    public void shareToTwitter(Activity activity, String path, View view) {
        send(activity, path, "com.twitter.android");
    }

    public void shareToFacebook(Activity activity, String path, View view) {
        send(activity, path, "com.facebook.katana");
    }

    /**
     * app null means chooser; otherwise the intent is limited to that one package.
     */
    private void send(Activity activity, String path, String app) {
        // other apps get a content Uri: a file Uri leaving the app throws from Android 7 on
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        // The read grant lets the receiving app open the content Uri even though it cannot read
        // the file path itself.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (app == null) {
            activity.startActivity(Intent.createChooser(intent, null));
            return;
        }
        try {
            // setPackage limits delivery to that app; if it is not installed, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(intent.setPackage(app));
        } catch (ActivityNotFoundException e) {
            // The user sees a short toast instead of a crash.
            Toast.makeText(activity, "App is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
