/*
 * Exercises the collage's picture tools, each on the selected photo and, where it applies, on an
 * added photo sticker: flip, rotate, delete, filter, adjust, blur and crop, plus a cancelled
 * picker and saves that cannot write. Each test first selects the photo or adds a sticker so the
 * matching tool bar shows. It then opens the tool's screen from the intent the app started, works
 * that screen, hands its result back with answer, and polls with waitFor until the redrawn picture
 * shows the change. The expected colour arrays come from shown and cover the photo's four
 * quarters.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Test;

/** The picture tools on the collage's photo and photo sticker; each result replaces what was edited. */
public class CollageToolsJobTest extends CollageJobBase {
    /**
     * The sticker's colours differ from the photo's RED, GREEN, BLUE and CLEAR, so a pixel of the
     * sticker can be told apart from one of the photo.
     */
    static final int MAGENTA = Color.MAGENTA, CYAN = Color.CYAN;

    void selectPhoto() {
        click(photoView());
        // The tool bar for a selected photo is cont_category2; the delete test later expects
        // cont_category1 once the photo is gone.
        assertEquals(View.VISIBLE, gcf.cont_category2.getVisibility());
    }

    void addPhotoSticker() {
        click(R.id.cv_add);
        // The argument order matches the quarter order of the arrays, so the left half is magenta
        // and the right half cyan; cropping to the left half should therefore leave no cyan.
        pick(photo(300, 200, MAGENTA, CYAN, MAGENTA, CYAN));
        assertEquals(View.VISIBLE, gcf.cv_filters.getVisibility());
    }

    static boolean grey(int c) {
        // Only red against green and green against blue are compared, so red and blue may differ
        // by up to 14; pure red (255, 0, 0) fails, while a mono filter's output passes.
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.green(c)) < 8 && Math.abs(Color.green(c) - Color.blue(c)) < 8;
    }

    /** Picks filter thumbnail n on the filter screen the app started and presses Done there. */
    void filter(int n) {
        Intent started = started(FilterFragment.class.getName());
        SubActivity sub = screen(SubActivity.class, started);
        FilterFragment ff = (FilterFragment) sub.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        // The thumbnails fill in asynchronously, so the wait lasts until index n exists before row
        // reads it.
        waitFor(() -> ff.rvthumbView.getChildCount() > n);
        View thumb = row(ff.rvthumbView, n, 0);
        // The tap goes to the thumbnail's centre, in the list's own coordinates.
        tap(ff.rvthumbView, thumb.getX() + thumb.getWidth() / 2f, thumb.getY() + thumb.getHeight() / 2f);
        click(sub.findViewById(R.id.iv_done));
        answer(started, sub);
    }

    /** Drags the right edge of the crop frame to the middle of the picture and presses Done. */
    UCropActivity cropLeftHalf(Intent started) {
        UCropActivity crop = screen(UCropActivity.class, started);
        // The crop view is taken by position in the screen's layout, so a change to that layout
        // breaks this lookup.
        View view = ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Only the picture's bounds are decoded, to learn its size without loading pixels.
        BitmapFactory.decodeFile(((Uri) started.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath(), size);
        float edge = 24 * crop.getResources().getDisplayMetrics().density;
        // k is the scale that fits the picture inside the view less a 24 dp margin on each side.
        // For a 1000x1000 view, a 48 px margin and a 300x200 picture, k = min(904/300, 904/200) ≈
        // 3.01, so the picture spans 904 px and its right edge sits 452 px right of centre.
        float k = Math.min((view.getWidth() - 2 * edge) / size.outWidth, (view.getHeight() - 2 * edge) / size.outHeight);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Dragging that right edge to the centre leaves the left half of the picture in the frame.
        drag(view, x + size.outWidth * k / 2, y, x, y);
        click(crop.findViewById(android.R.id.button1));
        return crop;
    }

    @Test
    public void flipBothWaysRotateAndDelete() {
        selectPhoto();
        click(R.id.cv_h_flip);
        // Each check waits for the first quarter to change because the flip redraws
        // asynchronously. Read as top-left, top-right, bottom-left, bottom-right, the horizontal
        // flip swaps the columns, the vertical flip swaps the rows, and the rotation turns the
        // picture clockwise.
        waitFor(() -> shown(photoView())[0] == BLUE);
        assertArrayEquals(new int[]{BLUE, RED, CLEAR, GREEN}, shown(photoView()));
        click(R.id.cv_v_flip);
        waitFor(() -> shown(photoView())[0] == CLEAR);
        assertArrayEquals(new int[]{CLEAR, GREEN, BLUE, RED}, shown(photoView()));
        click(R.id.cv_rotate);
        waitFor(() -> shown(photoView())[0] == BLUE);
        assertArrayEquals(new int[]{BLUE, CLEAR, RED, GREEN}, shown(photoView()));
        Bitmap rotated = ((BitmapDrawable) photoView().getDrawable()).getBitmap();
        // A width to height ratio of 2/3 shows that the rotation swapped the picture's sides.
        assertEquals(2 / 3f, rotated.getWidth() / (float) rotated.getHeight(), 0.01f);

        click(R.id.cv_delete);
        assertEquals(View.VISIBLE, gcf.cont_category1.getVisibility());
        Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.no_image);
        // After a delete, the frame shows the no_image drawable and the photo tool bar gives way
        // to cont_category1.
        assertTrue(((BitmapDrawable) photoView().getDrawable()).getBitmap().sameAs(placeholder));

        // crop has no photo to open; the emptied frame takes a new one
        click(R.id.cv_edit_crop);
        click(photoView());
        pick(photo(100, 200, GREEN, GREEN, RED, RED));
        waitFor(() -> shown(photoView())[0] == GREEN);
        assertArrayEquals(new int[]{GREEN, GREEN, RED, RED}, shown(photoView()));
        // The 100x200 replacement photo resizes the collage frame to its 1:2 shape.
        assertEquals(1 / 2f, gcf.fl_collage.getLayoutParams().width / (float) gcf.fl_collage.getLayoutParams().height, 0.01f);
    }

    @Test
    public void filterOnThePhotoAndOnThePhotoSticker() {
        selectPhoto();
        click(R.id.cv_filters);
        filter(4); // Mono
        waitFor(() -> grey(shown(photoView())[0]));
        assertTrue(grey(shown(photoView())[1]));

        addPhotoSticker();
        click(R.id.cv_filters);
        filter(4);
        waitFor(() -> grey(shot(gcf.stickerView).getPixel(400, 333)));
        // The photo keeps its earlier grey after the sticker is filtered, so the second filter
        // changed only the sticker.
        assertTrue(grey(shown(photoView())[0]));
    }

    @Test
    public void adjustBrightensThePhoto() {
        selectPhoto();
        click(R.id.cv_adjust);
        Intent started = started(AdjustFrag.class.getName());
        SubActivity sub = screen(SubActivity.class, started);
        AdjustFrag af = (AdjustFrag) sub.getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());
        // The brightness bar is found by child position within AdjustFrag's first category.
        StartPointSeekBar brightness = (StartPointSeekBar) ((ViewGroup) af.cont_category1.getChildAt(1)).getChildAt(1);
        // The drag runs from the bar's middle to its right end, raising brightness above the bar's
        // start point.
        drag(brightness, brightness.getWidth() / 2f, 5, brightness.getWidth(), 5);
        click(sub.findViewById(R.id.iv_done));
        answer(started, sub);
        waitFor(() -> Color.green(shown(photoView())[0]) > 100);
        // Brightening the red quarter lifts green above 100 while red stays at its maximum.
        assertEquals(255, Color.red(shown(photoView())[0]));
    }

    @Test
    public void blurSoftensThePhoto() {
        selectPhoto();
        click(R.id.cv_blur);
        Intent started = started(BlurFragment.class.getName());
        SubActivity sub = screen(SubActivity.class, started);
        click(sub.findViewById(R.id.cv_circle_blur));
        View panel = sub.findViewById(R.id.fl_main);
        // The wait lasts until the preview has drawn the photo near the left border, so that Done
        // has something to apply to.
        waitFor(() -> Color.green(shot(panel).getPixel(3, panel.getHeight() / 2 - 3)) > 0);
        click(sub.findViewById(R.id.iv_done));
        answer(started, sub);
        // the red/green edge at the left border, outside the focus circle, is blurred
        waitFor(() -> {
            // Until the result loads, the drawable may not be a BitmapDrawable.
            if (!(photoView().getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) photoView().getDrawable()).getBitmap();
            int c = b.getPixel(5, b.getHeight() / 2 - 3);
            return Color.red(c) > 0 && Color.green(c) > 0;
        });
    }

    @Test
    public void cropThePhotoAndThePhotoSticker() {
        click(R.id.cv_edit_crop);
        Intent started = started(UCropActivity.class.getName());
        answer(started, cropLeftHalf(started));
        waitFor(() -> shown(photoView())[1] == RED);
        assertArrayEquals(new int[]{RED, RED, GREEN, GREEN}, shown(photoView()));
        assertEquals(750, gcf.fl_collage.getLayoutParams().width);

        addPhotoSticker();
        click(R.id.cv_crop);
        started = started(UCropActivity.class.getName());
        answer(started, cropLeftHalf(started));
        // The wait lasts until the cyan half is gone, and more than 100 magenta pixels show the
        // sticker is still there.
        waitFor(() -> count(shot(gcf.stickerView), CYAN) == 0);
        assertTrue(count(shot(gcf.stickerView), MAGENTA) > 100);
    }

    @Test
    public void cancelledPickerAndUnchangedFilterLeaveTheCollage() {
        click(R.id.cv_add);
        returnTo(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_CANCELED, null);
        Bitmap stickers = shot(gcf.stickerView);
        // The sticker layer stays fully transparent, so the cancelled pick added nothing.
        assertTrue(stickers.sameAs(Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.GONE, gcf.loading_indicator_view.getVisibility());

        selectPhoto();
        click(R.id.cv_filters);
        Intent started = started(FilterFragment.class.getName());
        SubActivity sub = screen(SubActivity.class, started);
        click(sub.findViewById(R.id.iv_done)); // "Normal" kept: the screen closes without a result
        answer(started, sub);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
        // The photo still shows its first colours, unchanged by the filter screen.
        assertArrayEquals(new int[]{RED, BLUE, GREEN, CLEAR}, shown(photoView()));
    }

    /** A file stands where the picture folder goes: the filter and the collage save nothing and stay usable. */
    @Test
    public void savesWithNoPictureFolderLeaveTheScreensUsable() throws Exception {
        selectPhoto();
        click(R.id.cv_filters);
        Intent started = started(FilterFragment.class.getName());
        SubActivity sub = screen(SubActivity.class, started);
        FilterFragment ff = (FilterFragment) sub.getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        waitFor(() -> ff.rvthumbView.getChildCount() > 4);
        // The blocking file is made after the thumbnails load and before Done, so only the save
        // runs into it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CutPaste_photo").createNewFile());
        View thumb = row(ff.rvthumbView, 4, 0);
        tap(ff.rvthumbView, thumb.getX() + thumb.getWidth() / 2f, thumb.getY() + thumb.getHeight() / 2f);
        click(sub.findViewById(R.id.iv_done));
        waitFor(() -> ff.action_save.getVisibility() == View.GONE);
        assertFalse(sub.isFinishing());
        // The filter screen stays open and its stop_all_actions cover is hidden, so it still takes
        // touches.
        assertFalse(sub.findViewById(R.id.stop_all_actions).isShown());

        returnTo(started, Activity.RESULT_CANCELED, null);
        // Clearing the started activities lets the final check see only what the collage's Done
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        click(R.id.iv_done);
        waitFor(() -> !activity.findViewById(R.id.stop_all_actions).isShown());
        // After the failed save, the loading indicator is INVISIBLE rather than GONE, and no
        // screen is started.
        assertEquals(View.INVISIBLE, gcf.loading_indicator_view.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
