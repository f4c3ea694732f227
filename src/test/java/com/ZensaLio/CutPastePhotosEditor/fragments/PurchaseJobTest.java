/*
 * Checks the purchase prompt that home starts for result 20 ms after it appears, and the
 * InAppPurchaseFrag screen in SubActivity that it leads to. prompt(MainActivity) takes the next
 * intent started for result and asserts that it is that screen, and purchaseScreen builds a
 * SubActivity from the intent to run it. Tests change what the store owns, through
 * HomeJobTest.start or StoreConnection.connect, to check when the prompt comes, which offers show
 * and how each purchase attempt ends. The last test builds the screen without ever connecting a
 * store.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.app;
import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.idle;
import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.android.vending.billing.StoreStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/** The purchase prompt on the home screen and the purchase screen it opens in SubActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseJobTest {
    /** The prompt's intent: the purchase screen in SubActivity, asked for with request 2001. */
    static Intent prompt(MainActivity home) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        assertEquals(SubActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(InAppPurchaseFrag.class.getName(), started.intent.getAction());
        return started.intent;
    }

    static SubActivity purchaseScreen(Intent prompt) {
        // Robolectric only records the started intent, so the screen is built from it here.
        return Robolectric.buildActivity(SubActivity.class, prompt).setup().get();
    }

    /**
     * Starts home with nothing owned and idles past the prompt's 20 ms delay.
     */
    static Intent prompt() {
        MainActivity home = HomeJobTest.start();
        idle(20);
        return prompt(home);
    }

    @Test
    public void promptOpensOnce20msAfterHome() {
        // the clock moves only as the test says (no animation frames moving it)
        ShadowChoreographer.setPaused(true);
        MainActivity home = HomeJobTest.start();
        // the home screen goes on the window at a frame, and the prompt comes 20 ms later
        while (!((HomeFragment) showing(home)).iv_bg.isAttachedToWindow())
            idle(1);
        // At 19 ms after attachment, one short of the delay, nothing has started yet. One more
        // millisecond brings the prompt.
        idle(19);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        idle(1);
        prompt(home);
        // leaving home and coming back does not prompt again
        home.findViewById(R.id.iv_background).performClick();
        idle(500);
        home.getSupportFragmentManager().popBackStackImmediate();
        idle(500);
        assertTrue(showing(home) instanceof HomeFragment);
        // Coming back to home starts nothing new.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void noPromptForMonthlyOwner() {
        MainActivity home = HomeJobTest.start(CutPasteApp.SKU_MONTHLY);
        // Even a full second after start, a monthly owner gets no prompt.
        idle(1000);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void adFreeOwnerHasNoBannerAndIsPromptedWithoutTheAdFreeOffer() {
        MainActivity home = HomeJobTest.start(CutPasteApp.SKU_ADFREE);
        assertEquals(View.GONE, ((HomeFragment) showing(home)).adView.getVisibility());
        idle(20);
        SubActivity sub = purchaseScreen(prompt(home));
        // btn2 is the ad-free offer and is hidden for its owner, while btn3, the buy-all offer,
        // stays visible.
        assertEquals(View.GONE, sub.findViewById(R.id.btn2).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.btn3).getVisibility());
    }

    @Test
    public void slidesAdvanceByThemselves() {
        InAppPurchaseFrag screen = (InAppPurchaseFrag) showing(purchaseScreen(prompt()));
        // There are seven slides, and every 2000 ms the pager moves one page. After the seventh
        // move it wraps back to 0, which i % 7 expects: 1 to 6, then 0.
        assertEquals(7, screen.pagerHome.getAdapter().getCount());
        for (int i = 1; i <= 7; i++) {
            idle(2000);
            assertEquals(i % 7, screen.pagerHome.getCurrentItem());
        }
    }

    @Test
    public void buttonsShowProductsAndEachPurchaseEndsUnpaidAndCloses() {
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3};
        // Each label is expected as the product name, a newline and a price.
        String[] labels = {"Monthly\n$1.99", "Adfree\n$1.99", "Buyall\n$1.99"};
        Intent prompt = prompt();
        final List<String> bought = new ArrayList<>();
        // inventory is cleared before reconnecting with a store that records, in order, each sku
        // it is asked to build a buy intent for.
        app().inventory = null;
        StoreConnection.connect(app(), new StoreStandIn(app()) {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                bought.add(sku);
                return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
            }
        });
        for (int i = 0; i < 3; i++) {
            // A fresh SubActivity is built for each button, since each attempt ends with that
            // screen finishing.
            SubActivity sub = purchaseScreen(prompt);
            Button button = sub.findViewById(buttons[i]);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            idle(0);
            // The click leaves the screen open while the store's buy screen is pending.
            assertFalse(sub.isFinishing());
            // the store's buy screen is left without paying; Android hands its result to SubActivity
            int request = shadowOf(sub).getLastIntentSenderRequest().requestCode;
            // The cancelled result must finish the screen and leave the app with no purchase.
            shadowOf(sub).callOnActivityResult(request, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
            idle(0);
            assertTrue(sub.isFinishing());
            assertFalse(app().hasAnyPurchase());
        }
        // Each button asked for its own product, in button order.
        assertEquals(Arrays.asList(CutPasteApp.SKU_MONTHLY, CutPasteApp.SKU_ADFREE, CutPasteApp.SKU_BUYALL), bought);
    }

    @Test
    public void closeGoesBack() {
        SubActivity sub = purchaseScreen(prompt());
        sub.findViewById(R.id.ivClose).performClick();
        idle(0);
        assertTrue(sub.isFinishing());
    }

    @Test
    public void withoutInventoryTheScreenClosesAtOnce() {
        // the store was never reached, so billing setup failed and there is no inventory
        Intent intent = new Intent(app(), SubActivity.class).setAction(InAppPurchaseFrag.class.getName());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        assertNull(app().inventory);
        assertTrue(sub.isFinishing());
    }
}
