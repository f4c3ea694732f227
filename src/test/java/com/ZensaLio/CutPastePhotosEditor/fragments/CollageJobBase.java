package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** The collage editor opened from the home screen's edit button with a photo picked, and the user's means: clicks, touches, picker answers, screenshots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class CollageJobBase {
    static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN, CLEAR = Color.TRANSPARENT;
    ActivityController<MainActivity> editor;
    MainActivity activity;
    GridCollageFragment gcf;

    @Before
    public void openCollage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreConnection.connect(RuntimeEnvironment.getApplication());
        editor = Robolectric.buildActivity(MainActivity.class).setup();
        activity = editor.get();
        idle(100);
        click(activity.findViewById(R.id.iv_edit));
        pick(photo(300, 200, RED, BLUE, GREEN, CLEAR));
        gcf = (GridCollageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
        waitFor(() -> photoView().getDrawable() instanceof BitmapDrawable);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks and image loads post to it). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 2000);
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(View v) {
        assertTrue(v.performClick());
        idle(300);
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    /** A finger put down at (x0, y0), moved in ten steps to (x1, y1) and lifted. */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(300);
    }

    static void tap(View v, float x, float y) {
        drag(v, x, y, x, y);
    }

    /** A list row, or the view with the given id in it. */
    static View row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y += 2)
            for (int x = 0; x < b.getWidth(); x += 2)
                if (b.getPixel(x, y) == color) n++;
        return n;
    }

    /** The colours at the middles of the picture's four quarters: TL, TR, BL, BR. */
    static int[] quarters(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        return new int[]{b.getPixel(w / 4, h / 4), b.getPixel(3 * w / 4, h / 4), b.getPixel(w / 4, 3 * h / 4), b.getPixel(3 * w / 4, 3 * h / 4)};
    }

    /** The quarters of the picture a view shows; 1s while it shows none (a placeholder). */
    static int[] shown(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? quarters(((BitmapDrawable) v.getDrawable()).getBitmap()) : new int[]{1, 1, 1, 1};
    }

    ImageView photoView() {
        return (ImageView) gcf.fl_dynamic.getChildAt(0);
    }

    /** A PNG in four coloured quarters, offered by a content provider at a content:// Uri. */
    Uri photo(int w, int h, int tl, int tr, int bl, int br) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] colors = {tl, tr, bl, br};
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) b.setPixel(x, y, colors[(y < h / 2 ? 0 : 2) + (x < w / 2 ? 0 : 1)]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/images/media/" + SystemClock.uptimeMillis() + tl);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /** The next screen the app starts with this action or of this class (the home screen's purchase offer is passed over). */
    Intent started(String name) {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && (name.equals(next[0].getAction())
                || next[0].getComponent() != null && name.equals(next[0].getComponent().getClassName())));
        return next[0];
    }

    /** Opens the screen the app started, as Android would. */
    static <T extends Activity> T screen(Class<T> type, Intent started) {
        T screen = Robolectric.buildActivity(type, started).setup().get();
        idle(300);
        return screen;
    }

    /** Once the screen closes, hands its result to the editor as Android does. */
    void answer(Intent started, Activity screen) {
        waitFor(screen::isFinishing);
        returnTo(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Answers the picker the last click opened as the system picker does. */
    void pick(Uri uri) {
        returnTo(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The editor, stopped while the other screen showed, comes back with that screen's result, as on Android. */
    void returnTo(Intent started, int resultCode, Intent result) {
        editor.pause().stop().restart();
        shadowOf(activity).receiveResult(started, resultCode, result);
        editor.resume();
        idle(300);
    }
}
