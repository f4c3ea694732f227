/*
 * Drives the background editor end to end through CutOutJobTest's flow. Before each test it opens
 * scene 0, cuts a triangle with the fill brush, presses Done, stores the cut sticker's tag as
 * cutPath and clears the queue of started activities. The tests then click panels, tap the sticker
 * view and answer started activities with generated one-colour pictures. They read pixels back
 * from drawn views to check backgrounds, added photos, stickers and text, the photo tools, saving,
 * a missing picture folder and the back button. The click and tap helpers end with idle(500), so
 * each assertion sees the result of the action before it.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.draw;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.idle;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.save;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.showing;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.showsAtTop;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.showsScene;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CutOutJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.ShareActivity;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The background editor the cut-out's Done opens, as a user works it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundJobTest {
    /**
     * The shared flow object; openEditor reuses its activity and its cut fragment after running
     * its steps.
     */
    CutOutJobTest flow = new CutOutJobTest();
    MainActivity activity;
    BackgroundFragment bg;
    /**
     * The cut sticker's tag right after Done; the filter test expects the filter screen to receive
     * exactly this value.
     */
    String cutPath;

    /** Home, background, scene 0, the photo, a triangle cut with the fill brush, Done. */
    @Before
    public void openEditor() throws Exception {
        flow.openScenes();
        flow.openCutOut(0);
        flow.click(R.id.iv_fill);
        // The three corners of a triangle drawn on the cut view's main image with the fill brush
        // chosen above.
        CutOutJobTest.stroke(flow.cut.ivMain, 100, 50, 220, 50, 160, 150);
        flow.click(R.id.iv_done);
        activity = flow.activity;
        // Done does not switch fragments at once, so the test waits until the background editor
        // shows scene 0 before reading its fields.
        waitFor(() -> showing(activity) instanceof BackgroundFragment && showsScene((BackgroundFragment) showing(activity), 0));
        bg = (BackgroundFragment) showing(activity);
        cutPath = bg.stickerView.getCurrentSticker().getTag();
        // Clears the activities started during setup, so each test's peek and get calls see only
        // that test's own launches.
        shadowOf(activity).clearNextStartedActivities();
    }

    void click(View v) {
        v.performClick();
        idle(500);
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    /** A tap on the sticker view at (x, y), as a finger. */
    void tap(View v, float x, float y) {
        // Down and up share the down time t, and the up comes 50 ms later, so the pair reads as
        // one short tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    View item(RecyclerView rv, int position) {
        // Works only for positions the RecyclerView has bound; an unbound position gives a null
        // holder and a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A 60 by 40 picture filled with one colour and saved under name through CutOutJobTest.save,
     * which returns the file.
     */
    static File picture(int color, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return save(b, name);
    }

    /**
     * Integer division, so for a 60 by 40 picture this reads pixel (30, 20).
     */
    int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    Bitmap stickerPicture() {
        // The cast needs the current sticker to draw a BitmapDrawable; a text sticker would throw
        // ClassCastException here.
        return ((BitmapDrawable) bg.stickerView.getCurrentSticker().getDrawable()).getBitmap();
    }

    @Test
    public void scenesTexturesColoursAndAGalleryPictureAsBackground() throws Exception {
        assertTrue(showsScene(bg, 0));
        click(R.id.cv_background);
        assertEquals(View.VISIBLE, bg.cont_category4.getVisibility());
        assertEquals(View.VISIBLE, bg.rv_bgimg.getVisibility());

        // Item 2 of the background image list picks scene 2, which loads later, hence the wait.
        click(item(bg.rv_bgimg, 2).findViewById(R.id.frame));
        waitFor(() -> showsScene(bg, 2));
        assertTrue(showsScene(bg, 2));

        click(R.id.cv_bg_texture);
        assertEquals(View.VISIBLE, bg.ll_bg.getVisibility());
        View tile = item(bg.ll_bg, 2);
        // The texture list is touched at the centre of its third tile, found from the tile's
        // position inside the list.
        tap(bg.ll_bg, tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        // The texture with tile id 2 should then show at the top of the drawn background.
        waitFor(() -> showsAtTop(draw(bg.clg_bg), Template.getTileIds().get(2)));
        assertTrue(showsAtTop(draw(bg.clg_bg), Template.getTileIds().get(2)));

        click(R.id.cv_bg_color);
        assertEquals(View.VISIBLE, bg.rv_bg_color.getVisibility());
        click(item(bg.rv_bg_color, 2).findViewById(R.id.cont));
        // Index 2 of color_list, the same position clicked above, is expected at pixel (5, 5) of
        // the background.
        int red = activity.getResources().getIntArray(R.array.color_list)[2];
        assertEquals(red, draw(bg.clg_bg).getPixel(5, 5));

        // a gallery picture: the system picker answers with a content Uri
        click(R.id.cv_bg_image);
        // Nothing provides this content Uri; registerInputStream makes the resolver return the
        // yellow picture's bytes for it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(picture(Color.YELLOW, "yellow.png")));
        // pick answers request 27 with this Uri, as the system picker would.
        flow.pick(27, uri);
        waitFor(() -> draw(bg.clg_bg).getPixel(5, 5) == Color.YELLOW);
        assertEquals(Color.YELLOW, draw(bg.clg_bg).getPixel(5, 5));
    }

    @Test
    public void addAPhotoAStickerAndTextWithItsTools() throws Exception {
        click(R.id.cv_add);
        File photo = picture(Color.RED, "red.png");
        // Answers request 24 with a file Uri; the new photo sticker's tag is that file's path, and
        // its centre is red.
        flow.pick(24, Uri.fromFile(photo));
        assertEquals(photo.getPath(), bg.stickerView.getCurrentSticker().getTag());
        assertEquals(Color.RED, centre(stickerPicture()));

        click(R.id.cv_sticker);
        assertEquals(View.VISIBLE, bg.cont_stickers.getVisibility());
        // The first child fragment is the first sticker page; its first item adds a sticker tagged
        // "sticker" and closes the panel.
        StickerItemFragment page = (StickerItemFragment) bg.getChildFragmentManager().getFragments().get(0);
        click(item(page.recyclerView, 0).findViewById(R.id.frame));
        assertEquals(View.GONE, bg.cont_stickers.getVisibility());
        assertEquals("sticker", bg.stickerView.getCurrentSticker().getTag());

        click(R.id.cv_text);
        assertEquals(View.VISIBLE, bg.cont_text.getVisibility());
        // Two lines of text, the first shorter than the second, which the alignment checks below
        // rely on.
        bg.textSelected.setText("Hi\nworld");
        click(R.id.iv_text_done);
        TextSticker text = (TextSticker) bg.stickerView.getCurrentSticker();
        assertEquals("Hi\nworld", text.getText());
        assertEquals(View.VISIBLE, bg.cont_category3.getVisibility());

        click(R.id.cv_text_color);
        click(item(bg.rvColors, 4).findViewById(R.id.cont));
        int purple = activity.getResources().getIntArray(R.array.color_list)[4];
        // Index 4 of color_list, just clicked, becomes the text colour, and ink reports where that
        // colour shows.
        int[] ink = ink(purple);
        // centred: the short first line starts further right than the second
        assertTrue(ink[3] > 50 && ink[0] > ink[1] + 5);
        click(R.id.cv_aligment);
        click(R.id.btn_left_align);
        int[] left = ink(purple);
        // Left aligned, the two lines start less than 4 px apart.
        assertTrue(Math.abs(left[0] - left[1]) < 4);

        click(R.id.cv_text_config);
        click(R.id.cv_font);
        // The text view inside the text-config card must keep the textPrimary colour after the
        // font panel opens.
        TextView edit = (TextView) ((ViewGroup) bg.rootView.findViewById(R.id.cv_text_config)).getChildAt(1);
        assertEquals(activity.getResources().getColor(R.color.textPrimary), edit.getCurrentTextColor());
        click(item(bg.rvFonts, 3).findViewById(R.id.cont));
        // Font 3 changes the inked width by more than 3 px compared with the left-aligned text.
        assertTrue(Math.abs(ink(purple)[2] - left[2]) > 3);

        click(R.id.cv_texture);
        click(item(bg.rvTextures, 0).findViewById(R.id.cont));
        // A texture replaces the plain colour, so no pixel of that colour is left.
        assertEquals(0, ink(purple)[3]);

        click(R.id.cv_text_opacity);
        // A move event at bar position 0 sets the text sticker's alpha to 40.
        CutOutJobTest.setBar(bg.sb_text_opacity, 0, MotionEvent.ACTION_MOVE);
        assertEquals(40, text.getAlpha());
    }

    /** Where the text's colour shows: the first line's left edge, the last line's, the width, the pixel count. */
    int[] ink(int colour) {
        // The first pass finds the bounding box and pixel count of the colour. The second pass
        // splits the box's rows at its vertical middle and takes the leftmost inked x above the
        // middle as the first line's edge and below it as the last line's.
        Bitmap b = draw(bg.stickerView);
        int top = b.getHeight(), bottom = 0, left = b.getWidth(), right = 0, n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (b.getPixel(x, y) == colour) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    n++;
                }
        // Both start at the bitmap width, so a line with no ink reports the width; with no ink at
        // all, top is greater than bottom and the second pass does nothing.
        int first = b.getWidth(), last = b.getWidth();
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = top; y <= bottom; y++)
                if (b.getPixel(x, y) == colour) {
                    // For example, ink in rows 10 to 30 gives a middle of 20, so rows 10 to 19
                    // count as the first line and rows 20 to 30 as the last.
                    if (y < (top + bottom) / 2) first = Math.min(first, x);
                    else last = Math.min(last, x);
                }
        // With no ink, right - left is negative, because left stays at the width and right stays
        // at 0.
        return new int[]{first, last, right - left, n};
    }

    /**
     * The editor started for requestCode answers as it does: a picture of `color` in the output file it was
     * given under `key` (or in a file of its own), RESULT_OK with that file's Uri. The photo sticker then shows it.
     */
    Intent answer(int requestCode, int color, String key) throws Exception {
        // Reads the next activity started for a result without removing it from the queue, to find
        // the output location it was given.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        File file = picture(color, "result" + requestCode + ".png");
        if (key != null) {
            // String.valueOf lets the extra be either a String or a Uri before it is parsed; its
            // path is the file the tool was told to write.
            File given = new File(Uri.parse(String.valueOf(started.getExtras().get(key))).getPath());
            // renameTo returns false instead of throwing, so the assert turns a failed move into a
            // test failure.
            assertTrue(file.renameTo(given));
            file = given;
        }
        Uri uri = Uri.fromFile(file);
        // Both the data Uri and the ucrop output extra carry the file, so the fragment finds the
        // picture whichever one it reads.
        flow.answer(requestCode, Activity.RESULT_OK, new Intent().setData(uri).putExtra("com.yalantis.ucrop.OutputUri", uri));
        assertEquals(file.getPath(), bg.stickerView.getCurrentSticker().getTag());
        assertEquals(color, centre(stickerPicture()));
        return started;
    }

    @Test
    public void filterAdjustCropAndOpacityReplaceTheSelectedPhoto() throws Exception {
        Sticker cut = bg.stickerView.getCurrentSticker();
        // 20 px above the centre lands on the cut sticker, which selects it and shows the photo
        // tools.
        tap(bg.stickerView, bg.stickerView.getWidth() / 2f, bg.stickerView.getHeight() / 2f - 20);
        assertEquals(View.VISIBLE, bg.cont_category2.getVisibility());
        assertEquals(View.VISIBLE, bg.cv_filters.getVisibility());

        click(bg.cv_filters);
        // With no output key, the filtered picture comes back in a file of its own.
        Intent filter = answer(25, Color.RED, null);
        assertEquals(FilterFragment.class.getName(), filter.getAction());
        assertEquals(cutPath, filter.getStringExtra("SELECTED_IMAGES"));
        // The same sticker object stays current; only its picture and tag change.
        assertSame(cut, bg.stickerView.getCurrentSticker());

        click(bg.cv_adjust);
        // The tag after filtering must be the adjust screen's source, so each tool starts from the
        // previous tool's result.
        String filtered = cut.getTag();
        Intent adjust = answer(26, Color.CYAN, "destination");
        assertEquals(AdjustFrag.class.getName(), adjust.getAction());
        assertEquals(filtered, adjust.getStringExtra("source"));

        click(bg.cv_crop);
        // Crop starts its activity only after some work of its own, so the test waits for it
        // before answering.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        String adjusted = cut.getTag();
        Intent crop = answer(69, Color.MAGENTA, "com.yalantis.ucrop.OutputUri");
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // The crop input is a Uri whose path is the adjusted file.
        assertEquals(adjusted, ((Uri) crop.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath());

        click(bg.cv_opacity);
        assertEquals(View.VISIBLE, bg.sub_tool_opacity.getVisibility());
        CutOutJobTest.setBar(bg.sb_drawable_opacity, 0.5f, MotionEvent.ACTION_MOVE);
        assertTrue(cut.getAlpha() > 130 && cut.getAlpha() < 170);
    }

    @Test
    public void doneSavesTheCompositionAndOpensTheShareScreen() throws Exception {
        click(R.id.iv_done);
        // The share screen starting marks the end of the save, so the folder is read only after
        // that.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Exactly one file is in the picture folder, the saved composition, and the share intent
        // must carry its Uri.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CutPaste_photo").listFiles(f -> f.isFile());
        assertEquals(1, saved.length);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved[0]), share.getData());
        Bitmap composition = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image keeps the sticker view's width.
        assertEquals(bg.stickerView.getWidth(), composition.getWidth());
        // the scene behind, the cut (blue and green) in the middle
        assertTrue(showsAtTop(composition, Template.getTemplates().get(0).getThumbnail()));
        int w = composition.getWidth(), h = composition.getHeight();
        // Points 20 px above the centre and 10 px to either side of it fall inside the cut on the
        // saved image.
        assertEquals(Color.BLUE, composition.getPixel(w / 2 - 10, h / 2 - 20));
        assertEquals(Color.GREEN, composition.getPixel(w / 2 + 10, h / 2 - 20));
    }

    /** A file stands where the picture folder goes: crop and Done make nothing and leave the editor usable. */
    @Test
    public void cropAndDoneWithNoPictureFolderLeaveTheEditorUsable() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "CutPaste_photo");
        // Moves the real folder aside and puts a plain file of the same name in its place.
        assertTrue(dir.renameTo(new File(dir.getParentFile(), "moved")) && dir.createNewFile());
        tap(bg.stickerView, bg.stickerView.getWidth() / 2f, bg.stickerView.getHeight() / 2f - 20);
        click(bg.cv_crop);
        // The loading indicator going away shows the crop attempt ended instead of hanging.
        waitFor(() -> bg.loading_indicator_view.getVisibility() != View.VISIBLE);
        assertTrue(bg.loading_indicator_view.getVisibility() != View.VISIBLE);
        click(R.id.iv_done);
        waitFor(() -> bg.loading_indicator_view.getVisibility() != View.VISIBLE);
        assertTrue(bg.loading_indicator_view.getVisibility() != View.VISIBLE);
        // The input-blocking overlay is back to INVISIBLE and no activity was started, so the
        // editor still takes touches.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stop_all_actions).getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backClosesPanelsFirstThenAsksToPressAgain() throws Exception {
        click(R.id.cv_background);
        // The first back press closes the background panel and brings the main category row back.
        activity.onBackPressed();
        idle(0);
        assertSame(bg, showing(activity));
        assertEquals(View.VISIBLE, bg.cont_category1.getVisibility());
        assertEquals(View.INVISIBLE, bg.cont_category4.getVisibility());

        click(R.id.cv_sticker);
        activity.onBackPressed();
        idle(0);
        assertEquals(View.INVISIBLE, bg.cont_stickers.getVisibility());
        assertSame(bg, showing(activity));

        // With no panel open, back only shows the press-again toast and stays on the editor.
        activity.onBackPressed();
        idle(0);
        assertSame(bg, showing(activity));
        assertEquals(activity.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        // too late: the first press has expired
        idle(2500);
        // After the wait, this press counts as a new first press and only warns again; the next
        // press, 0 ms later, leaves for the cut-out screen.
        activity.onBackPressed();
        idle(0);
        assertSame(bg, showing(activity));
        activity.onBackPressed();
        idle(500);
        assertTrue(showing(activity) instanceof CutOutImageFrag);
    }
}
