// Plain stand-in for the AdMob SDK's AdListener, written for this project: no ad ever opens, so nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
