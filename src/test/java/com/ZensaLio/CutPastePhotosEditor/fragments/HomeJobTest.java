/*
 * Drives the home screen of MainActivity under Robolectric with native graphics, and holds the
 * static helpers that the other job tests in this package import. start grants storage and camera
 * permissions, connects a StoreStandIn owning the given products through StoreConnection, builds
 * MainActivity and idles the main looper. Every other helper then works on that activity. Clicks
 * and results are followed by idle so that the work and fragment changes they post have run before
 * the next assertion. The idle durations set how far the looper's clock moves, so they decide
 * which delayed work has run.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.android.vending.billing.StoreStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home screen as a user works it from MainActivity; its static helpers serve the other job tests of this job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobTest {
    /**
     * The application under test, cast to CutPasteApp so tests can reach its fields, such as
     * inventory.
     */
    static CutPasteApp app() {
        return (CutPasteApp) RuntimeEnvironment.getApplication();
    }

    /** Connects the store (owning the given products) and starts the app at the home screen. */
    static MainActivity start(final String... skus) {
        // Permissions are granted before the activity is built, so home starts as if the user had
        // already allowed storage and camera. A test can still revoke one afterwards, as
        // cameraAsksForItsPermissionsFirst does with CAMERA.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The anonymous subclass's instance initializer fills the inherited owned collection
        // before the connection is made. With no arguments the store owns nothing.
        StoreConnection.connect(app(), new StoreStandIn(app()) {{
            for (String sku : skus) owned.add(sku);
        }});
        // setup takes the activity through its create, start and resume steps. idle(0) then runs
        // whatever that posted without moving the clock.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Moves the main looper's clock ahead by ms, running tasks as they come due, then runs
     * anything still queued at the new time. idle(0) only drains what is already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment currently placed in the content_main container, or null if there is none.
     */
    static Fragment showing(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Clicks the view with that id, then idles 500 ms so the transactions and delayed work the
     * click starts are done before the caller asserts.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(500);
    }

    /** The purchase screens started since the last call (the prompt, a paid item). */
    static int purchaseScreens(Activity activity) {
        // The loop drains the started-activity queue, so a second call counts only screens started
        // after the first. Calling it and ignoring the result therefore clears the queue before a
        // step. An intent counts only if its action is InAppPurchaseFrag's class name and its
        // component is SubActivity; other intents are consumed without being counted.
        int n = 0;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; )
            if (InAppPurchaseFrag.class.getName().equals(i.getAction()) && SubActivity.class.getName().equals(i.getComponent().getClassName()))
                n++;
        return n;
    }

    /**
     * Writes a 120×90 PNG in one opaque colour to the cache directory and returns its file Uri,
     * for use as the answer to a content pick. Reusing a name overwrites the earlier file.
     */
    static Uri picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void bannerStaysHidden() {
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) showing(activity);
        // the activity's banner is hidden on the home screen; the home's own banner has no ad to show
        assertEquals(View.GONE, ((View) ReflectionHelpers.getField(activity, "adView")).getVisibility());
        // A height of 0 means the home fragment's own banner took no room after layout.
        assertEquals(0, home.adView.getHeight());
    }

    @Test
    public void buttonsLeadToTheirScreens() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.iv_edit);
        // The edit button asks for a picture with an ACTION_GET_CONTENT request. Answering it with
        // the PNG from picture is what moves the screen on.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("pick.png")));
        // The longer idle gives the work started by the result time to finish before the collage
        // check.
        idle(1000);
        assertTrue(showing(activity) instanceof GridCollageFragment);
        // Each return pops the back stack synchronously and then idles, so the next click lands on
        // the home screen again.
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle(500);

        click(activity, R.id.iv_camera);
        assertTrue(showing(activity) instanceof CameraFrag);
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle(500);
        click(activity, R.id.iv_background);
        assertTrue(showing(activity) instanceof GridBgDisplay);
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle(500);

        // Empties the started-activity queue, so the next assertion sees only what the privacy
        // button starts.
        purchaseScreens(activity);
        click(activity, R.id.iv_privacy_policy);
        // With no app registered for the policy address, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacyPolicyUrl)));
        // Registering a resolver for exactly this VIEW intent makes the package manager report a
        // handler. The same click then starts the browser intent, whose data must equal the
        // privacyPolicyUrl resource.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        click(activity, R.id.iv_privacy_policy);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/privacy", started.getDataString());
    }

    @Test
    public void doneWithNoEditorShowingLiftsTheOverlay() {
        MainActivity activity = start();
        click(activity, R.id.iv_done);
        // stop_all_actions is expected to be INVISIBLE after done, even though no editor fragment
        // is on screen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stop_all_actions).getVisibility());
    }

    @Test
    public void cameraAsksForItsPermissionsFirst() {
        MainActivity activity = start();
        // CAMERA is denied only after start, so the check must happen at the click rather than at
        // launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The first round answers denied and home must stay. The second answers granted, and only
        // after that round does the camera open, as the assertion after the loop checks.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            click(activity, R.id.iv_camera);
            // Right after each click, before any answer, home is still showing.
            assertTrue(showing(activity) instanceof HomeFragment);
            // the system's permission dialog answers
            Intent ask;
            // Skips any other intents started for result until the permission request, which the
            // platform sends as an activity started for result with this action.
            do ask = shadowOf(activity).getNextStartedActivityForResult().intent;
            while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(ask.getAction()));
            String[] asked = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
            // The reply carries the asked names plus one result per name, in the same order.
            shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
            idle(500);
        }
        assertTrue(showing(activity) instanceof CameraFrag);
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() {
        MainActivity activity = start();
        // A first back shows the press-again toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2100 ms the first press has lapsed, so this press acts as a new first press and
        // does not close.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A gap of 1500 ms is short enough, so this third press finishes the activity.
        idle(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
