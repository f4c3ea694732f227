/*
 * Checks the collage editor's tools through CollageJobBase, whose setup leaves gcf showing a 300
 * by 200 photo with red, blue, green and clear quarters. Each test taps tool cards by id, answers
 * pickers with generated photos and drags on views. It then draws views into bitmaps and reads
 * single pixels, quarter colours or counts of one colour. maxAlpha adds a colour match that
 * ignores alpha, for checking faded, shadowed or textured text.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.ShareActivity;
import com.ZensaLio.CutPastePhotosEditor.layout.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The collage editor opened from the home screen's edit button: background, stickers, text, drawing, Done and Back. */
public class CollageJobTest extends CollageJobBase {
    /**
     * The picked photo alone sets the stage size.
     */
    @Test
    public void pickedPhotoOpensCollageSizedToIt() {
        assertTrue(gcf.isVisible());
        // The collage keeps the photo's 3:2 ratio at 1000 px wide, so 1000 × 200 / 300 rounds to
        // 667. It is scaled evenly to fit its parent, with 1 px of slack.
        assertEquals(1000, gcf.fl_collage.getWidth());
        assertEquals(667, gcf.fl_collage.getHeight());
        assertEquals(gcf.fl_collage.getScaleX(), gcf.fl_collage.getScaleY(), 0.01f);
        assertTrue(gcf.fl_collage.getScaleX() * 1000 <= ((View) gcf.fl_collage.getParent()).getWidth() + 1);
        // Only three quarters are checked here, because the photo's bottom-right quarter is clear
        // and shows what lies beneath.
        int[] q = quarters(shot(gcf.fl_collage));
        assertEquals(RED, q[0]);
        assertEquals(BLUE, q[1]);
        assertEquals(GREEN, q[2]);
    }

    /**
     * Each background kind is checked where it shows through the photo's clear quarter.
     */
    @Test
    public void backgroundColourTileAndGalleryPicture() {
        // Background colour 2 fills that clear bottom-right quarter, so q[3] becomes that colour.
        click(R.id.cv_background);
        assertEquals(View.VISIBLE, gcf.cont_category4.getVisibility());
        int colour = activity.getResources().getIntArray(R.array.backgroundColors)[2];
        click(row(gcf.rv_bg_color, 2, R.id.cont));
        assertEquals(colour, quarters(shot(gcf.fl_collage))[3]);

        // Tile row 1 is chosen by a tap at its centre on the list rather than a click. tile2's
        // pixel at (2, 2) must then match the background's pixel at (5, 5).
        click(R.id.cv_bg_texture);
        assertEquals(View.VISIBLE, gcf.ll_bg.getVisibility());
        View tile = row(gcf.ll_bg, 1, 0);
        tap(gcf.ll_bg, tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        waitFor(() -> gcf.clg_bg.getDrawable() instanceof BitmapDrawable);
        int tileColour = BitmapFactory.decodeResource(activity.getResources(), R.drawable.tile2).getPixel(2, 2);
        assertEquals(tileColour, shot(gcf.clg_bg).getPixel(5, 5));

        // A picked solid blue picture replaces the background, and the wait covers its load.
        click(R.id.cv_bg_image);
        pick(photo(40, 40, BLUE, BLUE, BLUE, BLUE));
        waitFor(() -> quarters(shot(gcf.fl_collage))[3] == BLUE);
    }

    /**
     * Photos are added as stickers, and a library sticker comes from the sticker panel.
     */
    @Test
    public void addPhotosAndLibraryStickers() {
        // An added 300 by 200 photo becomes a sticker centred on the stage at 500 by 333, spanning
        // x 250 to 750: magenta left of 500, cyan right of it. The photo tools and opacity card
        // appear.
        click(R.id.cv_add);
        pick(photo(300, 200, Color.MAGENTA, Color.CYAN, Color.MAGENTA, Color.CYAN));
        assertEquals(View.VISIBLE, gcf.cont_category2.getVisibility());
        assertEquals(View.VISIBLE, gcf.cv_opacity.getVisibility());
        Bitmap s = shot(gcf.stickerView);
        assertEquals(Color.MAGENTA, s.getPixel(400, 333));
        assertEquals(Color.CYAN, s.getPixel(600, 333));
        // a second photo joins the first
        click(R.id.cv_add);
        // The yellow photo lands centred over the first. Dragging it 300 right moves it to x 550
        // to 1050, so yellow shows at 700 and the first photo's magenta at 300 again.
        pick(photo(300, 200, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW));
        drag(gcf.stickerView, 500, 333, 800, 333);
        s = shot(gcf.stickerView);
        assertEquals(Color.YELLOW, s.getPixel(700, 333));
        assertEquals(Color.MAGENTA, s.getPixel(300, 333));

        // The tab strip has one tab per Sticker category, and Done stays hidden while the sticker
        // panel is open.
        click(R.id.cv_sticker);
        assertEquals(View.VISIBLE, gcf.cont_stickers.getVisibility());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewpagertab)).getChildAt(0);
        assertEquals(Sticker.categories.length, tabs.getChildCount());
        assertFalse(activity.findViewById(R.id.iv_done).isShown());
        click(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        // Tab 3's grid comes from the pager adapter's fragment.
        RecyclerView grid = ((StickerItemFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3)).getView().findViewById(R.id.recyclerView);
        // Picking that grid's first sticker closes the panel and brings Done back. It also leaves
        // fewer clear pixels on the stage, counting every second pixel.
        int before = count(shot(gcf.stickerView), CLEAR);
        click(row(grid, 0, R.id.frame));
        assertEquals(View.GONE, gcf.cont_stickers.getVisibility());
        assertTrue(activity.findViewById(R.id.iv_done).isShown());
        assertTrue(count(shot(gcf.stickerView), CLEAR) < before);
    }

    @Test
    public void stickerSelectMoveZoomFlipDuplicateOpacityDelete() {
        // Coordinates below follow the added photo's bounds, x 250 to 750 by y 167 to 500; the
        // handles sit at its corners, as the inline notes name.
        click(R.id.cv_add);
        pick(photo(300, 200, Color.MAGENTA, Color.CYAN, Color.MAGENTA, Color.CYAN));
        View sv = gcf.stickerView;
        tap(sv, 100, 100); // outside: nothing selected
        assertEquals(View.VISIBLE, gcf.cont_category1.getVisibility());
        tap(sv, 400, 333); // select: the photo sticker's tools
        assertEquals(View.VISIBLE, gcf.cont_category2.getVisibility());
        assertEquals(View.VISIBLE, gcf.cv_crop.getVisibility());

        drag(sv, 400, 333, 300, 333); // move 100 left: 150..650
        Bitmap s = shot(sv);
        // After the move, x 170 lies inside the photo and x 700 is past its right edge.
        assertEquals(Color.MAGENTA, s.getPixel(170, 333));
        assertEquals(CLEAR, s.getPixel(700, 333));

        drag(sv, 650, 500, 800, 600); // zoom handle (right bottom) outwards: 0..800 x 67..600
        s = shot(sv);
        assertEquals(Color.MAGENTA, s.getPixel(40, 333));
        assertEquals(Color.CYAN, s.getPixel(760, 333));

        // The opacity card shows the drawable opacity bar.
        click(R.id.cv_opacity);
        assertEquals(View.VISIBLE, gcf.sub_tool_opacity.getVisibility());
        drag(gcf.sb_drawable_opacity, 0, 5, gcf.sb_drawable_opacity.getWidth() / 2f, 5);
        // Half opacity leaves the pixel at x 760 partly transparent, with alpha strictly between
        // 60 and 200.
        int alpha = Color.alpha(shot(sv).getPixel(760, 333));
        assertTrue(alpha > 60 && alpha < 200);

        // A tap on the flip handle reverses the photo.
        tap(sv, 800, 67); // flip handle (right top): flipped both ways
        s = shot(sv);
        // Red 0 at x 40 and green 0 at x 760 show the magenta and cyan halves swapped.
        assertEquals(0, Color.red(s.getPixel(40, 333)));
        assertEquals(0, Color.green(s.getPixel(760, 333)));

        // The copy's delete handle at (250, 167) places it at the original size in the centre.
        // Once it is gone, x 300 has no red, and with nothing selected the main tool row returns.
        tap(sv, 0, 600); // duplicate handle (left bottom): a copy in the middle
        assertEquals(Color.MAGENTA, shot(sv).getPixel(300, 333));
        tap(sv, 250, 167); // delete handle (left top) of the copy
        assertEquals(0, Color.red(shot(sv).getPixel(300, 333)));
        assertEquals(View.VISIBLE, gcf.cont_category1.getVisibility());
    }

    /** The highest alpha among the pixels of about the given colour (its alpha not counted). */
    static int maxAlpha(Bitmap b, int rgb) {
        // Scans every second row and every column. A pixel counts when each of red, green and blue
        // is within 3 of rgb's, so blended edges still match; 0 means no pixel matched.
        int max = 0;
        for (int y = 0; y < b.getHeight(); y += 2)
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(rgb)) < 4 && Math.abs(Color.green(p) - Color.green(rgb)) < 4 && Math.abs(Color.blue(p) - Color.blue(rgb)) < 4)
                    max = Math.max(max, Color.alpha(p));
            }
        return max;
    }

    @Test
    public void textStickerAddEditAndStyle() {
        // The text card opens the text entry panel.
        click(R.id.cv_text);
        assertEquals(View.VISIBLE, gcf.cont_text.getVisibility());
        // Text typed into textSelected becomes a sticker on iv_text_done. It opens the text tools
        // and draws black, more than 50 of the sampled pixels.
        gcf.textSelected.setText("Hi\nHello");
        click(R.id.iv_text_done);
        assertEquals(View.VISIBLE, gcf.cont_category3.getVisibility());
        assertEquals(View.VISIBLE, gcf.text_tool_font.getVisibility());
        Bitmap plain = shot(gcf.stickerView);
        assertTrue(count(plain, Color.BLACK) > 50);

        // Font row 3 changes the drawing somewhere, checked as any difference from the plain
        // bitmap.
        click(row(gcf.rvFonts, 3, R.id.cont));
        Bitmap font = shot(gcf.stickerView);
        assertFalse(font.sameAs(plain));

        click(R.id.cv_text_color);
        assertEquals(View.VISIBLE, gcf.text_tool_color.getVisibility());
        // Colour 4 of color_list replaces the black entirely.
        int colour = activity.getResources().getIntArray(R.array.color_list)[4];
        click(row(gcf.rvColors, 4, R.id.cont));
        assertEquals(0, count(shot(gcf.stickerView), Color.BLACK));
        assertTrue(count(shot(gcf.stickerView), colour) > 50);

        click(R.id.cv_shadow_color);
        int shadow = activity.getResources().getIntArray(R.array.color_list)[2];
        click(row(gcf.rvShadowColors, 2, R.id.cont));
        // Shadow colour 2 must appear somewhere with alpha above 100.
        assertTrue(maxAlpha(shot(gcf.stickerView), shadow) > 100);

        click(R.id.cv_aligment);
        click(R.id.btn_left_align);
        // Left and right alignment draw the two lines differently.
        Bitmap left = shot(gcf.stickerView);
        click(R.id.btn_right_align);
        assertFalse(left.sameAs(shot(gcf.stickerView)));

        click(R.id.cv_text_opacity);
        drag(gcf.sb_text_opacity, 0, 5, gcf.sb_text_opacity.getWidth() / 2f, 5);
        // Half text opacity shows as a top alpha between 60 and 200 for the text colour.
        int alpha = maxAlpha(shot(gcf.stickerView), colour);
        assertTrue(alpha > 60 && alpha < 200);

        click(R.id.cv_texture);
        click(row(gcf.rvTextures, 0, R.id.cont));
        Bitmap textured = shot(gcf.stickerView);
        // Texture 0 replaces the colour fill: no pixel of the text colour remains, and tile1's
        // pixel at (2, 2) appears with alpha above 60.
        assertEquals(0, maxAlpha(textured, colour));
        assertTrue(maxAlpha(textured, BitmapFactory.decodeResource(activity.getResources(), R.drawable.tile1).getPixel(2, 2)) > 60);

        click(R.id.cv_text_config);
        // Editing reopens the entry panel with the current text. Done then rewrites the selected
        // TextSticker rather than adding another.
        click(R.id.cv_edit_text);
        assertEquals(View.VISIBLE, gcf.cont_text.getVisibility());
        assertEquals("Hi\nHello", gcf.textSelected.getText().toString());
        gcf.textSelected.setText("Bye");
        click(R.id.iv_text_done);
        assertEquals("Bye", ((TextSticker) gcf.stickerView.getCurrentSticker()).getText());
    }

    @Test
    public void freeDrawingBrushEraserSizeColourUndoRedoClear() {
        // The draw card opens the drawing tools.
        click(R.id.cv_draw);
        assertEquals(View.VISIBLE, gcf.cont_category5.getVisibility());
        click(R.id.cv_draw_color);
        // Colour 15 and a half-way brush size give a stroke along y 100 that covers y 130 but not
        // y 160 at x 500.
        int colour = activity.getResources().getIntArray(R.array.backgroundColors)[15];
        click(row(gcf.rv_draw_color, 15, R.id.cont));
        click(R.id.cv_brush_size);
        assertEquals(View.VISIBLE, gcf.ll_brushSize.getVisibility());
        drag(gcf.sb_brush_size, 0, 5, gcf.sb_brush_size.getWidth() / 2f, 5);
        View dv = gcf.mFreeDrawView;
        drag(dv, 100, 100, 900, 100);
        Bitmap d = shot(dv);
        assertEquals(colour, d.getPixel(500, 100));
        assertEquals(colour, d.getPixel(500, 130));
        assertEquals(CLEAR, d.getPixel(500, 160));

        // An eraser stroke down x 500 clears (500, 100) but leaves (300, 100).
        click(R.id.cv_eraser);
        drag(dv, 500, 0, 500, 300);
        assertEquals(CLEAR, shot(dv).getPixel(500, 100));
        assertEquals(colour, shot(dv).getPixel(300, 100));
        // Undo restores the erased spot, and redo removes it again.
        click(R.id.iv_draw_undo);
        assertEquals(colour, shot(dv).getPixel(500, 100));
        click(R.id.iv_draw_redo);
        assertEquals(CLEAR, shot(dv).getPixel(500, 100));
        // Clear wipes the whole drawing.
        click(R.id.cv_draw_clear);
        assertEquals(CLEAR, shot(dv).getPixel(300, 100));
        // After clear, the brush card switches back from eraser, so a new stroke draws in colour
        // 15.
        click(R.id.cv_brush);
        drag(dv, 100, 400, 900, 400);
        assertEquals(colour, shot(dv).getPixel(500, 400));
    }

    @Test
    public void doneSavesTheCompositionAndOpensShare() {
        // The composition is background colour 2, a centred magenta photo sticker at x 250 to 750
        // by y 167 to 500, and a colour 15 stroke at y 620.
        click(R.id.cv_background);
        int bg = activity.getResources().getIntArray(R.array.backgroundColors)[2];
        click(row(gcf.rv_bg_color, 2, R.id.cont));
        click(R.id.iv_bg_back);
        click(R.id.cv_add);
        pick(photo(300, 200, Color.MAGENTA, Color.MAGENTA, Color.MAGENTA, Color.MAGENTA));
        click(R.id.cv_draw);
        click(R.id.cv_draw_color);
        click(row(gcf.rv_draw_color, 15, R.id.cont));
        drag(gcf.mFreeDrawView, 100, 620, 400, 620);
        click(R.id.iv_draw_back);

        // Done writes a 1000 px wide file into CutPaste_photo and starts ShareActivity with its
        // path. The file has red at (100, 100) from the photo's top-left quarter, the background
        // at (900, 400) in the clear quarter, magenta at (400, 300) and the stroke at (300, 620).
        click(R.id.iv_done);
        Intent share = started(ShareActivity.class.getName());
        File file = new File(share.getData().getPath());
        assertEquals("CutPaste_photo", file.getParentFile().getName());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(1000, saved.getWidth());
        assertEquals(RED, saved.getPixel(100, 100));
        assertEquals(bg, saved.getPixel(900, 400));
        assertEquals(Color.MAGENTA, saved.getPixel(400, 300));
        assertEquals(activity.getResources().getIntArray(R.array.backgroundColors)[15], saved.getPixel(300, 620));

        // ShareActivity's done button offers the file through a chooser, as a FileProvider Uri
        // under the package's fileprovider authority. Its back button finishes it.
        ShareActivity sa = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertTrue(((ImageView) sa.findViewById(R.id.iv_image)).getDrawable() != null);
        click(sa.findViewById(R.id.iv_done));
        Intent chooser = shadowOf(sa).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(FileProvider.getUriForFile(sa, sa.getPackageName() + ".fileprovider", file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(sa.findViewById(R.id.iv_back));
        assertTrue(sa.isFinishing());
    }

    @Test
    public void backClosesPanelsThenAsksTwice() {
        // Back from the sticker or drawing panel returns to the main tool row and stays in the
        // editor.
        click(R.id.cv_sticker);
        activity.onBackPressed();
        idle(100);
        assertEquals(View.VISIBLE, gcf.cont_category1.getVisibility());
        assertFalse(gcf.cont_stickers.getVisibility() == View.VISIBLE);
        click(R.id.cv_draw);
        activity.onBackPressed();
        idle(100);
        assertEquals(View.VISIBLE, gcf.cont_category1.getVisibility());
        assertTrue(gcf.isVisible());

        // A first back on the main row shows the press-again toast. The third press, 100 ms after
        // the second, leaves for HomeFragment.
        activity.onBackPressed();
        idle(2100);
        assertEquals(activity.getString(R.string.pressBackAgainToLeaveThisPage), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed(); // later than 2 s: asks again
        idle(100);
        assertTrue(gcf.isVisible());
        activity.onBackPressed();
        idle(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
    }
}
