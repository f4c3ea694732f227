/*
 * Checks each paid content list reached from home: camera and filter-screen filters, scenes,
 * background tiles, stickers, fonts and text textures. Each test opens a list through the UI and
 * hands it to paid, together with a Callable that reports whether item 6 was applied and the
 * product that should unlock it. paid switches ownership mid-test through own, which reconnects
 * the store, and counts purchase screens with HomeJobTest.purchaseScreens. The activity field
 * starts the app as an ad-free owner, which is why own always adds SKU_ADFREE back.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.app;
import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.click;
import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.idle;
import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.purchaseScreens;
import static com.ZensaLio.CutPastePhotosEditor.fragments.HomeJobTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.ZensaLio.CutPastePhotosEditor.effect.FilterRegistry;
import com.android.vending.billing.StoreStandIn;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Items from the seventh on in every list of paid content: for a user who bought neither the monthly nor the
 * buy-all product (ad-free alone does not count) a tap opens the purchase screen and uses nothing; once the store
 * owns one of the two, the same tap uses the item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaidContentJobTest {
    /**
     * JUnit creates a new instance for each test method, so every test starts from a fresh home
     * screen whose owner has only ad-free.
     */
    MainActivity activity = HomeJobTest.start(CutPasteApp.SKU_ADFREE);

    /** The list's item at position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        // Scrolling first makes sure a view holder exists for the position, because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the middle of the view. */
    static void tap(View v) {
        // The coordinates are window-relative and the events are dispatched through the root view,
        // so the tap passes through real hit-testing to the item's own touch and click handling.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 40 ms after the down, well short of a long press. The 1000 ms idle
        // lets a purchase screen start or the chosen item be applied.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** The store owns these products (and no other), as the app learns when billing is set up again. */
    static void own(final String... skus) {
        // inventory is nulled before reconnecting, so the ownership the app holds comes from this
        // connection and not the one before.
        app().inventory = null;
        StoreConnection.connect(app(), new StoreStandIn(app()) {{
            owned.add(CutPasteApp.SKU_ADFREE);
            for (String sku : skus) owned.add(sku);
        }});
    }

    /**
     * Unowned, the sixth item is free and the seventh wears the badge and opens the purchase screen, unused;
     * once the store owns sku, a tap on the seventh uses it.
     */
    static void paid(Activity host, RecyclerView list, Callable<Boolean> used, String sku) throws Exception {
        // Resets to ad-free only, whatever an earlier paid call granted, and then empties the
        // started-activity queue.
        own();
        purchaseScreens(host);
        // Positions 5 and 6 are the sixth and seventh items. Only the seventh shows the ivPro
        // badge.
        assertEquals(View.GONE, item(list, 5).findViewById(R.id.ivPro).getVisibility());
        assertEquals(View.VISIBLE, item(list, 6).findViewById(R.id.ivPro).getVisibility());
        tap(item(list, 6));
        // Unowned, one tap opens exactly one purchase screen, and used must still report false.
        assertEquals(1, purchaseScreens(host));
        assertFalse(used.call());
        own(sku);
        tap(item(list, 6));
        // Owned, the same tap opens no purchase screen and the item is applied.
        assertEquals(0, purchaseScreens(host));
        assertTrue(used.call());
    }

    /**
     * Answers the pending content pick with a PNG from HomeJobTest.picture, after checking that
     * its request code is 23, then idles so the result is handled.
     */
    void pick(int requestCode) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Intent pick = started.intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(HomeJobTest.picture("pick.png")));
        idle(1000);
    }

    GridCollageFragment collage() throws Exception {
        click(activity, R.id.iv_edit);
        pick(23);
        return (GridCollageFragment) showing(activity);
    }

    /** A free scene, a photo and its cut-out: the background editor. */
    BackgroundFragment background() throws Exception {
        click(activity, R.id.iv_background);
        ((GridBgDisplay) showing(activity)).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(500);
        pick(23);
        View main = ((CutOutImageFrag) showing(activity)).ivMain;
        // the screen is drawn once before the finger moves, as on a device
        main.draw(new Canvas(Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // A drag from (20,20) to (60,60) on the main image gives the cut-out screen a stroke
        // before done is pressed.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 60, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 60, 0));
        click(activity, R.id.iv_done);
        // Waits at most 20 rounds of 100 ms looper time plus 20 ms of real time for
        // BackgroundFragment to show, stopping as soon as it does. The real sleep gives work
        // running outside the main looper time to post its result.
        for (int i = 0; i < 20 && !(showing(activity) instanceof BackgroundFragment); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // cv_background opens the editor's background panel, and the fragment then showing is
        // returned.
        click(activity, R.id.cv_background);
        return (BackgroundFragment) showing(activity);
    }

    @Test
    public void filters() throws Exception {
        click(activity, R.id.iv_camera);
        final CameraFrag cam = (CameraFrag) showing(activity);
        click(activity, R.id.ivFilter);
        // A camera filter counts as used when tv_msg reads Glow, the text expected after applying
        // the seventh filter. SKU_MONTHLY unlocks it.
        paid(activity, cam.rvFilters, () -> "Glow".equals(cam.tv_msg.getText().toString()), CutPasteApp.SKU_MONTHLY);

        // The started SubActivity intent is built into a real activity here, since Robolectric
        // only records activities that are started.
        activity.getSupportFragmentManager().popBackStackImmediate();
        collage();
        click(activity, R.id.cv_filters);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        final SubActivity sub = Robolectric.buildActivity(SubActivity.class, open).setup().get();
        final FilterFragment screen = (FilterFragment) showing(sub);
        // Waits, for at most 30 rounds, until the thumbnail adapter holds 10 items, so that
        // position 6 exists before paid taps it.
        for (int i = 0; i < 30 && screen.rvthumbView.getAdapter().getItemCount() < 10; i++) {
            idle(100);
            Thread.sleep(20);
        }
        // In the filter screen, the item counts as used when the first active effect is the
        // seventh registered filter. SKU_BUYALL unlocks it.
        paid(sub, screen.rvthumbView, () -> FilterRegistry.activeEffects[0] == FilterRegistry.filters[6], CutPasteApp.SKU_BUYALL);
    }

    @Test
    public void scenes() throws Exception {
        click(activity, R.id.iv_background);
        RecyclerView gallery = ((GridBgDisplay) showing(activity)).recyclerView;
        // A tap in the scene gallery records its choice on the activity, so used means
        // selectedBackground has become 6.
        paid(activity, gallery, () -> activity.selectedBackground == 6, CutPasteApp.SKU_BUYALL);
        activity.getSupportFragmentManager().popBackStackImmediate();

        final BackgroundFragment editor = background();
        click(activity, R.id.cv_bgimage);
        // Inside the background editor, the scene list records its choice in the private
        // selectedBgIndex field, which is read reflectively.
        paid(activity, editor.rv_bgimg, () -> (int) ReflectionHelpers.getField(editor, "selectedBgIndex") == 6, CutPasteApp.SKU_MONTHLY);
    }

    @Test
    public void tiles() throws Exception {
        final GridCollageFragment collage = collage();
        click(activity, R.id.cv_background);
        click(activity, R.id.cv_bg_texture);
        // A tile counts as used once clg_bg holds a drawable, so clg_bg must start without one.
        paid(activity, collage.ll_bg, () -> collage.clg_bg.getDrawable() != null, CutPasteApp.SKU_MONTHLY);
        activity.getSupportFragmentManager().popBackStackImmediate();

        final BackgroundFragment editor = background();
        click(activity, R.id.cv_bg_texture);
        // Background-editor textures share selectedBgIndex with its scene list, and here
        // SKU_BUYALL unlocks them.
        paid(activity, editor.ll_bg, () -> (int) ReflectionHelpers.getField(editor, "selectedBgIndex") == 6, CutPasteApp.SKU_BUYALL);
    }

    @Test
    public void stickers() throws Exception {
        final GridCollageFragment collage = collage();
        click(activity, R.id.cv_sticker);
        // The sticker panel shows its pages as child fragments of the collage. The first page's
        // list is tested, and a sticker counts as used when the current sticker is a
        // DrawableSticker.
        StickerItemFragment page = (StickerItemFragment) collage.getChildFragmentManager().getFragments().get(0);
        paid(activity, page.recyclerView, () -> collage.stickerView.getCurrentSticker() instanceof DrawableSticker, CutPasteApp.SKU_MONTHLY);
    }

    @Test
    public void fontsAndTextures() throws Exception {
        final GridCollageFragment collage = collage();
        click(activity, R.id.cv_text);
        ((EditText) activity.findViewById(R.id.et_text_selected)).setText("Abc");
        click(activity, R.id.iv_text_done);
        // Keeps the sticker's paint object together with its current typeface and shader. Use is
        // seen as a different typeface or shader object on that same paint.
        final Paint paint = ReflectionHelpers.getField(collage.stickerView.getCurrentSticker(), "paint");
        final Typeface typeface = paint.getTypeface();
        final Shader shader = paint.getShader();
        paid(activity, collage.rvFonts, () -> paint.getTypeface() != typeface, CutPasteApp.SKU_MONTHLY);
        click(activity, R.id.cv_texture);
        paid(activity, collage.rvTextures, () -> paint.getShader() != shader, CutPasteApp.SKU_BUYALL);
    }
}
