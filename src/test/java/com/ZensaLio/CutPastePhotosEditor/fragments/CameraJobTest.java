/*
 * Drives the camera screen end to end under Robolectric with native graphics, starting each test
 * from openCamera, which resets the camera's static settings, grants permissions, builds
 * MainActivity and taps the home screen's camera button. The CameraFrag that tap shows is kept in
 * cam. The helpers click, stroke and shoot act like a user and then advance the main looper so
 * that posted and delayed work runs. Results are read back from widget state, toasts, started
 * intents and decoded image files. BRIGHT_SHOT is the centre colour expected of any photo taken
 * through the filter at strip position 1, and several tests use it to follow one shot from
 * MainFrag into save, share, cut and edit.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.ShareActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera job: the camera screen opened from the home screen's camera button, its shot framed in
 * MainFrag, and MainFrag's save, shares, cut, edit and back. The camera is the stand-in device,
 * whose preview and pictures are plain grey (red 136) through the chosen filter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobTest {
    /**
     * Opaque grey with every channel 0xa8 (168). It is the centre pixel expected of a shot taken
     * through the filter at strip position 1, and its red, 168, is also the preview level under
     * that filter.
     */
    static final int BRIGHT_SHOT = 0xffa8a8a8;
    /**
     * Rebuilt by openCamera before each test. Tests that leave the camera and reopen it reassign
     * cam from showing(), because the old fragment is no longer on screen.
     */
    MainActivity activity;
    CameraFrag cam;

    /**
     * The statics are reset before the activity is built, so the camera screen opened at the end
     * starts with no timer delay, touch mode off and the click guard released.
     */
    @Before
    public void openCamera() {
        // the timer, touch mode and click guard are static: they carry what earlier tests left
        ReflectionHelpers.setStaticField(CameraFrag.class, "timerDelay", 0);
        CameraFrag.touchMode = false;
        AdManager.getInstance().busy = false;
        // Granting camera and storage up front lets capture and saving run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreConnection.connect(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(0) moves the clock nowhere but still runs tasks already due, letting the home
        // screen settle before its camera button is clicked.
        idle(0);
        click(activity.findViewById(R.id.iv_camera));
        // The cast holds only while CameraFrag fills content_main; other tests check the type with
        // instanceof after each navigation.
        cam = (CameraFrag) showing();
    }

    /**
     * Whatever fragment currently fills the activity's main container, looked up fresh on each
     * call.
     */
    Fragment showing() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * First moves Robolectric's main-looper clock ms ahead, running posts due by then, then runs
     * anything still queued for the current time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each click is followed by 500 ms of looper time, so click handlers, panel animations and
     * short delays finish before the next assertion.
     */
    void click(View v) {
        v.performClick();
        idle(500);
    }

    /**
     * The preview is uniform grey, so its red channel alone tracks filters and exposure: 136
     * unfiltered, 168 under the bright filter. The cast fails if the background is not a
     * ColorDrawable.
     */
    int preview() {
        return Color.red(((ColorDrawable) cam.mCameraView.getBackground()).getColor());
    }

    /**
     * Compares pixel by pixel the bitmap an ImageView shows with the decoded resource, so icon
     * state is checked without tags; both drawables must be BitmapDrawables.
     */
    boolean shows(View v, int drawable) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) activity.getResources().getDrawable(drawable)).getBitmap());
    }

    /** A finger stroke on v from (x0, y) to (x1, y) in 100 ms; x0 == x1 is a tap. */
    static void stroke(View v, float x0, float x1, float y) {
        // Event times come from the current uptime: DOWN at t, nine MOVEs at t+10 to t+90, UP at
        // t+100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // x moves a tenth of the way per step. For x0 250 and x1 50 the steps are 230, 210 and so
        // on, down to 50 on the UP event.
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x0 + (x1 - x0) * i / 10, y, 0));
        idle(500);
    }

    /**
     * Popup buttons sit in the popup's own content view, not the activity's hierarchy, so they are
     * looked up there.
     */
    static View button(com.d.a.OptionsPopup popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    /**
     * Pixel at integer half width and half height; shots here are uniform, so this one pixel
     * stands for the photo's colour.
     */
    static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Shoots and waits until MainFrag shows the shot (Glide loads it on its own threads). */
    MainFrag shoot() throws InterruptedException {
        // The 2 s idle lets the capture finish and MainFrag replace the camera.
        click(cam.ivCapture);
        idle(2000);
        // Fifty rounds of a real 20 ms sleep plus a 10 ms idle, about a second in all. Sleeping
        // gives the image loader's threads wall time, and idling runs what they post back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle(10);
        }
        return (MainFrag) showing();
    }

    /**
     * Opens the filter strip and picks position 1 before shooting, so the resulting file should
     * centre on BRIGHT_SHOT.
     */
    MainFrag brightShot() throws InterruptedException {
        click(activity.findViewById(R.id.ivFilter));
        click(cam.rvFilters.findViewHolderForAdapterPosition(1).itemView);
        return shoot();
    }

    /**
     * decodeFile returns null for a missing or unreadable file, so such a path ends in an
     * exception from centre rather than an assertion message.
     */
    static void assertBrightShot(String path) {
        assertEquals(BRIGHT_SHOT, centre(BitmapFactory.decodeFile(path)));
    }

    @Test
    public void filterStripTapSwipesAndIntensity() {
        // Unfiltered, the preview's red is 136 and the intensity bar is hidden.
        assertEquals(136, preview());
        assertEquals(View.INVISIBLE, cam.sbValue.getVisibility());
        // The filter button opens the filter strip.
        click(activity.findViewById(R.id.ivFilter));
        assertEquals(View.VISIBLE, cam.contFilter.getVisibility());

        // Choosing Bright names it in tv_msg, shows the intensity bar and raises the preview to
        // 168.
        click(cam.rvFilters.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Bright", cam.tv_msg.getText().toString());
        assertEquals(View.VISIBLE, cam.sbValue.getVisibility());
        int bright = preview();
        assertEquals(Color.red(BRIGHT_SHOT), bright);
        // A tap at the bar's middle lowers the strength. The preview must then land strictly
        // between 140 and 158, which is bright minus 10.
        stroke(cam.sbValue, cam.sbValue.getWidth() / 2, cam.sbValue.getWidth() / 2, cam.sbValue.getHeight() / 2);
        assertTrue(preview() > 140 && preview() < bright - 10);

        // Swiping left, from 250 to 50, moves one filter on from Bright to Vivid.
        stroke(cam.mCameraView, 250, 50, 200);
        assertEquals("Vivid", cam.tv_msg.getText().toString());
        // Two swipes right step back through Bright to Normal, which restores 136.
        stroke(cam.mCameraView, 50, 250, 200);
        stroke(cam.mCameraView, 50, 250, 200);
        assertEquals("Normal", cam.tv_msg.getText().toString());
        assertEquals(136, preview());
    }

    @Test
    public void moreOptionsExposureSlidesAndTouchToShoot() throws Exception {
        // ibMoreOptions opens the popup whose buttons the next steps use.
        click(cam.ibMoreOptions);
        assertTrue(cam.moreOptionsTour.getContentView().isShown());
        // The exposure button toggles the exposure bar and turns to the auto-adjust icon while the
        // bar shows.
        View exposure = button(cam.moreOptionsTour, R.id.btn_exposure);
        click(exposure);
        assertEquals(View.VISIBLE, cam.sbExposure.getVisibility());
        assertTrue(shows(exposure, R.drawable.ic_auto_adjust));
        // A tap at x 10 on the exposure bar saturates the grey preview to red 255.
        stroke(cam.sbExposure, 10, 10, 0);
        assertEquals(255, preview());
        // Toggling exposure off hides the bar and puts the preview back to 136.
        click(exposure);
        assertEquals(View.GONE, cam.sbExposure.getVisibility());
        assertEquals(136, preview());

        // opening the slides closes more options; a layout button closes the slides
        click(cam.ibSLides);
        // The more-options popup is no longer shown once the slides popup opens.
        assertFalse(cam.moreOptionsTour.getContentView().isShown());
        // Each layout is confirmed through the slides button's icon: portrait gives layout2,
        // square gives layout1.
        click(button(cam.slidesTour, R.id.btn_layout_portrait));
        assertFalse(cam.slidesTour.getContentView().isShown());
        assertTrue(shows(cam.ibSLides, R.drawable.layout2));
        // The slides popup must be reopened before another layout can be chosen.
        click(cam.ibSLides);
        click(button(cam.slidesTour, R.id.btn_layout_square));
        assertTrue(shows(cam.ibSLides, R.drawable.layout1));

        // a tap focuses; in touch mode it shoots
        stroke(cam.mCameraView, 100, 100, 200);
        // Without touch mode the tap leaves the camera in place.
        assertTrue(showing() instanceof CameraFrag);
        // Touch mode is switched on from the more-options popup, and its button shows the touch
        // icon.
        click(cam.ibMoreOptions);
        View touch = button(cam.moreOptionsTour, R.id.btn_touch);
        click(touch);
        assertTrue(shows(touch, R.drawable.ic_touch));
        // The same tap now shoots. The square layout chosen above makes the saved shot's width
        // equal its height.
        stroke(cam.mCameraView, 100, 100, 200);
        idle(2000);
        // MainFrag's first selected image is the path of the file just captured.
        Bitmap shot = BitmapFactory.decodeFile(((MainFrag) showing()).selectedImages.get(0));
        assertEquals(shot.getWidth(), shot.getHeight());
    }

    @Test
    public void flashModesAndCameraSwitch() {
        // the capture bar's six buttons, flash and switch at its ends, fit the screen
        assertTrue(cam.ivFlash.getLeft() >= 0 && activity.findViewById(R.id.ivSwitchCamera).getRight() <= cam.contCapture.getWidth());
        // the camera opens on the front camera, which has no flash
        click(cam.ivFlash);
        // The front camera turns the flash icon to the disabled one and explains this in a toast.
        assertTrue(shows(cam.ivFlash, R.drawable.ic_flash_disabled));
        assertEquals("Only back camera flash is available", ShadowToast.getTextOfLatestToast());
        // After switching to the back camera the flash button is visible again.
        click(cam.ibCameraSwitch);
        assertEquals(View.VISIBLE, cam.ivFlash.getVisibility());
        // Each flash click steps one mode on, announced by toast and icon: auto, on, torch, off,
        // red-eye, then auto again, so the cycle has five modes.
        String[] modes = {"auto", "on", "torch", "off", "red-eye", "auto"};
        int[] icons = {R.drawable.ic_flash_auto, R.drawable.ic_flash_on, R.drawable.ic_flash_torch,
                R.drawable.ic_flash_off, R.drawable.ic_flash_eye, R.drawable.ic_flash_auto};
        for (int i = 0; i < modes.length; i++) {
            click(cam.ivFlash);
            assertEquals(modes[i], ShadowToast.getTextOfLatestToast());
            assertTrue(shows(cam.ivFlash, icons[i]));
        }
        // The popup's flash button advances the same cycle, so after the loop's final auto it
        // gives on.
        click(cam.ibMoreOptions);
        View flash = button(cam.moreOptionsTour, R.id.btn_flash);
        click(flash);
        assertEquals("on", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(flash, R.drawable.ic_flash_on));
        // The capture bar's switch button returns to the front camera and hides the flash button.
        click(activity.findViewById(R.id.ivSwitchCamera));
        assertEquals(View.GONE, cam.ivFlash.getVisibility());
    }

    @Test
    public void timerCountsDownBeforeTheShot() {
        // ibMoreOptions opens the popup that holds the timer button.
        click(cam.ibMoreOptions);
        View timer = button(cam.moreOptionsTour, R.id.btn_timer);
        // Three clicks on the popup's timer button step it through the 1, 3 and 5 icons.
        for (int icon : new int[]{R.drawable.ic_timer_1, R.drawable.ic_timer_3, R.drawable.ic_timer_5}) {
            click(timer);
            assertTrue(shows(timer, icon));
        }
        // the delay chosen stays for the next camera screen
        click((View) cam.moreOptionsTour.getContentView().getParent());
        // Leaving the camera and reopening it from the home screen gives a new CameraFrag.
        click(activity.findViewById(R.id.ivBack));
        click(activity.findViewById(R.id.iv_camera));
        cam = (CameraFrag) showing();
        // The new screen starts at 5 because the delay is static. From there the capture bar's
        // timer button goes to off and then to 1.
        assertTrue(shows(cam.ivTimer, R.drawable.ic_timer_5));
        // One click on the capture bar's timer button moves it on from 5.
        click(cam.ivTimer);
        assertTrue(shows(cam.ivTimer, R.drawable.ic_timer_off));
        click(cam.ivTimer);
        assertTrue(shows(cam.ivTimer, R.drawable.ic_timer_1));
        // a new camera screen counts down too, its timer button untouched
        click(activity.findViewById(R.id.ivBack));
        click(activity.findViewById(R.id.iv_camera));
        cam = (CameraFrag) showing();
        // the countdown's text keeps frames (and so Robolectric's clock) running: the time is read, not set
        long start = SystemClock.uptimeMillis();
        // performClick is used instead of click, so no fixed 500 ms idle runs; the loop below
        // polls for the countdown's end instead.
        cam.ivCapture.performClick();
        // Steps the looper 1 ms at a time until MainFrag appears, giving up after 5 s of uptime.
        while (!(showing() instanceof MainFrag) && SystemClock.uptimeMillis() - start < 5000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(showing() instanceof MainFrag);
        // At least 1000 ms passed, matching the delay of 1 chosen last, and the countdown's text
        // was left at 1.
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        assertEquals("1", cam.tv_msg.getText().toString());
    }

    @Test
    public void fullScreenShotIsCroppedToTheScreenAndFramed() throws Exception {
        // The slides popup's full-screen button gives the layout3 icon on the slides button.
        click(cam.ibSLides);
        click(button(cam.slidesTour, R.id.btn_layout_full));
        assertTrue(shows(cam.ibSLides, R.drawable.layout3));
        // shoot waits for MainFrag to show the captured image.
        MainFrag main = shoot();
        Bitmap shot = BitmapFactory.decodeFile(main.selectedImages.get(0));
        View screen = activity.getWindow().getDecorView();
        // The full-screen shot is 1350 px wide, and its aspect ratio matches the window's within
        // 0.01.
        assertEquals(1350, shot.getWidth());
        assertEquals((float) screen.getWidth() / screen.getHeight(), (float) shot.getWidth() / shot.getHeight(), 0.01f);
        View frame = main.frameLayout;
        // MainFrag's frame takes the shot's ratio within 0.02, so the picture is framed without
        // bars.
        assertEquals((float) shot.getWidth() / shot.getHeight(), (float) frame.getWidth() / frame.getHeight(), 0.02f);
        // Drawing the frame into a bitmap shows the unfiltered photo at its centre: grey 0x88,
        // that is 136.
        Bitmap shown = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(shown));
        assertEquals(0xff888888, centre(shown));
    }

    @Test
    public void framesListChoosesThePortraitLayout() throws Exception {
        // The frames button opens a list of frames inside the slides popup.
        click(cam.ibSLides);
        click(button(cam.slidesTour, R.id.btn_frames));
        assertEquals(View.VISIBLE, cam.contFrames.getVisibility());
        // Row 1 of the frames list picks the same portrait layout as btn_layout_portrait. Its shot
        // is 960 by 1280, a 3:4 portrait.
        click(cam.rvFrames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frame));
        assertTrue(shows(cam.ibSLides, R.drawable.layout2));
        // ivCloseFrames hides the frames list again.
        click(activity.findViewById(R.id.ivCloseFrames));
        assertEquals(View.GONE, cam.contFrames.getVisibility());
        Bitmap shot = BitmapFactory.decodeFile(shoot().selectedImages.get(0));
        assertEquals(960, shot.getWidth());
        assertEquals(1280, shot.getHeight());
    }

    @Test
    public void backClosesThePanelThenTheCamera() {
        // A first back press only closes the filter panel and brings the capture bar back.
        click(activity.findViewById(R.id.ivFilter));
        activity.onBackPressed();
        idle(500);
        assertEquals(View.GONE, cam.contFilter.getVisibility());
        assertEquals(View.VISIBLE, cam.contCapture.getVisibility());
        // The camera's own back button then returns to HomeFragment.
        click(activity.findViewById(R.id.ivBack));
        assertTrue(showing() instanceof HomeFragment);
    }

    @Test
    public void saveWritesThePhotoThenGoesBack() throws Exception {
        // brightShot gives a MainFrag whose image should centre on BRIGHT_SHOT.
        MainFrag main = brightShot();
        // the message shows while the busy overlay is up: it is drawn above it, undimmed
        int[] message = {0};
        // The fragment's root view is the one drawn to sample the screen.
        View root = main.getView();
        // Samples the screen once, on the first global layout where tvSaved is visible, taking the
        // pixel 4 px in from its top-left corner. If that never happens message[0] stays 0, and
        // the last assertion fails.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (message[0] == 0 && main.tvSaved.isShown()) {
                Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(screen));
                message[0] = screen.getPixel(main.tvSaved.getLeft() + 4, main.tvSaved.getTop() + 4);
            }
        });
        // The save button starts the save, and idle(3000) gives it time to finish.
        click(activity.findViewById(R.id.save));
        idle(3000);
        // The photo is written into a CutPaste_photo folder and keeps the bright filter.
        // Afterwards the message reads savedSuccessfully and the app is back on the camera.
        assertEquals("CutPaste_photo", new File(main.savedPath).getParentFile().getName());
        assertBrightShot(main.savedPath);
        assertEquals(activity.getString(R.string.savedSuccessfully), main.tvSaved.getText().toString());
        assertTrue(showing() instanceof CameraFrag);
        // A red above 200 means the saved message was drawn at full strength.
        assertTrue(Color.red(message[0]) > 200);
    }

    @Test
    public void sharesSendThePhoto() throws Exception {
        // Only the shot's file is needed here, so the returned MainFrag is not kept.
        brightShot();
        click(activity.findViewById(R.id.share));
        // The general share button starts a chooser wrapping an ACTION_SEND with no target
        // package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        int[] apps = {R.id.shareInsta, R.id.sharewhatsapp, R.id.shareFacebook, R.id.shareTwitter};
        // packages[0], null, belongs to the chooser's send. Entries 1 to 4 pair with apps[i - 1],
        // which is why the click uses the shifted index.
        String[] packages = {null, "com.instagram.android", "com.whatsapp", "com.facebook.katana", "com.twitter.android"};
        for (int i = 0; i < packages.length; i++) {
            if (i > 0) {
                click(activity.findViewById(apps[i - 1]));
                send = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Each shared stream is read back through the content resolver and must decode to the
            // bright shot.
            assertEquals(BRIGHT_SHOT, centre(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(shared))));
        }
    }

    @Test
    public void shareWithOpensTheShareScreen() throws Exception {
        // The MainFrag is kept so the saved message can be read after the share screen.
        MainFrag main = brightShot();
        click(activity.findViewById(R.id.share_with));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share with starts ShareActivity by class name, with the photo's file path as its data.
        // Building that activity from the intent shows the same picture.
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertBrightShot(share.getData().getPath());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals(BRIGHT_SHOT, centre(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_image)).getDrawable()).getBitmap()));
        // saved already: save shows where; back pressed while that message shows leaves cleanly
        click(activity.findViewById(R.id.save));
        boolean[] shown = {false};
        // Posted 1500 ms ahead, so it runs inside idle(3000). It records whether the Saved at
        // message is showing and then presses back while it is.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            shown[0] = main.tvSaved.isShown() && main.tvSaved.getText().toString().startsWith("Saved at: ");
            activity.onBackPressed();
        }, 1500);
        // idle(3000) runs the posted check and back press.
        idle(3000);
        assertTrue(shown[0]);
        // After that back press the camera is showing.
        assertTrue(showing() instanceof CameraFrag);
    }

    @Test
    public void goToCutOpensTheCutOutScreen() throws Exception {
        // The cut screen receives the shot's path as a single string under SELECTED_IMAGES.
        brightShot();
        click(activity.findViewById(R.id.ivGoToCut));
        assertTrue(showing() instanceof CutOutImageFrag);
        assertBrightShot(showing().getArguments().getString("SELECTED_IMAGES"));
    }

    @Test
    public void goToEditOpensTheCollageEditor() throws Exception {
        // The collage editor receives the shot as the first entry of a string list under the same
        // key.
        brightShot();
        click(activity.findViewById(R.id.ivGoToEdit));
        assertTrue(showing() instanceof GridCollageFragment);
        assertBrightShot(showing().getArguments().getStringArrayList("SELECTED_IMAGES").get(0));
    }

    @Test
    public void backReturnsToTheCameraForAnotherShot() throws Exception {
        // MainFrag's back button returns to the camera, where a second shot again reaches
        // MainFrag.
        brightShot();
        click(activity.findViewById(R.id.ivBackShare));
        assertTrue(showing() instanceof CameraFrag);
        assertTrue(shoot() instanceof MainFrag);
    }
}
