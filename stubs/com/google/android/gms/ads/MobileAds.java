// Plain stand-in for the AdMob SDK (play-services-ads), written for this project: no ad service is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
