package com.ZensaLio.CutPastePhotosEditor.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.android.vending.billing.StoreStandIn;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * Puts the store's billing service (the stand-in) on the Robolectric device, then runs the app's
 * start again, since it set billing up before any test could connect, and waits for its end.
 */
public class StoreConnection {
    public static void connect(Application app) {
        connect(app, new StoreStandIn(app));
    }

    public static void connect(Application app, StoreStandIn store) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName name = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager pm = Shadows.shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(name);
        pm.addIntentFilterForService(name, new IntentFilter(bind.getAction()));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, store);
        // a new process: FileProvider would keep an earlier test's storage root in its static cache
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        app.onCreate();
        for (int i = 0; i < 500 && ((CutPasteApp) app).inventory == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
