/*
 * Manages an editing surface made of a StickerView holding drawable and text stickers. It sets up
 * the touch icons, the font, color, shadow and texture lists, two opacity seek bars and a tabbed
 * sticker pager. Text changes go through applyTextEdit, which either creates a TextSticker or
 * changes one attribute of the current one, chosen by a TextEditMode, using the text fields below.
 * Two AsyncTasks move bitmaps off the main thread: one saves an image and opens the share screen,
 * the other prepares a sticker's file and starts a uCrop session. The setup methods read the
 * @BindView fields, so they can run only after the views have been bound to this fragment.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.ShareActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.ColorsListAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.FontListAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.StickerPagerAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.TexturesListAdapter;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.layout.FontList;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;
import com.example.smarttablayout.SmartTabLayout;
import com.example.smarttablayout.TabStyle;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.FlipBothDirectionsEvent;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.util.Arrays;

/**
 * Fragment that shows stickers and handles drawable creation from assests
 */
public class StickerParentFragment extends Fragment {

    /**
     * Selects which attribute applyTextEdit touches: NEW_STICKER with non-empty text builds a new
     * sticker, EDIT_TEXT replaces or removes the text, and the rest copy one field onto the
     * current text sticker.
     */
    public enum TextEditMode {
        SHADOW,
        FONT,
        SIZE,
        ALIGNMENT,
        TEXT_COLOR,
        OPACITY,
        EDIT_TEXT,
        NEW_STICKER
    }


    private FontListAdapter fontAdapter;
    TextEditMode editMode = TextEditMode.NEW_STICKER;

    /**
     * Values read by applyTextEdit in their matching mode. Callers such as alignTextLeft and
     * applyTextOpacity store the new value here first and then call applyTextEdit. textOpacity is
     * an alpha from 0 to 255, and the seek bar keeps it between 40 and 255.
     */
    int textSize = 40;
    Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    int textColor = Color.BLACK;
    float textOpacity = 255;
    int shadowColor = Color.TRANSPARENT;


    /**
     * Reset to the first font in FontList.fontPaths whenever a new text sticker is created, and
     * applied again in FONT mode.
     */
    Typeface selectedTypeface;
    DrawableSticker drawableSticker;
    Sticker sticker;
    protected BitmapLoader bitmapManager;
    protected ConnectivityChecker keyboardHelper;
    /**
     * Used as both the width and the height bound when loadStickerDrawable asks BitmapLoader for
     * an asset bitmap.
     */
    int maxBitmapSize = 1000;


    /*----------------------------------------------------------*/


    //    REGION TABS & VIEWPAGER

    private TabStyle getTabStyle() {
        // Enum.valueOf throws IllegalArgumentException if TabStyle has no constant with exactly
        // this name.
        return TabStyle.valueOf("STICKER_TABS");

    }


    /*-----------------------------------------------------------*/


    @BindView(R.id.stickerView)
    StickerView stickerView;

    /**
     * Both panels are hidden by addDrawableSticker once a drawable sticker is placed.
     */
    @BindView(R.id.cont_stickers)
    ViewGroup cont_stickers;

    @BindView(R.id.cont_text)
    LinearLayout cont_text;

    @BindView(R.id.text_tool_font)
    RelativeLayout text_tool_font;
    @BindView(R.id.text_tool_color)
    RelativeLayout text_tool_color;
    @BindView(R.id.text_tool_opacity)
    RelativeLayout text_tool_opacity;
    @BindView(R.id.text_tool_shadow_color)
    RelativeLayout text_tool_shadow_color;
    @BindView(R.id.text_tool_alignment)
    RelativeLayout text_tool_alignment;
    @BindView(R.id.text_tool_textures)
    RelativeLayout text_tool_textures;

    @BindView(R.id.text_tool_text_config)
    RelativeLayout text_tool_text_config;


    @BindView(R.id.cv_font)
    RelativeLayout cv_font;
    @BindView(R.id.cv_text_color)
    RelativeLayout cv_text_color;
    @BindView(R.id.cv_shadow_color)
    RelativeLayout cv_shadow_color;
    @BindView(R.id.cv_aligment)
    RelativeLayout cv_aligment;
    @BindView(R.id.cv_texture)
    RelativeLayout cv_texture;
    @BindView(R.id.cv_text_opacity)
    RelativeLayout cv_text_opacity;


    @BindView(R.id.rv_fonts)
    RecyclerView rvFonts;

    @BindView(R.id.rv_colors)
    RecyclerView rvColors;

    @BindView(R.id.rv_shadow_colors)
    RecyclerView rvShadowColors;

    @BindView(R.id.rv_textures)
    RecyclerView rvTextures;

    @BindView(R.id.et_text_selected)
    EditText textSelected;
    @BindView(R.id.sb_text_opacity)
    StartPointSeekBar sb_text_opacity;

    @BindView(R.id.btn_shadow_color)
    ImageView btn_shadow_color;

    @BindView(R.id.btn_left_align)
    ImageButton btn_left_align;
    @BindView(R.id.btn_centre_align)
    ImageButton btn_centre_align;
    @BindView(R.id.btn_right_align)
    ImageButton btn_right_align;

    @BindView(R.id.sb_drawable_opacity)
    StartPointSeekBar sb_drawable_opacity;

    @BindView(R.id.loading_indicator_view)
    RelativeLayout loading_indicator_view;


    /**
     * Attached to sb_drawable_opacity by setupDrawableOpacity. Every progress change is forwarded
     * at once, so the sticker's alpha follows the drag, and releasing the thumb does nothing
     * extra.
     */
    private StartPointSeekBar.SeekBarListener drawableOpacityListener = new StartPointSeekBar.SeekBarListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {

        }

        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float value) {

            applyDrawableOpacity(value);

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // applyTextEdit uses keyboardHelper on every call, so text edits depend on onCreate having
        // run first.
        bitmapManager = BitmapLoader.getInstance();
        keyboardHelper = ConnectivityChecker.getInstance();

    }


    /**
     * Execute with a Bitmap as the first parameter. The cast in doInBackground fails for any other
     * type. The loading indicator is shown before the save and hidden in shareSavedImage.
     */
    public class ShareImageTask extends AsyncTask<Object, Void, Uri> {


        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Uri doInBackground(Object... params) {
            return saveBitmapForShare((Bitmap) params[0]);
        }

        @Override
        protected void onPostExecute(Uri result) {
            shareSavedImage(result);
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            reportProgress(progress);
        }

        protected void reportProgress(Void... progress) {
        }

        /**
         * Runs on the main thread after the save. Both branches cast getActivity() to
         * BaseActivity, so the host activity must extend it.
         */
        protected void shareSavedImage(Uri result) {
            loading_indicator_view.setVisibility(View.INVISIBLE);
            // Only a non-null Uri opens the share screen and the interstitial. The loading
            // indicator is hidden in both cases, and without a Uri the Done overlay too.
            if (result != null) {
                ShareActivity.launch(getActivity(), result);
                ((BaseActivity) getActivity()).showInterstitialAd();


            } else {
                ((BaseActivity) getActivity()).hideStopAllActions();
            }
        }

        /**
         * Writes a mutable copy of the bitmap to a new file, registers that file with the gallery,
         * then recycles the caller's bitmap. The bitmap passed to execute therefore cannot be
         * drawn after this task runs.
         */
        protected Uri saveBitmapForShare(Bitmap... bitmaps) {
            // A null or recycled bitmap, or a file that cannot be created, yields a null Uri.
            // shareSavedImage then only hides the overlays.
            if (bitmaps[0] == null || bitmaps[0].isRecycled()) return null;

            File file = FileUtils.createImageFile(getActivity(), "CutPaste_photo");
            if (file == null) return null;

            // copy(config, true) makes a mutable copy, so the bitmap handed to saveBitmap is
            // separate from the one recycled below.
            BitmapLoader.getInstance().saveBitmap(bitmaps[0].copy(bitmaps[0].getConfig(), true), file.getAbsolutePath());
            BitmapLoader.getInstance().addToGallery(getActivity(), file.getAbsolutePath());

            bitmaps[0].recycle();
            return Uri.fromFile(file);
        }
    }


    /**
     * Saves a bitmap into a file that FileUtils creates for the "CutPaste_photo/.temp" name and
     * adds it to the gallery. It returns that file's path, or null when no file could be created,
     * in which case nothing is written.
     */
    public String saveBitmapToTemp(Bitmap bitmap) {

        File file = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");

        if (file != null) {
            BitmapLoader.getInstance().saveBitmap(bitmap, file.getAbsolutePath());
            BitmapLoader.getInstance().addToGallery(getActivity(), file.getAbsolutePath());
        }

        return file != null ? file.getPath() : null;
    }

    /**
     * Takes one Sticker, finds or writes a file holding its image plus an empty destination file,
     * then opens the crop screen on them. stickerFile and tempFile are set on the background
     * thread and read in onPostExecute on the main thread.
     */
    public class StickerFileTask extends AsyncTask<Sticker, Void, Boolean> {

        File stickerFile;
        File tempFile;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Sticker... params) {
            return prepareStickerFile(params);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            onFilePrepared(result);
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            reportProgress(progress);
        }

        protected void reportProgress(Void... progress) {
        }

        /**
         * The crop starts only when preparation returned true and both files exist as objects. The
         * loading indicator is hidden in every case, including failure.
         */
        protected void onFilePrepared(Boolean result) {

            if (result && stickerFile != null && tempFile != null) {
                // uCrop's start(activity, requestCode) launches the crop screen for a result, so
                // the host activity receives the cropped image under request code 69.
                startCrop(getActivity(), Uri.fromFile(stickerFile), Uri.fromFile(tempFile), 69);

            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }

        /**
         * The tag chooses the source. "sticker" means the image lives only in the drawable and
         * must be written to a temp file first. Any other tag is taken as a file path and used as
         * is. A null sticker or a null tag returns false, and no crop is started.
         */
        protected Boolean prepareStickerFile(Sticker... stickers) {

            Sticker sticker = stickers[0];

            if (sticker == null || sticker.getTag() == null) return false;


            if (sticker.getTag().equals("sticker")) {
                // For this tag the drawable must be a BitmapDrawable, as the cast requires. The
                // copy is saved so the bitmap still shown by the sticker is left untouched.
                Bitmap StickerBM = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
                Bitmap copyBM = StickerBM.copy(StickerBM.getConfig(), true);
                String destFile = saveBitmapToTemp(copyBM);
                if (destFile == null) return false;
                stickerFile = new File(destFile);
            } else {

                // For example, a tag of "/sdcard/x.png" becomes stickerFile directly, with no
                // check that the file exists.
                String stickerPath = sticker.getTag();
                stickerFile = new File(stickerPath);

            }
            // This may be null and the method still returns true. onFilePrepared then skips the
            // crop and only hides the indicator.
            tempFile = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");

            return true;
        }
    }

    /**
     * Builds uCrop options for the app's colors and icons and starts cropping sourceUri into
     * destinationUri. PNG output keeps the alpha channel of cut-out stickers.
     */
    public void startCrop(Activity activity, Uri sourceUri, Uri destinationUri, int requestCode) {
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        options.setToolbarCancelDrawable(R.drawable.ic_back);
        options.setToolbarCropDrawable(R.drawable.ic_done);
        options.setRootViewBackgroundColor(getResources().getColor(R.color.image_bg));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarTitle(getString(R.string.crop));
        // withMaxResultSize caps the result to 1024 by 1024 pixels, so a larger crop is scaled
        // down to fit.
        com.yalantis.ucrop.UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(1024, 1024).withOptions(options)

                .start(activity, requestCode);
    }

    /**
     * Listener attached to the add icon. The only work is done in onActionDown, which duplicates the
     * current sticker.
     */
    public class StickerTouchListener implements StickerIconEvent {


        /**
         * A DrawableSticker tagged "sticker" is copied by sharing the same Drawable instance. Any
         * other non-empty tag is reloaded from its path, which gives the copy its own bitmap.
         * Stickers tagged with the empty string are not copied. A TextSticker is copied through
         * addTextSticker with only its text, so the copy gets the default black color, transparent
         * shadow, first font and centered alignment.
         */
        @Override
        public void onActionDown(StickerView stickerView, MotionEvent event) {
            if (stickerView.getCurrentSticker() != null) {
                if (stickerView.getCurrentSticker() instanceof DrawableSticker
                        && !stickerView.getCurrentSticker().getTag().equals("")) {
                    DrawableSticker drawSticker;
                    if (stickerView.getCurrentSticker().getTag().equals("sticker"))
                        drawSticker = new DrawableSticker(stickerView.getCurrentSticker().getDrawable());
                    else
                        drawSticker = new DrawableSticker(loadStickerDrawable(stickerView.getCurrentSticker().getTag()));
                    drawSticker.setTag(stickerView.getCurrentSticker().getTag());

                    stickerView.addSticker(drawSticker);
                }
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    addTextSticker(((TextSticker) stickerView.getCurrentSticker()).getText());
                }

            }
        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent event) {

        }


        @Override
        public void onActionUp(StickerView stickerView, MotionEvent event) {
        }
    }

    /**
     * If the host is a MainActivity, it is notified before the sticker is added. The tag is what
     * StickerTouchListener and StickerFileTask later read: "sticker" for an image held only in
     * memory, otherwise a path that can be loaded again.
     */
    public void addDrawableSticker(Drawable stickerDrawable, String stickerTag) {

        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).onStickerAdded();


        cont_stickers.setVisibility(View.GONE);
        cont_text.setVisibility(View.GONE);
        DrawableSticker drawSticker = new DrawableSticker(stickerDrawable);
        drawSticker.setTag(stickerTag);

        stickerView.addSticker(drawSticker);

    }

    /**
     * The range starts at 40, so a drawable sticker can never be made fully transparent. The thumb
     * starts at 255, fully opaque.
     */
    public void setupDrawableOpacity() {
        sb_drawable_opacity.setOnSeekBarChangeListener(drawableOpacityListener);
        sb_drawable_opacity.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_drawable_opacity.setRange(40, 255, 0);
        sb_drawable_opacity.setProgress(255);

    }

    /**
     * Acts only on a current DrawableSticker and ignores text stickers. The float is truncated to
     * an int alpha, so 127.8 becomes 127. replace() makes the view redraw the changed sticker.
     */
    public void applyDrawableOpacity(float value) {

        Sticker drawSticker = stickerView.getCurrentSticker();

        if (drawSticker != null && drawSticker instanceof DrawableSticker) {
            ((DrawableSticker) drawSticker).setAlpha((int) value);
            stickerView.replace(drawSticker);

        }
    }

    /**
     * Creates four corner icons, each with its own event: delete, zoom, flip in both directions,
     * and add. The add icon uses StickerTouchListener, so it duplicates the current sticker. The
     * view is unlocked so stickers respond to touch.
     */
    public void setupStickerIcons() {
        Drawable stickerdeleteDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_cross);
        Drawable stickerzoomDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_zoom);
        Drawable stickerflipDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_flip);
        Drawable stickeraddDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_sticker_add);


        com.xiaopo.flying.sticker.BitmapStickerIcon deleteIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(stickerdeleteDrawable, 0);
        deleteIcon.setIconEvent(new com.xiaopo.flying.sticker.DeleteIconEvent());
        com.xiaopo.flying.sticker.BitmapStickerIcon zoomIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(stickerzoomDrawable, 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        com.xiaopo.flying.sticker.BitmapStickerIcon flipIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(stickerflipDrawable, 1);
        flipIcon.setIconEvent(new FlipBothDirectionsEvent());
        com.xiaopo.flying.sticker.BitmapStickerIcon addIcon = new com.xiaopo.flying.sticker.BitmapStickerIcon(stickeraddDrawable, 2);
        addIcon.setIconEvent(new StickerTouchListener());
        stickerView.setConstrained(true);


        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, addIcon));
        stickerView.setLocked(false);

    }

    /**
     * ALIGN_NORMAL and ALIGN_OPPOSITE are left and right for left-to-right text. The empty string
     * with ALIGNMENT goes through the edit branch of applyTextEdit and changes only the current
     * text sticker.
     */
    public void alignTextLeft() {
        textAlignment = Layout.Alignment.ALIGN_NORMAL;
        applyTextEdit("", TextEditMode.ALIGNMENT);
    }

    public void alignTextRight() {
        textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        applyTextEdit("", TextEditMode.ALIGNMENT);
    }

    public void alignTextCenter() {
        textAlignment = Layout.Alignment.ALIGN_CENTER;
        applyTextEdit("", TextEditMode.ALIGNMENT);
    }

    /**
     * Each list is a one-row horizontal grid. The font adapter is created only once and kept, so
     * onResume can refresh it. The color, texture and shadow adapters are rebuilt on every call.
     */
    public void setupToolLists() {

        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        if (fontAdapter == null)
            fontAdapter = new FontListAdapter(getActivity(), new ItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    View view = (View) object;

                    // The item view's tag under the key R.string.isPaid holds a Boolean. A paid
                    // item tapped without a purchase opens the purchase screen with request code
                    // 2001 and leaves the sticker unchanged.
                    if ((boolean) view.getTag(R.string.isPaid) && !isPurchased())
                    {
                        ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                        return;
                    }

                    Sticker sticker = stickerView.getCurrentSticker();
                    if (sticker != null && sticker instanceof TextSticker) {
                        // The view's plain tag holds a font asset path. The typeface is set on the
                        // sticker directly, so selectedTypeface and the FONT mode of applyTextEdit
                        // are not involved.
                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) view.getTag());
                        ((TextSticker) sticker).setTypeface(typeface);
                        stickerView.replace(sticker);
                    }
                }
            });
        rvFonts.setAdapter(fontAdapter);

        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        // The click object is the color int itself, taken from R.array.color_list. It goes
        // straight to the sticker without passing through the textColor field.
        ColorsListAdapter colorAdapter = new ColorsListAdapter(getActivity(), ColorsListAdapter.ColorStyle.CIRCLE_WITH_MARGIN, getActivity().getResources().getIntArray(R.array.color_list), new ItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    int color = (int) object;
                    ((TextSticker) sticker).setTextColor(color);
                    stickerView.replace(sticker);
                }
            }
        });
        rvColors.setAdapter(colorAdapter);


        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        TexturesListAdapter textureAdapter = new TexturesListAdapter(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                View view = (View) object;
                if ((boolean) view.getTag(R.string.isPaid) && !isPurchased()) {
                    ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                    return;
                }
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    // For textures, the plain tag holds an int, passed along with getResources().
                    int texture = (int) view.getTag();

                    ((TextSticker) sticker).setTexture(getResources(), texture);
                    stickerView.replace(sticker);
                }

            }
        });
        rvTextures.setAdapter(textureAdapter);


        rvShadowColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        // Uses the same color array as the text color list, but applies the choice as the shadow
        // color of the current text sticker.
        ColorsListAdapter shadowAdapter = new ColorsListAdapter(getActivity(), ColorsListAdapter.ColorStyle.CIRCLE_WITH_MARGIN, getActivity().getResources().getIntArray(R.array.color_list), new ItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                Sticker sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextSticker) {
                    int color = (int) object;
                    ((TextSticker) sticker).setShadowColor(color);
                    stickerView.replace(sticker);
                }

            }
        });
        rvShadowColors.setAdapter(shadowAdapter);


        // Same 40 to 255 range as the drawable opacity bar. Every change goes through
        // applyTextOpacity, so the current text sticker's alpha follows the drag.
        sb_text_opacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        sb_text_opacity.setRange(40, 255, 0);
        sb_text_opacity.setProgress(255);
        sb_text_opacity.setOnSeekBarChangeListener(new StartPointSeekBar.SeekBarListener() {
            @Override
            public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {

            }

            @Override
            public void onProgressChanged(StartPointSeekBar seekBar, float value) {
                applyTextOpacity(value);
            }
        });
    }


    /**
     * Casts the application context to CutPasteApp and reports whether either purchase that
     * unlocks paid fonts and textures is owned.
     */
    public boolean isPurchased() {
        return ((CutPasteApp) getActivity().getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    /**
     * For example, 200.6 is stored as is and then truncated to alpha 200 in the OPACITY case.
     */
    public void applyTextOpacity(float value) {
        textOpacity = value;
        applyTextEdit("", TextEditMode.OPACITY);
    }

    /**
     * Inflates the tab strip layout named by the TabStyle into R.id.tab and fills the pager with
     * one page per sticker category. The pages are nested fragments, so they use the child
     * fragment manager. The adapter is set before setViewPager because the tab strip builds its
     * tabs from the pager's adapter.
     */
    public void setupTabs(View view) {


        TabStyle tabs = getTabStyle();

        ViewGroup listContainer = view.findViewById(R.id.tab);
        View customTab = LayoutInflater.from(getActivity()).inflate(tabs.layoutResId, listContainer, false);
        listContainer.addView(customTab);

        ViewPager pager = view.findViewById(R.id.viewpager);
        SmartTabLayout tab = view.findViewById(R.id.viewpagertab);

        tabs.setup(tab);

        pager.setAdapter(new StickerPagerAdapter(
                getChildFragmentManager(), getActivity(),
                com.ZensaLio.CutPastePhotosEditor.layout.Sticker.categories
                ));

        tab.setViewPager(pager);

    }

    /**
     * Loads the asset bitmap within maxBitmapSize on each side, wraps a mutable copy in a
     * BitmapDrawable, and recycles the loaded bitmap so only the copy stays alive.
     */
    public Drawable loadStickerDrawable(String assetPath) {
        Bitmap drawableBitmap = BitmapLoader.getInstance().loadBitmap(assetPath,
                maxBitmapSize,
                maxBitmapSize);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), drawableBitmap.copy(drawableBitmap.getConfig(), true));
        drawableBitmap.recycle();
        return drawable;
    }

    /**
     * NEW_STICKER with an empty string falls into the edit branch. No case matches there, so the
     * current text sticker only gets resizeText() and a redraw.
     */
    public void applyTextEdit(String string, TextEditMode mode) {
        // The keyboard is hidden first, whatever the mode and whether or not anything changes.
        keyboardHelper.hideKeyboard(getActivity(), textSelected);

        // A new sticker gets fixed defaults rather than the textColor, shadowColor and
        // textAlignment fields. The opacity bar is reset to 255 to match the new, fully opaque
        // sticker.
        if (mode == TextEditMode.NEW_STICKER && !string.equals("")) {

            TextSticker symbolSticker;
            symbolSticker = new TextSticker(getActivity());
            symbolSticker.setText(string);
            symbolSticker.setTextColor(Color.BLACK);
            symbolSticker.setShadowColor(Color.TRANSPARENT);
            symbolSticker.resizeText();
            // Resetting selectedTypeface here means a later FONT edit applies this first font
            // again.
            selectedTypeface = Typeface.createFromAsset(getActivity().getAssets(), FontList.fontPaths.get(0));
            symbolSticker.setTypeface(selectedTypeface);
            symbolSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(symbolSticker);
            sb_text_opacity.setProgress(255);
        } else {
            // Every other case edits the current sticker only if it is a TextSticker, and
            // otherwise does nothing.
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {
                TextSticker symbolSticker = (TextSticker) sticker;
                switch (mode) {

                    case FONT:
                        symbolSticker.setTypeface(selectedTypeface);
                        break;
                    case SIZE:
                        symbolSticker.setMaxTextSize((float) textSize);
                        break;
                    case ALIGNMENT:
                        symbolSticker.setTextAlign(textAlignment);
                        break;
                    case TEXT_COLOR:
                        symbolSticker.setTextColor(textColor);
                        break;
                    case OPACITY:
                        symbolSticker.setAlpha((int) textOpacity);
                        break;
                    case SHADOW:
                        symbolSticker.setShadowColor(shadowColor);
                        break;
                    case EDIT_TEXT:
                        // An empty string passes the sticker to stickerView.remove instead of setting
                        // blank text.
                        if (string.equals("")) {
                            stickerView.remove(symbolSticker);
                        } else
                            symbolSticker.setText(string);
                        break;
                }


                // resizeText() runs after every attribute change, as it does before a new sticker is
                // added, and then the view is redrawn.
                symbolSticker.resizeText();
                stickerView.replace(symbolSticker);
                stickerView.invalidate();
            }
        }

        // The input field is cleared on every path, including when no sticker was changed.
        textSelected.setText("");

    }

    /**
     * Trimming means "  hi " becomes "hi", and text made only of spaces becomes empty.
     */
    public void addTextSticker(String string) {
        applyTextEdit(string.trim(), TextEditMode.NEW_STICKER);

    }

    @Override
    public void onResume() {
        super.onResume();

        // fontAdapter stays null until setupToolLists runs, so the refresh happens only after the
        // lists have been set up.
        if (fontAdapter != null)
            fontAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }



}
