/*
 * Everything hinges on the service field: startSetup fills it only when the one-time product check
 * answers 0, and setUp throws IabException while it is null, which includes after a disconnect.
 * The inventory query fills an Inventory on a worker thread and posts the outcome to the main
 * looper. A purchase stores its request code and listener, so the host activity must forward its
 * onActivityResult to handleActivityResult, which reports that purchase once. Every outcome
 * reaches a listener as an IabResult built by result.
 */
package com.ZensaLio.CutPastePhotosEditor.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the store's in-app billing service (protocol version 3). Setup binds the service and
 * checks support; the inventory query runs off the main thread and reports on it; a purchase
 * starts the store's buy screen for result, whose answer comes back through handleActivityResult.
 */
public class IabHelper {
    /**
     * The application context is kept, so binding the service and package queries do not hold the
     * caller's activity.
     */
    private final Context context;
    /** Kept for a signature check of purchase data, which is not made. */
    private final String base64Key;
    private boolean debug;
    private IInAppBillingService service;
    /**
     * Set during setup; when false, the inventory query skips subscriptions entirely.
     */
    private boolean subsSupported;
    /**
     * requestCode and purchaseListener describe the single purchase in flight; a later launch
     * overwrites both.
     */
    private int requestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnInventoryListener {
        void onInventoryQueried(IabResult result, Inventory inv);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabException extends Exception {
        IabException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String base64Key) {
        this.context = context.getApplicationContext();
        this.base64Key = base64Key;
    }

    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInAppBillingService store = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    response = store.isBillingSupported(3, context.getPackageName(), "inapp");
                    // Both checks share one try, so a RemoteException on either reports 6, the
                    // protocol's generic error, and leaves service null.
                    subsSupported = store.isBillingSupported(3, context.getPackageName(), "subs") == 0;
                } catch (RemoteException e) {
                    response = 6;
                }
                // Only a successful product check stores the service, but the listener is always
                // told; service connection callbacks run on the main thread.
                if (response == 0) service = store;
                listener.onSetupFinished(result(response, "Setup"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Once cleared, later calls throw through setUp until setup runs again.
                service = null;
            }
        };
        // Without the store's service (3 = billing unavailable) there is nothing to bind.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                || !context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            listener.onSetupFinished(result(3, "Setup"));
    }

    /**
     * Asks for the owned products of both types and, if querySkuDetails, for the details of items
     * (one-time products) and subs (subscriptions).
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> items, final List<String> subs,
                                    final OnInventoryListener listener) throws IabException {
        // setUp runs on the caller's thread, so a helper that is not set up throws before any
        // thread starts.
        final IInAppBillingService store = setUp();
        // Created here, on the caller's side, so the listener always runs on the main thread
        // whatever thread queries the store.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                // Null skus make query skip the details request. Subscriptions are asked for only
                // after a successful product query, and on any failure the listener gets null, not
                // a partly filled inventory.
                int response = query(store, inv, "inapp", querySkuDetails ? items : null);
                if (response == 0 && subsSupported)
                    response = query(store, inv, "subs", querySkuDetails ? subs : null);
                final IabResult result = result(response, "Inventory query");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInventoryQueried(result, result.isSuccess() ? inv : null);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the store's response code, or 6 on a remote or JSON error. Owned items are keyed by
     * sku, so a duplicate sku keeps the later entry, and null or empty skus return 0 before any
     * details call.
     */
    private int query(IInAppBillingService store, Inventory inv, String type, List<String> skus) {
        try {
            Bundle owned = store.getPurchases(3, context.getPackageName(), type, null);
            if (code(owned) != 0) return code(owned);
            for (String json : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                Purchase purchase = new Purchase(json);
                inv.purchases.put(purchase.getSku(), purchase);
            }
            if (skus == null || skus.isEmpty()) return 0;
            Bundle ask = new Bundle();
            ask.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
            Bundle listed = store.getSkuDetails(3, context.getPackageName(), type, ask);
            if (code(listed) != 0) return code(listed);
            for (String json : listed.getStringArrayList("DETAILS_LIST")) {
                SkuDetails details = new SkuDetails(json);
                inv.details.put(details.sku, details);
            }
            return 0;
        } catch (RemoteException | JSONException e) {
            return 6;
        }
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener,
                                   String payload) throws IabException {
        launch(act, sku, "inapp", requestCode, listener, payload);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnPurchaseFinishedListener listener, String payload) throws IabException {
        launch(act, sku, "subs", requestCode, listener, payload);
    }

    private void launch(Activity act, String sku, String type, int requestCode, OnPurchaseFinishedListener listener,
                        String payload) throws IabException {
        IInAppBillingService store = setUp();
        try {
            // A nonzero code is reported at once and nothing is stored, so handleActivityResult
            // will not claim a result for this request.
            Bundle buy = store.getBuyIntent(3, context.getPackageName(), sku, type, payload);
            if (code(buy) != 0) {
                listener.onPurchaseFinished(result(code(buy), "Purchase"), null);
                return;
            }
            // Stored before the buy screen starts, so the result can be matched by request code.
            this.requestCode = requestCode;
            purchaseListener = listener;
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // Cleared so that no later result for this code is taken as a purchase; the listener
            // gets 6 instead.
            purchaseListener = null;
            listener.onPurchaseFinished(result(6, "Purchase"), null);
        }
    }

    /**
     * Reads the store's answer to the buy screen; false if the result is not one this helper
     * waits for. Anything but RESULT_OK with response 0 and purchase data is a failure.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for a foreign request code, or when no purchase is pending, so the caller
        // handles the result itself.
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before reporting, so a repeated delivery of the same result returns false.
        purchaseListener = null;
        int response = data == null ? 6 : code(data.getExtras());
        // For example, a user who backs out gives RESULT_CANCELED with no RESPONSE_CODE; code
        // reads that as 0, and it becomes 1, the protocol's user-cancelled code. Null data has
        // already become 6.
        if (resultCode != Activity.RESULT_OK && response == 0) response = 1;
        Purchase purchase = null;
        if (response == 0) {
            try {
                purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
            } catch (JSONException e) {
                response = 6;
            }
        }
        listener.onPurchaseFinished(result(response, "Purchase"), purchase);
        return true;
    }

    private IInAppBillingService setUp() throws IabException {
        if (service == null) throw new IabException("Billing is not set up");
        return service;
    }

    /**
     * A missing bundle or a missing key counts as 0. The value is read through Number, so any
     * boxed numeric type works.
     */
    private static int code(Bundle answer) {
        Object code = answer == null ? null : answer.get("RESPONSE_CODE");
        return code == null ? 0 : ((Number) code).intValue();
    }

    private IabResult result(int response, String what) {
        // The message reads, for example, "Purchase failed"; it is logged only when debug logging
        // is on.
        IabResult result = new IabResult(response, what + (response == 0 ? " finished" : " failed"));
        if (debug) Log.d("IabHelper", result.toString());
        return result;
    }
}
