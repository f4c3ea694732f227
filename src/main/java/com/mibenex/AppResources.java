package com.mibenex;

import com.ZensaLio.CutPastePhotosEditor.R;

/**
 * The app's resources that the blur views use.
 */
public final class AppResources {
    public static final class anim {
        public static final int fadeout = R.anim.fadeout;
    }

    public static final class color {
        public static final int colorAccent = R.color.colorAccent;
    }
}
