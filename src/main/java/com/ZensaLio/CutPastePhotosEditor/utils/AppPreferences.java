/*
 * Stores the show-help flag in the app's default shared preferences. The flag reads true until
 * setShowHelp stores false.
 */
package com.ZensaLio.CutPastePhotosEditor.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppPreferences {
    private static final String SHOW_HELP = "show_help";
    private static AppPreferences instance;

    public static AppPreferences getInstance() {
        if (instance == null) instance = new AppPreferences();
        return instance;
    }

    public boolean shouldShowHelp(Context context) {
        // When nothing has been stored yet, for example on first run, the default true is
        // returned.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_HELP, true);
    }

    public void setShowHelp(Context context, boolean show) {
        // apply writes to disk in the background, but a read right afterwards through the same
        // preferences already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_HELP, show).apply();
    }
}
