/*
 * Application subclass that clears Glide's caches at startup, initializes mobile ads and runs
 * in-app billing for two one-time products and one monthly subscription. Once billing setup
 * succeeds, an inventory query runs and its listener stores a flag for each product in default
 * SharedPreferences under "monthly", "adfree" and "buyall". purchase() shows a progress dialog and
 * starts a billing flow. The finish listener dismisses the dialog, stores the flag for the bought
 * product and reports the outcome to the caller's callback. The is*Purchased getters only read
 * those saved flags, so they return false until a query or purchase has stored true, and they need
 * onCreate to have run initBilling.
 */
package com.ZensaLio.CutPastePhotosEditor;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.billing.IabHelper;
import com.ZensaLio.CutPastePhotosEditor.billing.IabResult;
import com.ZensaLio.CutPastePhotosEditor.billing.Inventory;
import com.ZensaLio.CutPastePhotosEditor.billing.Purchase;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Application class
 */
public class CutPasteApp extends Application {
    /**
     * Product ids used both to build the inventory query and to match Purchase.getSku(); they are
     * static and not final, so reassigning one changes every comparison and query below.
     */
    public static String SKU_MONTHLY = "com.zensalio.cutpastephotoseditor.monthly";
    public static String SKU_ADFREE = "com.zensalio.cutpastephotoseditor.adfree";
    public static String SKU_BUYALL = "com.zensalio.cutpastephotoseditor.buyall";
    /**
     * Holds the result of the last successful inventory query and stays null until one succeeds.
     */
    public Inventory inventory;
    private IabHelper iabHelper;
    /**
     * Replaced by each purchase() call; the finish listener calls onItemClick(false) on failure
     * and onItemClick(true) when a known product was bought.
     */
    private ItemClickListener upgradeCallback;
    private String base64Key;
    private ProgressDialog progressDialog;
    /**
     * Set to true after a successful purchase of any of the three products, but never written back
     * to false.
     */
    private boolean upgraded;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Glide's disk-cache clear must run off the main thread, so onCreate starts this runnable on a
     * new Thread.
     */
    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            Glide.get(CutPasteApp.this).clearDiskCache();
        }
    };
    /**
     * A successful result whose SKU matches none of the three constants stores nothing and leaves
     * the callback uncalled, so the caller gets no answer in that case.
     */
    IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase info) {
            // The dialog is dismissed before the null check so it closes even when the result is
            // ignored.
            progressDialog.dismiss();
            if (iabHelper == null) return;
            if (result.isFailure()) {
                Log.d("Error purchasing: ", "" + result);
                if (CutPasteApp.this.upgradeCallback != null)
                    CutPasteApp.this.upgradeCallback.onItemClick(false);
            }
            // Because the three ids differ, a purchase matches at most one of these independent
            // checks, so the callback fires at most once.
            if (result.isSuccess()) {
                //check info
                if (info.getSku().equals(SKU_MONTHLY)) {
                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setMonthlyPurchased(true);
                    if (CutPasteApp.this.upgradeCallback != null)
                        CutPasteApp.this.upgradeCallback.onItemClick(true);
                }
                if (info.getSku().equals(SKU_ADFREE)) {
                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setAdFreePurchased(true);
                    if (CutPasteApp.this.upgradeCallback != null)
                        CutPasteApp.this.upgradeCallback.onItemClick(true);
                }
                if (info.getSku().equals(SKU_BUYALL)) {
                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setBuyAllPurchased(true);
                    if (CutPasteApp.this.upgradeCallback != null)
                        CutPasteApp.this.upgradeCallback.onItemClick(true);
                }
            }
        }
    };
    /**
     * Every successful query overwrites all three flags, so a product missing from the inventory
     * (for example an expired subscription) is cleared to false; a failed query leaves the
     * previously saved flags as they were.
     */
    IabHelper.OnInventoryListener inventoryListener = new IabHelper.OnInventoryListener() {
        @Override
        public void onInventoryQueried(IabResult result, Inventory inv) {
            Log.d("PAY", "Query inventory finished.");
            if (iabHelper == null) return;
            if (result.isFailure()) {
                Log.d("result", "" + result);
            } else if (result.isSuccess()) {
                inventory = inv;
                Log.d("Purchase Value", "" + inv.hasPurchase(SKU_MONTHLY));
                Log.d("Purchase Value", "" + inv.hasPurchase(SKU_ADFREE));
                Log.d("Purchase Value", "" + inv.hasPurchase(SKU_BUYALL));

                if (inv.hasPurchase(SKU_MONTHLY)) {
                    setMonthlyPurchased(true);
                } else {
                    setMonthlyPurchased(false);
                }
                if (inv.hasPurchase(SKU_ADFREE)) {
                    setAdFreePurchased(true);
                } else {
                    setAdFreePurchased(false);
                }
                if (inv.hasPurchase(SKU_BUYALL)) {
                    setBuyAllPurchased(true);
                } else {
                    setBuyAllPurchased(false);
                }
                inv.getSkuDetails(SKU_ADFREE);
                inv.getSkuDetails(SKU_BUYALL);
                inv.getSkuDetails(SKU_MONTHLY);
            }
        }
    };

    /**
     * prefs and prefsEditor are assigned here before setup starts, because the billing listeners
     * write through prefsEditor. Setup is asynchronous, and the inventory query is only started
     * from its success callback.
     */
    private void initBilling() {
        base64Key = getResources().getString(R.string.base64Key);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        iabHelper = new IabHelper(this, base64Key);
        iabHelper.enableDebugLogging(false);
        iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
            @Override
            public void onSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("billing", "" + result.isSuccess());
                } else if (result.isSuccess()) {
                    Log.d("billing", "" + result.isSuccess());
                    // The monthly product is queried as a subscription, while the other two go in
                    // the in-app list.
                    List<String> skuList = new ArrayList<String>();
                    List<String> skuList_subs = new ArrayList<String>();
                    skuList_subs.add(SKU_MONTHLY);
                    skuList.add(SKU_ADFREE);
                    skuList.add(SKU_BUYALL);

                    try {
                        iabHelper.queryInventoryAsync(true, skuList, skuList_subs,
                                inventoryListener);
                    } catch (IabHelper.IabException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public IabHelper getIabHelper() {
        return iabHelper;
    }

    /**
     * The dialog is shown with indeterminate set to true. Calling this again replaces the stored
     * callback and dialog, so only the most recent caller is notified.
     */
    public void purchase(Activity activity, String key, ItemClickListener callback) {
        upgradeCallback = callback;
        progressDialog = ProgressDialog.show(activity, "Please wait",
                "Upgrade transaction in process", true);

        try {
            // The monthly id takes the subscription flow, and every other key goes through the
            // regular purchase flow.
            if (key.equals(SKU_MONTHLY))
                iabHelper.launchSubscriptionPurchaseFlow(activity,
                        key, 5104, purchaseFinishedListener,
                        "");
            else
                iabHelper.launchPurchaseFlow(activity,
                        key, 5104, purchaseFinishedListener,
                        "");
        } catch (IabHelper.IabException e) {
            e.printStackTrace();
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the getters below see the new value immediately.
     */
    public void setMonthlyPurchased(boolean isPurchased) {
        prefsEditor.putBoolean("monthly", isPurchased);
        prefsEditor.apply();
    }

    public void setAdFreePurchased(boolean isPurchased) {
        prefsEditor.putBoolean("adfree", isPurchased);
        prefsEditor.apply();
    }

    /**
     * Returns false when nothing has been stored yet, for example before the first inventory query
     * finishes.
     */
    public boolean isMonthlyPurchased() {
        return prefs.getBoolean("monthly", false);
    }

    public void setBuyAllPurchased(boolean isPurchased) {
        prefsEditor.putBoolean("buyall", isPurchased);
        prefsEditor.apply();
    }

    public boolean isAdFreePurchased() {
        return prefs.getBoolean("adfree", false);
    }

    public boolean isBuyAllPurchased() {
        return prefs.getBoolean("buyall", false);
    }

    /**
     * The ad-free product alone does not satisfy this check.
     */
    public boolean isMonthlyOrBuyAllPurchased(){
        return isBuyAllPurchased() || isMonthlyPurchased();
    }

    /**
     * True when any one of the three stored flags is true.
     */
    public boolean hasAnyPurchase() {
        return isBuyAllPurchased() || isMonthlyPurchased() || isAdFreePurchased();
    }

    @Override
    public void onCreate() {
        // Order at startup: the Glide memory clear, initRunnable on its own thread to keep its work
        // off the main thread, then ads, then billing.
        super.onCreate();
        Glide.get(this).clearMemory();
        new Thread(initRunnable).start();
        // Ads are initialized with the app id read from string resources.
        MobileAds.initialize(this, getString(R.string.admobAdId));
        initBilling();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only Glide's memory cache is cleared here; the disk cache is left alone.
        Glide.get(this).clearMemory();
    }
}
