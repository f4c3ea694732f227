package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.ShowCaseAdapter;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Home's background button: a scene, a picked photo, the cut-out screen and its Done, as a user works them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutOutJobTest {
    static final int BLUE = Color.BLUE, GREEN = Color.GREEN;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    CutOutImageFrag cut;

    @Before
    public void openScenes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StoreConnection.connect(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
        activity.findViewById(R.id.iv_background).performClick();
        idle(500);
    }

    static Fragment showing(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while AsyncTasks and Glide's threads work, until `done` holds (5 s at most). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A 300x200 photo, blue on the left half, green on the right, as the picker's file. */
    static File photo() throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(BLUE);
        Canvas c = new Canvas(b);
        c.clipRect(150, 0, 300, 200);
        c.drawColor(GREEN);
        return save(b, "photo.png");
    }

    static File save(Bitmap b, String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Answers the screen the app started for requestCode as Android does: this activity stops
     * while it shows and gets the result as it comes back. The started intent is returned.
     */
    Intent answer(int requestCode, int result, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        controller.pause().stop();
        shadowOf(activity).receiveResult(started.intent, result, data);
        controller.restart().resume();
        idle(500);
        return started.intent;
    }

    /** The system picker answers with the picture's Uri. */
    void pick(int requestCode, Uri uri) {
        assertEquals(Intent.ACTION_GET_CONTENT, answer(requestCode, Activity.RESULT_OK, new Intent().setData(uri)).getAction());
    }

    /** A finger stroke through the given points (x, y, x, y, ...) in 5 px steps. */
    static void stroke(View v, float... p) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        for (int i = 2; i < p.length; i += 2) {
            int n = (int) Math.max(1, Math.hypot(p[i] - p[i - 2], p[i + 1] - p[i - 1]) / 5);
            for (int k = 1; k <= n; k++)
                v.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE,
                        p[i - 2] + (p[i] - p[i - 2]) * k / n, p[i - 1] + (p[i + 1] - p[i - 1]) * k / n, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1], 0));
        idle(0);
        draw(v.getRootView());
    }

    /** A touch (action) on a bar at fraction f of its width. */
    static void setBar(View bar, float f, int action) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getWidth() * f, 1, 0));
    }

    static Bitmap draw(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Picks scene `scene` on the gallery and the photo in the picker: the cut-out screen opens. */
    void openCutOut(int scene) throws Exception {
        GridBgDisplay grid = (GridBgDisplay) showing(activity);
        grid.recyclerView.findViewHolderForAdapterPosition(scene).itemView.findViewById(R.id.frame).performClick();
        idle(0);
        pick(23, Uri.fromFile(photo()));
        cut = (CutOutImageFrag) showing(activity);
        draw(activity.getWindow().getDecorView());
    }

    /** What compare (press and hold) shows: the cut alone, transparent elsewhere. */
    Bitmap compare() {
        long t = SystemClock.uptimeMillis();
        cut.ivCompare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Bitmap shown = draw(cut.ivMain);
        cut.ivCompare.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        return shown;
    }

    /** Whether `shown` has the colour of drawable `id` (a flat-coloured picture) at its top edge. */
    static boolean showsAtTop(Bitmap shown, int id) {
        Bitmap d = ((BitmapDrawable) RuntimeEnvironment.getApplication().getResources().getDrawable(id)).getBitmap();
        int a = shown.getPixel(shown.getWidth() / 2, 3), b = d.getPixel(d.getWidth() / 2, 3);
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    static boolean showsScene(BackgroundFragment bg, int scene) {
        return showsAtTop(draw(bg.clg_bg), Template.getTemplates().get(scene).getThumbnail());
    }

    static boolean in(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y)) == 255;
    }

    static boolean out(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y)) == 0;
    }

    @Test
    public void freeSceneLeadsToThePickerAndThePhotoToTheCutOutWithHelpOnce() throws Exception {
        GridBgDisplay grid = (GridBgDisplay) showing(activity);
        assertEquals(30, grid.recyclerView.getAdapter().getItemCount());
        assertTrue(grid.recyclerView.getChildAt(0).isShown());
        // a card that showed a template without a name, scrolled out and reused, shows names again
        Template first = ((ShowCaseAdapter) grid.recyclerView.getAdapter()).items.get(0);
        String name = first.name;
        first.name = "";
        grid.recyclerView.getAdapter().notifyDataSetChanged();
        idle(100);
        assertEquals(View.INVISIBLE, grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvtitle).getVisibility());
        grid.recyclerView.scrollBy(0, 1500);
        idle(100);
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++)
            assertEquals(View.VISIBLE, grid.recyclerView.getChildAt(i).findViewById(R.id.tvtitle).getVisibility());
        grid.recyclerView.scrollBy(0, -1500);
        first.name = name;

        // a cancelled picker leaves the scenes showing
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frame).performClick();
        answer(23, Activity.RESULT_CANCELED, null);
        assertSame(grid, showing(activity));

        openCutOut(2);
        assertEquals(2, activity.selectedBackground);
        // the photo fills the drawing view: blue left, green right
        Bitmap shown = draw(cut.ivMain);
        assertEquals(BLUE, shown.getPixel(20, 100));
        assertEquals(GREEN, shown.getPixel(shown.getWidth() - 20, 100));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpFrag.class.getName(), help.getAction());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, help).setup().get();
        assertTrue(sub.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HelpFrag);

        click(R.id.iv_help);
        assertEquals(HelpFrag.class.getName(), shadowOf(activity).getNextStartedActivity().getAction());

        // a second cut-out does not open help by itself
        activity.onBackPressed();
        idle(500);
        openCutOut(0);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void brushSizeEraserUndoRedoAndCompare() throws Exception {
        openCutOut(0);
        View v = cut.ivMain;
        stroke(v, 40, 50, 280, 50);
        Bitmap c = compare();
        assertEquals(BLUE, c.getPixel(60, 50));
        assertEquals(GREEN, c.getPixel(260, 50));
        assertTrue(out(c, 60, 80) && out(c, 20, 50));
        // compare released: the photo shows again, with the stroke painted on it
        assertEquals(BLUE, draw(v).getPixel(60, 150));

        // the largest brush
        setBar(cut.sb_brushSize, 1, MotionEvent.ACTION_UP);
        stroke(v, 40, 150, 280, 150);
        c = compare();
        assertTrue(in(c, 160, 110) && in(c, 160, 190) && out(c, 160, 90));

        // the eraser (its bar sets the size it erases with) cuts across both strokes
        click(R.id.iv_eraser);
        assertEquals(View.GONE, cut.iv_fill.getVisibility());
        click(R.id.iv_eraser_size);
        assertEquals(View.VISIBLE, cut.ll_sb_size.getVisibility());
        setBar(cut.sb_brushSize, 0.2f, MotionEvent.ACTION_UP);
        stroke(v, 160, 20, 160, 200);
        c = compare();
        assertTrue(out(c, 160, 50) && out(c, 160, 150) && in(c, 100, 50));

        click(R.id.iv_undo);
        assertTrue(in(compare(), 160, 50));
        click(R.id.iv_redo);
        assertTrue(out(compare(), 160, 50));
        click(R.id.iv_undo);
        click(R.id.iv_undo);
        click(R.id.iv_undo);
        assertTrue(out(compare(), 60, 50));

        // back to the brush: its styles show again
        click(R.id.iv_brush);
        assertEquals(View.VISIBLE, cut.iv_fill.getVisibility());
    }

    @Test
    public void fillOutlineAnchorAndFeatheredEdge() throws Exception {
        openCutOut(0);
        View v = cut.ivMain;
        // fill: an open V is filled as a shape
        click(R.id.iv_fill);
        stroke(v, 20, 20, 60, 100, 100, 20);
        Bitmap c = compare();
        assertTrue(in(c, 60, 40) && out(c, 60, 130));

        // outline: a lasso, closed back to its start and filled, whatever the brush size
        click(R.id.iv_outline);
        assertEquals(View.INVISIBLE, cut.ll_sb_size.getVisibility());
        stroke(v, 150, 20, 300, 20, 300, 120);
        c = compare();
        assertTrue(in(c, 260, 40) && out(c, 170, 100));

        // anchor: the stroke lands the chosen distance above the finger
        click(R.id.iv_stroke);
        click(R.id.iv_anchor);
        assertEquals(View.VISIBLE, cut.ll_sb_distance.getVisibility());
        setBar(cut.sb_distance, 0.5f, MotionEvent.ACTION_MOVE);
        float d = cut.ivMain.getAnchorDistance();
        assertTrue(d > 100 && d < 200);
        stroke(v, 120, 200, 140, 200);
        c = compare();
        assertTrue(in(c, 130, 200 - Math.round(d)) && out(c, 130, 120));

        // feathered edge: the cut's border fades instead of ending sharp
        int hard = 0, soft = 0;
        for (int x = 0; x < c.getWidth(); x++) {
            int a = Color.alpha(c.getPixel(x, 60));
            if (a > 0 && a < 255) hard++;
        }
        click(R.id.ivBlur);
        c = compare();
        for (int x = 0; x < c.getWidth(); x++) {
            int a = Color.alpha(c.getPixel(x, 60));
            if (a > 0 && a < 255) soft++;
        }
        assertTrue(soft > hard + 10);
    }

    /** A file stands where the picture folder goes: Done makes nothing and the cut-out stays usable. */
    @Test
    public void doneWithNoPictureFolderStaysOnTheCutOut() throws Exception {
        openCutOut(3);
        click(R.id.iv_fill);
        stroke(cut.ivMain, 100, 50, 220, 50, 160, 150);
        File dir = new File(Environment.getExternalStorageDirectory(), "CutPaste_photo");
        dir.renameTo(new File(dir.getParentFile(), "moved"));
        assertTrue(dir.createNewFile());
        click(R.id.iv_done);
        waitFor(() -> !activity.findViewById(R.id.stop_all_actions).isShown());
        assertTrue(!activity.findViewById(R.id.stop_all_actions).isShown());
        assertSame(cut, showing(activity));
    }

    @Test
    public void doneSavesTheTrimmedCutAndOpensTheBackgroundWithTheScene() throws Exception {
        openCutOut(3);
        click(R.id.iv_fill);
        stroke(cut.ivMain, 100, 50, 220, 50, 160, 150);
        click(R.id.iv_done);
        waitFor(() -> showing(activity) instanceof BackgroundFragment && showsScene((BackgroundFragment) showing(activity), 3));

        File[] saved = new File(Environment.getExternalStorageDirectory(), "CutPaste_photo/.temp").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // trimmed to the triangle, the photo inside, clear around it
        assertTrue(png.getWidth() > 110 && png.getWidth() < 130 && png.getHeight() > 90 && png.getHeight() < 110);
        int w = png.getWidth(), h = png.getHeight();
        assertEquals(BLUE, png.getPixel(w / 4, h / 4));
        assertEquals(GREEN, png.getPixel(w * 3 / 4, h / 4));
        assertTrue(out(png, 0, h - 1) && out(png, w - 1, h - 1));

        BackgroundFragment bg = (BackgroundFragment) showing(activity);
        assertEquals(saved[0].getPath(), bg.stickerView.getCurrentSticker().getTag());
        assertTrue(showsScene(bg, 3));
    }
}
