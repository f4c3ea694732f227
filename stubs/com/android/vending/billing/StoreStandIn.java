// A plain stand-in for the app store's in-app billing service (v3), written for this project, not a rebuild: it
// answers as the store does for a user who pays nothing. Billing is supported, the app's three products are listed,
// nothing is owned, and the buy screen is an intent no activity answers, so a purchase comes back cancelled.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StoreStandIn extends IInAppBillingService.Stub {
    private static final String SKU = "com.zensalio.cutpastephotoseditor.";
    private final Context context;
    /** sku -> product type, as set up in the store */
    private final Map<String, String> products = new HashMap<>();
    /** Owned products: empty; only test code (a subclass) adds to it. */
    protected final Set<String> owned = new HashSet<>();

    public StoreStandIn(Context context) {
        this.context = context;
        products.put(SKU + "monthly", "subs");
        products.put(SKU + "adfree", "inapp");
        products.put(SKU + "buyall", "inapp");
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        String app = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (!type.equals(products.get(sku))) continue;
            String name = sku.substring(sku.lastIndexOf('.') + 1);
            details.add(json("productId", sku, "type", type, "price", "$1.99",
                    "title", Character.toUpperCase(name.charAt(0)) + name.substring(1) + " (" + app + ")"));
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!type.equals(products.get(sku))) return answer(4);
        Bundle answer = answer(0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending"), 0));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String sku : owned) {
            if (!type.equals(products.get(sku))) continue;
            skus.add(sku);
            data.add(json("packageName", packageName, "productId", sku, "purchaseState", 0));
            signatures.add("");
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    private static String json(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return new JSONObject(map).toString();
    }
}
