// Replacement for uCrop's UCrop builder and UCrop.Options (com.yalantis.ucrop), written for this project; start opens
// this project's small UCropActivity.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    static final String EXTRA = "com.yalantis.ucrop.";
    private final Intent intent = new Intent();

    public static class Options {
        final Intent extras = new Intent();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putExtra(EXTRA + "CompressionFormatName", format.name());
        }

        public void setToolbarColor(int color) {
            extras.putExtra(EXTRA + "ToolbarColor", color);
        }

        public void setActiveWidgetColor(int color) {
            extras.putExtra(EXTRA + "UcropColorWidgetActive", color);
        }

        public void setStatusBarColor(int color) {
            extras.putExtra(EXTRA + "StatusBarColor", color);
        }

        public void setToolbarCancelDrawable(int drawable) {
            extras.putExtra(EXTRA + "UcropToolbarCancelDrawable", drawable);
        }

        public void setToolbarCropDrawable(int drawable) {
            extras.putExtra(EXTRA + "UcropToolbarCropDrawable", drawable);
        }

        public void setRootViewBackgroundColor(int color) {
            extras.putExtra(EXTRA + "UcropRootViewBackgroundColor", color);
        }

        public void setToolbarTitle(String title) {
            extras.putExtra(EXTRA + "UcropToolbarTitleText", title);
        }
    }

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.intent.putExtra(EXTRA + "InputUri", source).putExtra(EXTRA + "OutputUri", destination);
        return crop;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA + "MaxSizeX", width).putExtra(EXTRA + "MaxSizeY", height);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.extras);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), requestCode);
    }
}
