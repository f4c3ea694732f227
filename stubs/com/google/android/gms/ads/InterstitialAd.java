// Plain stand-in for the AdMob SDK's InterstitialAd, written for this project: an ad that is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    // never
    public boolean isLoaded() {
        return false;
    }

    // there is nothing to show
    public void show() {
    }
}
