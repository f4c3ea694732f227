/*
 * Checks the application's billing state against the billing service StoreConnection puts on the
 * device. After connecting, the app's query of owned products sets or clears its three purchase
 * flags. A purchase started from an activity reports its outcome to an ItemClickListener and asks
 * the store for the right product type. Each test connects before it asserts anything, because
 * StoreConnection reruns the app's start and waits until the app's inventory is set. Tests that
 * need a different store pass a StoreStandIn subclass that adds owned products or records calls.
 */
package com.ZensaLio.CutPastePhotosEditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.android.vending.billing.StoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutPasteAppTest {
    /**
     * Robolectric builds a fresh application for each test, so a flag set in one test does not
     * carry into the next.
     */
    private final CutPasteApp app = (CutPasteApp) RuntimeEnvironment.getApplication();

    @Test
    public void queryClearsFlagsWhenNothingOwned() {
        // This flag is set true first, so the test shows that the query clears it and does not
        // just leave a default false.
        app.setMonthlyPurchased(true);
        StoreConnection.connect(app);
        // The inventory holds details for the monthly product even though nothing is owned.
        assertNotNull(app.inventory.getSkuDetails(CutPasteApp.SKU_MONTHLY));
        assertFalse(app.isMonthlyPurchased() || app.isAdFreePurchased() || app.isBuyAllPurchased());
    }

    @Test
    public void querySetsFlagOfOwnedProduct() {
        // An anonymous subclass with an instance initialiser adds SKU_BUYALL to the store's owned
        // list before the connection queries it.
        StoreConnection.connect(app, new StoreStandIn(app) {{
            owned.add(CutPasteApp.SKU_BUYALL);
        }});
        assertTrue(app.isBuyAllPurchased());
        assertFalse(app.isMonthlyPurchased() || app.isAdFreePurchased());
    }

    @Test
    public void purchaseEndsUnpaid() {
        StoreConnection.connect(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects every value the listener receives, so the single-element expectation below also
        // proves it was called exactly once.
        final List<Object> told = new ArrayList<>();
        app.purchase(activity, CutPasteApp.SKU_ADFREE, new ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                told.add(item);
            }
        });
        // The store's buy screen closes unpaid; Android hands its result to the activity, which passes it on.
        int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        // handleActivityResult returns true only if the helper takes the request code as its own
        // purchase flow; RESULT_CANCELED with response code 1 then ends that flow unpaid.
        assertTrue(app.getIabHelper().handleActivityResult(requestCode, Activity.RESULT_CANCELED,
                new Intent().putExtra("RESPONSE_CODE", 1)));
        assertEquals(Collections.<Object>singletonList(false), told);
        assertFalse(app.isAdFreePurchased());
    }

    @Test
    public void monthlyGoesThroughSubscriptionFlow() {
        final List<String> types = new ArrayList<>();
        // Records the product type of each buy-intent request and still delegates, so the purchase
        // carries on as usual.
        StoreConnection.connect(app, new StoreStandIn(app) {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                types.add(type);
                return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
            }
        });
        app.purchase(Robolectric.buildActivity(Activity.class).setup().get(), CutPasteApp.SKU_MONTHLY, null);
        // The monthly product makes exactly one buy-intent request, with type "subs".
        assertEquals(Collections.singletonList("subs"), types);
    }
}
