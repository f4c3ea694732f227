// Replacement for uCrop's UCrop builder and UCrop.Options (com.yalantis.ucrop), written for this project under the
// names its callers use; start opens this project's small UCropActivity.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class b_2 {
    static final String EXTRA = "com.yalantis.ucrop.";
    private final Intent intent = new Intent();

    // Options
    public static class a_2 {
        final Intent extras = new Intent();

        // setCompressionFormat
        public void a(Bitmap.CompressFormat format) {
            extras.putExtra(EXTRA + "CompressionFormatName", format.name());
        }

        // setToolbarColor
        public void a(int color) {
            extras.putExtra(EXTRA + "ToolbarColor", color);
        }

        // setActiveWidgetColor
        public void b(int color) {
            extras.putExtra(EXTRA + "UcropColorWidgetActive", color);
        }

        // setStatusBarColor
        public void c(int color) {
            extras.putExtra(EXTRA + "StatusBarColor", color);
        }

        // setToolbarCancelDrawable
        public void d(int drawable) {
            extras.putExtra(EXTRA + "UcropToolbarCancelDrawable", drawable);
        }

        // setToolbarCropDrawable
        public void e(int drawable) {
            extras.putExtra(EXTRA + "UcropToolbarCropDrawable", drawable);
        }

        // setRootViewBackgroundColor
        public void f(int color) {
            extras.putExtra(EXTRA + "UcropRootViewBackgroundColor", color);
        }

        // setToolbarTitle
        public void a(String title) {
            extras.putExtra(EXTRA + "UcropToolbarTitleText", title);
        }
    }

    // of(source, destination)
    public static b_2 a(Uri source, Uri destination) {
        b_2 crop = new b_2();
        crop.intent.putExtra(EXTRA + "InputUri", source).putExtra(EXTRA + "OutputUri", destination);
        return crop;
    }

    // withMaxResultSize
    public b_2 a(int width, int height) {
        intent.putExtra(EXTRA + "MaxSizeX", width).putExtra(EXTRA + "MaxSizeY", height);
        return this;
    }

    // withOptions
    public b_2 a(a_2 options) {
        intent.putExtras(options.extras);
        return this;
    }

    // start
    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), requestCode);
    }
}
