/*
 * Builds a collage editor in which picked images become DrawableStickers on a StickerView inside
 * fl_collage, over a background ImageView (clg_bg) that can show a template thumbnail, a tile
 * drawable, a solid color or a picked image. Four tool panels (cont_category1 to 4) are switched
 * so one shows at a time, and sticker selection picks the panel: image stickers get category 2 and
 * text stickers get category 3. Setup waits for layout: once fl_collage is measured, resizeCollage
 * sizes it and re-adds the images after a delay, and once fl_bg_options is measured,
 * setupRecyclerViews builds the background lists. Every bound click goes through onClick to
 * dispatchClick. Other screens (image pickers, filter, adjust, purchase) are opened with request
 * codes, and the public path-taking methods apply an image to the background or to the selected
 * sticker.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.BackgroundAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.ColorsListAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.ShowCaseAdapter;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;
import com.ZensaLio.CutPastePhotosEditor.helpers.RecyclerTouchListener;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.StickerHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.CollageSlot;

import java.io.File;
import java.util.ArrayList;

public class BackgroundFragment extends StickerParentFragment {

    /**
     * Horizontal list of tile drawables from Template.getTileIds(); the texture tab is what makes
     * it visible.
     */
    @BindView(R.id.ll_bg)
    RecyclerView ll_bg;
    /**
     * showCategory makes exactly one of cont_category1 to 4 visible. cont_category1 is the
     * top-level panel that resetToolVisibility and handleBackPress return to.
     */
    @BindView(R.id.cont_category1)
    ConstraintLayout cont_category1;
    @BindView(R.id.cont_category2)
    ConstraintLayout cont_category2;
    @BindView(R.id.cont_category3)
    ConstraintLayout cont_category3;
    /**
     * Background options panel, opened by the cv_background click.
     */
    @BindView(R.id.cont_category4)
    ConstraintLayout cont_category4;
    @BindView(R.id.c3_sub_tools)
    ConstraintLayout c3_sub_tools;
    @BindView(R.id.iv_bgimage)
    ImageView iv_bgimage;
    @BindView(R.id.iv_bg_texture)
    ImageView iv_bg_texture;
    @BindView(R.id.iv_bg_color)
    ImageView iv_bg_color;
    @BindView(R.id.tv_bgimage)
    TextView tv_bgimage;
    @BindView(R.id.tv_bg_texture)
    TextView tv_bg_texture;
    @BindView(R.id.tv_bg_color)
    TextView tv_bg_color;
    /**
     * Single-row strip of color swatches from R.array.color_list; the color tab shows it.
     */
    @BindView(R.id.rv_bg_color)
    RecyclerView rv_bg_color;
    /**
     * Frame around the collage; resizeCollage overwrites its layout width and height.
     */
    @BindView(R.id.fl_collage)
    FrameLayout fl_collage;
    @BindView(R.id.cont_collage)
    ConstraintLayout cont_collage;
    /**
     * Template thumbnails from Template.getTemplates(); the image tab shows it, and it scrolls to
     * selectedBgId when built.
     */
    @BindView(R.id.rv_bgimg)
    RecyclerView rv_bgimg;
    /**
     * Its measured height minus 10 is passed to ShowCaseAdapter, which is why setupRecyclerViews
     * runs only after this view has been laid out.
     */
    @BindView(R.id.fl_bg_options)
    FrameLayout fl_bg_options;
    /**
     * Background view behind the stickers; templates, tiles and picked images load into it, and a
     * chosen color is painted as its background.
     */
    @BindView(R.id.clg_bg)
    ImageView clg_bg;
    @BindView(R.id.text_tool_font)
    RelativeLayout text_tool_font;
    @BindView(R.id.text_tool_text_config)
    RelativeLayout text_tool_text_config;
    @BindView(R.id.text_tool_alignment)
    RelativeLayout text_tool_alignment;
    @BindView(R.id.text_tool_color)
    RelativeLayout text_tool_color;
    @BindView(R.id.text_tool_opacity)
    RelativeLayout text_tool_opacity;
    @BindView(R.id.text_tool_textures)
    RelativeLayout text_tool_textures;
    @BindView(R.id.text_tool_shadow_color)
    RelativeLayout text_tool_shadow_color;
    @BindView(R.id.btn_right_align)
    ImageButton btn_right_align;
    @BindView(R.id.btn_centre_align)
    ImageButton btn_centre_align;
    @BindView(R.id.btn_left_align)
    ImageButton btn_left_align;
    @BindView(R.id.cv_adjust)
    LinearLayout cv_adjust;
    @BindView(R.id.cv_crop)
    LinearLayout cv_crop;
    @BindView(R.id.cv_filters)
    LinearLayout cv_filters;
    @BindView(R.id.cv_opacity)
    LinearLayout cv_opacity;
    @BindView(R.id.cv_font)
    RelativeLayout cv_font;
    @BindView(R.id.cv_text_opacity)
    RelativeLayout cv_text_opacity;
    @BindView(R.id.cv_aligment)
    RelativeLayout cv_aligment;
    @BindView(R.id.cv_text_color)
    RelativeLayout cv_text_color;
    @BindView(R.id.cv_texture)
    RelativeLayout cv_texture;
    @BindView(R.id.cv_shadow_color)
    RelativeLayout cv_shadow_color;
    @BindView(R.id.sub_tool_opacity)
    RelativeLayout sub_tool_opacity;

    /**
     * Opacity bar for image stickers; setupDrawableOpacity gives it the range 40 to 255.
     */
    @BindView(R.id.sb_drawable_opacity)
    StartPointSeekBar sb_drawable_opacity;
    @BindView(R.id.tv_draw_opacity_value)
    TextView tv_draw_opacity_value;

    BitmapLoader bitmapLoader;
    BackgroundAdapter bgAdapter;
    ShowCaseAdapter showCaseAdapter;
    StickerHelper stickerHelper;
    /**
     * Last DrawableSticker selected. Clearing the selection does not reset it, and adjust, filter,
     * crop, swapSticker and replaceStickerImage all act on it.
     */
    DrawableSticker selectedSticker;
    /**
     * Sticker that was current when processStickerBitmap ran; onResume makes it current again and
     * then sets this back to null.
     */
    Sticker pendingSticker;
    /**
     * Measured size of fl_collage, recorded once by the layout listener in onCreateView and used
     * as the bounds for resizeCollage and as the slot scale in swapSticker.
     */
    int collageWidth;
    int collageHeight;
    int rotateDegree = 90;

    private int position;
    /**
     * Armed by the first top-level back press and cleared by exitRunnable; a second press while it
     * is set pops the back stack.
     */
    private boolean backPressed;
    private Handler handler;
    /**
     * Paths laid out by resizeCollage; onCreate fills it with the one path from the
     * SELECTED_IMAGES argument.
     */
    private ArrayList<String> selectedImages;

    View rootView;

    /**
     * selectedBgIndex follows taps in the tile and template lists; selectedBgId comes from the
     * SELECTED_BG argument and fixes the initial thumbnail, scroll position and adapter selection.
     */
    private int selectedBgIndex;
    private int selectedBgId;

    private Toast toast;

    /**
     * fullWidth and fullHeight keep the size computed at scale 1; scaledWidth and scaledHeight
     * keep the latest computed size, which tiles and slot positions use.
     */
    int fullWidth, fullHeight, scaledWidth, scaledHeight;

    /**
     * Shared Glide options: decode at most 1000 by 1000 and show white while loading.
     */
    private RequestOptions requestOptions;
    private AdManager clickGuard;
    private String exitPath;

    // Clears the double-back flag once the timeout has passed.
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    /**
     * Passes every progress change straight to applyDrawableOpacity, so opacity updates while
     * dragging and the stop callback has nothing left to do.
     */
    private StartPointSeekBar.SeekBarListener seekBarListener = new StartPointSeekBar.SeekBarListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
            applyDrawableOpacity(progress);
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
        }
    };


    /**
     * Builds the three background lists; the null checks reuse the tile and template adapters on
     * later calls instead of building new ones.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ll_bg.setLayoutManager(linearLayoutManager);
        if (bgAdapter == null) {
            bgAdapter = new BackgroundAdapter(getActivity(), Template.getTileIds());
        }
        ll_bg.setAdapter(bgAdapter);
        ll_bg.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), ll_bg, new RecyclerTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Paid items without a purchase open the purchase screen with request code 2001
                // and return before the background changes.
                Boolean isPaid = (Boolean) view.getTag(R.string.isPaid);
                if (isPaid && !isPurchased()) {
                    BaseActivity base = (BaseActivity) getActivity();
                    base.openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                    return;
                }

                selectedBgIndex = position;
                // The tile is fitted to scaledWidth by scaledHeight, so it matches the collage's
                // current size rather than the full measured frame.
                Drawable tile = getResources().getDrawable(Template.getTileIds().get(selectedBgIndex));
                Glide.with(getActivity()).load(AspectUtils.fitDrawable(tile, new Point(scaledWidth, scaledHeight))).apply(requestOptions).into(clg_bg);
                bgAdapter.setSelectedPosition(selectedBgIndex);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // A span count of 1 with horizontal orientation gives one row of swatches.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
        rv_bg_color.setLayoutManager(glm);
        ColorsListAdapter adapter = new ColorsListAdapter(getActivity(), ColorsListAdapter.ColorStyle.CIRCLE_WITH_MARGIN,
                getActivity().getResources().getIntArray(R.array.color_list), new ItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                int color = (int) data;
                // The image drawable is cleared first because a view's background paints beneath
                // its image; without this the previous picture would hide the new color.
                clg_bg.setImageDrawable(null);
                clg_bg.setBackgroundColor(color);
            }
        });
        rv_bg_color.setAdapter(adapter);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_bgimg.setLayoutManager(linearLayoutManager);
        if (showCaseAdapter == null) {
            // Item height comes from fl_bg_options, which has a real height only because this runs
            // from its layout listener.
            showCaseAdapter = new ShowCaseAdapter(getActivity(), Template.getTemplates(), fl_bg_options.getHeight() - 10,
                    new ItemClickListener() {
                        @Override
                        public void onItemClick(Object data) {
                            View view = (View) data;
                            Boolean isPaid = (Boolean) view.getTag(R.string.isPaid);
                            if (isPaid && !isPurchased()) {
                                BaseActivity base = (BaseActivity) getActivity();
                                base.openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                                return;
                            }
                            // The view's default tag holds the template index, as distinct from
                            // the isPaid tag read above.
                            selectedBgIndex = (int) view.getTag();
                            Glide.with(getActivity())
                                    .load(Template.getTemplates().get(selectedBgIndex).getThumbnail())
                                    .apply(requestOptions).into(clg_bg);
                        }
                    });

        }
        rv_bgimg.setAdapter(showCaseAdapter);

        // The initial scroll and selection use selectedBgId from the arguments, not the index of a
        // later tap.
        rv_bgimg.scrollToPosition(selectedBgId);
        showCaseAdapter.setSelectedPosition(selectedBgId);
    }

    /**
     * Handles every id bound in onClick by switching on the view id; an id with no case does
     * nothing.
     */
    private void dispatchClick(View view) {
        int id = view.getId();
        switch (id) {
            // Only a current TextSticker can be edited: its text fills the input with the cursor
            // at the end, and EDIT_TEXT makes the done button apply an edit rather than add a
            // sticker.
            case R.id.cv_edit_text:
                Sticker current = stickerView.getCurrentSticker();
                if (current instanceof TextSticker) {
                    TextSticker textSticker = (TextSticker) current;
                    textSelected.setText(textSticker.getText());
                    textSelected.setSelection(textSticker.getText().length());
                    editMode = TextEditMode.EDIT_TEXT;
                    showTextInput();

                }

                break;
            case R.id.cv_add:
                // The loading indicator is shown before the picker opens, and onResume hides it
                // again.
                loading_indicator_view.setVisibility(View.VISIBLE);
                MainActivity activity = (MainActivity) getActivity();
                activity.pickImages("Free Collage", 1, 24);

                break;
            case R.id.cv_background:
                showCategory(cont_category4);

                break;
            case R.id.cont_category1:
            case R.id.cont_category3:
            case R.id.cont_category2:
                // Tapping the panel background deselects the sticker and returns to the top-level
                // panel.
                stickerView.setCurrentSticker(null);
                resetToolVisibility();
                break;
            case R.id.iv_bg_back:
                showCategory(cont_category1);
                break;
            case R.id.cv_adjust:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                // Adjust and filter only apply to stickers whose getTag() is not "sticker". For those,
                // the loading indicator is still shown.
                if (selectedSticker != null && !selectedSticker.getTag().equals("sticker")) {
                    openAdjustFragment(selectedSticker.getTag());
                }

                break;
            case R.id.cv_filters:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                if (selectedSticker != null && !selectedSticker.getTag().equals("sticker")) {
                    openFilterFragment(selectedSticker.getTag());

                }
                break;
            case R.id.cv_crop:
                // Crop is ignored while the loading indicator is visible, so a tap during a load
                // starts no second StickerFileTask.
                if (loading_indicator_view.getVisibility() != View.VISIBLE) {
                    sub_tool_opacity.setVisibility(View.INVISIBLE);
                    new StickerFileTask().execute(selectedSticker);
                }
                break;
            case R.id.cv_opacity:
                sub_tool_opacity.setVisibility(View.VISIBLE);
                break;

            case R.id.cv_bg_image:
                // Picking a background image removes the color and texture tab highlights and
                // hides both of their lists before the picker opens.
                this.iv_bg_color.setColorFilter(null);
                this.tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
                this.iv_bg_texture.setColorFilter(null);
                this.tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
                loading_indicator_view.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).pickImages("Free Collage", 1, 27);
                break;
            case R.id.cv_bgimage:
                // Each tab calls updateBgTabs(isColor, isTexture) and shows only its own list:
                // both false for templates, first true for colors, second true for textures.
                updateBgTabs(false, false);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                rv_bgimg.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_bg_color:
                updateBgTabs(true, false);
                rv_bg_color.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                rv_bgimg.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_bg_texture:
                updateBgTabs(false, true);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ll_bg.setVisibility(View.VISIBLE);
                rv_bgimg.setVisibility(View.INVISIBLE);
                break;
            // Done hides the keyboard and restores the action bar before acting on the text.
            case R.id.iv_text_done:
                keyboardHelper.hideKeyboard(getActivity(), this.textSelected);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }


                // Non-empty text is applied as an edit or a new sticker and then opens the text
                // tools at the font panel. Empty text in edit mode is still passed to
                // applyTextEdit, while empty text for a new sticker adds nothing.
                if (!this.textSelected.getText().toString().equals("")) {
                    if (editMode == TextEditMode.EDIT_TEXT) {
                        applyTextEdit(this.textSelected.getText().toString(), TextEditMode.EDIT_TEXT);
                    } else {
                        addTextSticker(this.textSelected.getText().toString());
                    }
                    showTextSubTool(text_tool_font);
                    this.cont_category3.setVisibility(View.VISIBLE);
                    this.cont_category2.setVisibility(View.INVISIBLE);
                    this.cont_category1.setVisibility(View.INVISIBLE);
                } else {
                    if (editMode == TextEditMode.EDIT_TEXT) {
                        applyTextEdit(this.textSelected.getText().toString(), TextEditMode.EDIT_TEXT);
                    }
                }
                cont_text.setVisibility(View.GONE);
                highlightSelectedTool(cv_font);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setDoneVisible(false);
                }
                return;
            case R.id.iv_text_cancel:
                handleBackPress();
                break;

            case R.id.cv_font:
                showTextSubTool(text_tool_font);
                highlightSelectedTool(view);
                break;
            case R.id.cv_text_config:
                showTextSubTool(text_tool_text_config);
                highlightSelectedTool(view);
                break;
            case R.id.cv_text_opacity:
                showTextSubTool(text_tool_opacity);
                highlightSelectedTool(view);
                break;
            case R.id.cv_shadow_color:
                showTextSubTool(text_tool_shadow_color);
                highlightSelectedTool(view);

                break;
            case R.id.cv_aligment:
                showTextSubTool(text_tool_alignment);
                highlightSelectedTool(view);
                break;
            case R.id.cv_text_color:
                showTextSubTool(text_tool_color);
                highlightSelectedTool(view);
                break;
            case R.id.cv_texture:
                showTextSubTool(text_tool_textures);
                highlightSelectedTool(view);
                break;
            case R.id.cv_text:
                // NEW_STICKER mode makes the done button add a text sticker instead of editing the
                // current one.
                editMode = TextEditMode.NEW_STICKER;
                showTextInput();
                break;
            // Each alignment button moves the accent tint to itself before applying its alignment.
            case R.id.btn_left_align:
                highlightAlignButton(view);
                alignTextLeft();
                break;
            case R.id.btn_centre_align:
                highlightAlignButton(view);
                alignTextCenter();
                break;
            case R.id.btn_right_align:
                highlightAlignButton(view);
                alignTextRight();
                break;
            // The sticker panel hides the action bar while it is open; ib_sticker_close shows it
            // again.
            case R.id.cv_sticker:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideActionBar();
                }
                cont_stickers.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_sticker_close:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                cont_stickers.setVisibility(View.GONE);
                break;
            case R.id.ib_hide_text_tool:
            case R.id.iv_sticker_back:
                handleBackPress();
                break;
        }
    }


    /**
     * Clears the tint from all three alignment buttons and then tints the pressed one; the cast
     * means view must be an ImageButton.
     */
    private void highlightAlignButton(View view) {
        this.btn_right_align.setColorFilter(null);
        this.btn_centre_align.setColorFilter(null);
        this.btn_left_align.setColorFilter(null);
        ((ImageButton) view).setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Binds views, shows the done button and title, sets up the inherited sticker tools, and opens
     * the top-level panel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View base = inflater.inflate(R.layout.fragment_background, container, false);
        ButterKnife.bind(this, base);

        requestOptions = new RequestOptions().override(1000, 1000).placeholder(R.color.white);
        rootView = base;
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showActionBar();
            ((BaseActivity) getActivity()).showDoneButton(R.drawable.ic_done);
            ((BaseActivity) getActivity()).setTitleText(getResources().getString(R.string.app_name));
        }
        stickerHelper = new StickerHelper();
        setupTabs(base);
        setupStickerIcons();
        setupStickerCallbacks();
        setupToolLists();
        showCategory(cont_category1);

        // Each layout listener removes itself before doing its work, so it runs once; the older
        // method name is used below API 16 (JELLY_BEAN).
        fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        else
                            fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The first measured size becomes the bounds for resizeCollage(1), which
                        // also records it as the full size.
                        collageWidth = fl_collage.getWidth();
                        collageHeight = fl_collage.getHeight();

                        resizeCollage(1);

                    }
                });
        fl_bg_options.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                            fl_bg_options.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        else
                            fl_bg_options.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setupRecyclerViews();
                    }
                });
        cont_collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.setCurrentSticker(null);
                resetToolVisibility();

            }
        });
        updateBgTabs(false, false);
        setupDrawableOpacity();
        // This local handler shadows the field and loads the SELECTED_BG template thumbnail into
        // clg_bg 300 ms after the view is created.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Glide.with(getActivity()).load(Template.getTemplates().get(selectedBgId).getThumbnail()).apply(requestOptions).into(clg_bg);
            }
        }, 300);

        return base;
    }

    /**
     * scale and the measured collage size go to AspectUtils.fitToRatio. Only scale 1 updates the
     * full size, which later feeds the vertical offset in addBackgroundSticker.
     */
    public void resizeCollage(float scale) {
        Point newSize = AspectUtils.fitToRatio(scale, new Point(collageWidth, collageHeight));
        scaledWidth = newSize.x;
        scaledHeight = newSize.y;
        if (scale == 1) {
            fullHeight = scaledHeight;
            fullWidth = scaledWidth;
        }
        fl_collage.getLayoutParams().height = scaledHeight;
        fl_collage.getLayoutParams().width = scaledWidth;
        fl_collage.requestLayout();
        // All stickers are removed and each path in selectedImages is re-added 200 ms later with
        // the new scaledWidth and scaledHeight. With the single path that onCreate adds, the count
        // is 1 and no slot is used.
        stickerView.removeAllStickers();
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectedImages.size(); i++) {
                    addBackgroundSticker(selectedImages.size(), i, selectedImages.get(i));

                }

            }
        }, 200);
    }

    /**
     * imageCount is the number of images being laid out, and index is this image's slot among
     * them. The count picks maxBitmapSize and the list on CollageSlot that supplies the slot.
     * Counts 1 and any value outside 2 to 9 leave templateSticker null, so the sticker is added
     * without a placed slot.
     */
    public void addBackgroundSticker(int imageCount, int index, String imgPath) {
        CollageSlot templateSticker = null;
        // Larger counts get a smaller maxBitmapSize, from 1000 for one image down to 400 for nine;
        // the field is set before loadStickerDrawable runs below.
        switch (imageCount) {
            case 1:
                maxBitmapSize = 1000;
                break;
            case 2:
                maxBitmapSize = 800;
                templateSticker = CollageSlot.FOR_2.get(index);
                break;
            case 3:
                maxBitmapSize = 800;
                templateSticker = CollageSlot.FOR_3.get(index);
                break;
            case 4:
                maxBitmapSize = 700;
                templateSticker = CollageSlot.FOR_4.get(index);
                break;
            case 5:
                maxBitmapSize = 550;
                templateSticker = CollageSlot.FOR_5.get(index);
                break;
            case 6:
                maxBitmapSize = 500;
                templateSticker = CollageSlot.FOR_6.get(index);
                break;
            case 7:
                templateSticker = CollageSlot.FOR_7.get(index);
                break;
            case 8:
                maxBitmapSize = 450;
                templateSticker = CollageSlot.FOR_8.get(index);
                break;
            case 9:
                maxBitmapSize = 400;
                templateSticker = CollageSlot.FOR_9.get(index);
                break;
        }
        DrawableSticker sticker = new DrawableSticker(loadStickerDrawable(imgPath));
        // The path is kept as the tag, and adjust and filter later pass getTag() as the source
        // image path.
        sticker.setTag(imgPath);
        if (templateSticker == null) {
            stickerView.addSticker(sticker);
        } else {
            // Template positions are defined against a reference width given by
            // templateSticker.getSide(), so both position and size are multiplied by scaledWidth /
            // getSide(). For example, scaledWidth 1080 and getSide() 540 give scale 2, so a slot at
            // (100, 50) sized 200x300 lands at (200, 100 + yOffset) sized 400x600.
            int yOffset = 0;
            // yOffset is scaledHeight - fullHeight for a non-square size; at scale 1 the two
            // heights are equal, so it is 0. For example, fullHeight 1000 and scaledHeight 800
            // give -200, which moves every slot up by 200.
            if (scaledWidth != scaledHeight)
                yOffset = scaledHeight - fullHeight;
            float scale = (float) scaledWidth / templateSticker.getSide();
            PointF pos = new PointF(templateSticker.getX() * scale, templateSticker.getY() * scale + yOffset);
            sticker.setSlot(templateSticker);
            stickerView.addSticker(sticker, pos, Math.round(templateSticker.getWidth() * scale), Math.round(templateSticker.getHeight() * scale), templateSticker.getAngle());
            // The selection is cleared after each placed slot, so a freshly laid-out collage shows
            // no selected sticker.
            stickerView.setCurrentSticker(null);
        }
    }

    /**
     * getArguments() must be non-null and supply "pos", "SELECTED_IMAGES" (one path) and
     * "SELECTED_BG" (template index).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos");
        selectedImages = new ArrayList<>();
        selectedImages.add(getArguments().getString("SELECTED_IMAGES"));

        selectedBgId = getArguments().getInt("SELECTED_BG");

        handler = new Handler();
        clickGuard = AdManager.getInstance();
        this.bitmapLoader = BitmapLoader.getInstance();
    }


    /**
     * Both opacity seek bars are set from the sticker's getAlpha() value so they match the selection.
     * Image stickers open category 2, text stickers open category 3, and null only resets the
     * tools.
     */
    public void onStickerSelected(Sticker s) {
        resetToolVisibility();

        if (s != null) {

            sb_drawable_opacity.setProgress(s.getAlpha());
            sb_text_opacity.setProgress(s.getAlpha());
            if (s instanceof DrawableSticker) {
                selectedSticker = (DrawableSticker) s;
                this.cont_category2.setVisibility(View.VISIBLE);
                this.cont_category1.setVisibility(View.INVISIBLE);
                // Stickers tagged "sticker" lose adjust, crop and filters, while opacity stays
                // visible in both branches.
                if (s.getTag().equals("sticker")) {
                    hideAdjustTools();
                } else {
                    showAdjustTools();
                }
            } else if (s instanceof TextSticker) {
                this.cont_category3.setVisibility(View.VISIBLE);
                this.cont_category1.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Exactly one of the three tabs gets the accent color. isColor is checked first, so it wins
     * when both flags are true, and both false highlights the image tab.
     */
    public void updateBgTabs(boolean isColor, boolean isTexture) {
        if (isColor) {
            this.iv_bg_color.setColorFilter(getResources().getColor(R.color.colorAccent));
            this.tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));

            this.iv_bg_texture.setColorFilter(null);
            this.tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));

            this.iv_bgimage.setColorFilter(null);
            this.tv_bgimage.setTextColor(getResources().getColor(R.color.textPrimary));

        } else if (isTexture) {
            this.iv_bg_color.setColorFilter(null);
            this.tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));

            this.iv_bg_texture.setColorFilter(getResources().getColor(R.color.colorAccent));
            this.tv_bg_texture.setTextColor(getResources().getColor(R.color.colorAccent));

            this.iv_bgimage.setColorFilter(null);
            this.tv_bgimage.setTextColor(getResources().getColor(R.color.textPrimary));
        } else {
            this.iv_bg_color.setColorFilter(null);
            this.tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));

            this.iv_bg_texture.setColorFilter(null);
            this.tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));

            this.iv_bgimage.setColorFilter(getResources().getColor(R.color.colorAccent));
            this.tv_bgimage.setTextColor(getResources().getColor(R.color.colorAccent));

        }

    }


    /**
     * Focuses the text field, opens the keyboard, hides the action bar and shows cont_text;
     * callers set editMode before calling it.
     */
    public void showTextInput() {
        textSelected.requestFocus();
        keyboardHelper.showKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }

        cont_text.setVisibility(View.VISIBLE);


    }

    /**
     * The current sticker is kept in pendingSticker so onResume can make it current again, and the
     * StickerView's rendered bitmap goes to ShareImageTask with the loading indicator shown.
     */
    public void processStickerBitmap() {
        loading_indicator_view.setVisibility(View.VISIBLE);
        pendingSticker = stickerView.getCurrentSticker();
        new ShareImageTask().execute(stickerView.createBitmap());
    }

    public void showAdjustTools() {
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.VISIBLE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.VISIBLE);
    }

    /**
     * The opacity tool stays VISIBLE, so decoration stickers can still be faded even with the
     * other tools hidden.
     */
    public void hideAdjustTools() {
        cv_adjust.setVisibility(View.GONE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.GONE);
        cv_opacity.setVisibility(View.VISIBLE);
    }

    /**
     * The reset loop visits the seven text tool buttons in turn; cv_text_config has no bound field
     * and is looked up in rootView. The cv_font start value only gives the variable an initial
     * value before the switch.
     */
    public void highlightSelectedTool(View view) {
        //Reset
        for (int z = 0; z < 7; z++) {
            RelativeLayout layout = this.cv_font;
            switch (z) {
                case 0:
                    layout = this.cv_font;
                    break;
                case 1:
                    layout = this.cv_text_opacity;
                    break;
                case 2:
                    layout = this.cv_aligment;
                    break;
                case 3:
                    layout = this.cv_text_color;
                    break;
                case 4:
                    layout = this.cv_texture;
                    break;
                case 5:
                    layout = this.cv_shadow_color;
                    break;
                case 6:
                    layout = rootView.findViewById(R.id.cv_text_config);
                    break;
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof ImageView) {
                    ((ImageView) layout.getChildAt(i)).setColorFilter(null);
                } else if (layout.getChildAt(i) instanceof TextView) {
                    ((TextView) layout.getChildAt(i)).setTextColor(getResources().getColor(R.color.textPrimary));
                }
            }
        }
        // Only direct ImageView and TextView children of a RelativeLayout are tinted; any other
        // view is left with every tool reset.
        if (view instanceof RelativeLayout) {
            RelativeLayout layout = (RelativeLayout) view;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof ImageView) {
                    ((ImageView) layout.getChildAt(i)).setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (layout.getChildAt(i) instanceof TextView) {
                    ((TextView) layout.getChildAt(i)).setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    /**
     * A count of 1 gives no slot, so the index is never used and the sticker is added at the
     * StickerView's default place.
     */
    public void addSticker(String path) {
        addBackgroundSticker(1, 1, path);
    }

    /**
     * Click and touch-down both select through onStickerSelected, while a touch on empty area or a
     * deletion returns to the top-level tools.
     */
    public void setupStickerCallbacks() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onEmptyAreaTouched() {
                resetToolVisibility();
            }

            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                resetToolVisibility();
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }


        });
    }

    @Override
    public void setupDrawableOpacity() {
        // The bar runs from 40 to 255 in the same units as getAlpha(), which onStickerSelected
        // loads into it, and starts at 255, fully opaque.
        sb_drawable_opacity.setOnSeekBarChangeListener(seekBarListener);
        sb_drawable_opacity.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_drawable_opacity.setRange(40, 255, 0);
        sb_drawable_opacity.setProgress(255);

    }

    /**
     * Switches to the text tools panel, hides all seven sub-panels and shows only v.
     */
    public void showTextSubTool(View v) {
        showCategory(cont_category3);
        text_tool_font.setVisibility(View.INVISIBLE);
        text_tool_text_config.setVisibility(View.INVISIBLE);
        text_tool_alignment.setVisibility(View.INVISIBLE);
        text_tool_color.setVisibility(View.INVISIBLE);
        text_tool_textures.setVisibility(View.INVISIBLE);
        text_tool_shadow_color.setVisibility(View.INVISIBLE);
        text_tool_opacity.setVisibility(View.INVISIBLE);

        v.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a path into clg_bg with the shared options. A color set earlier through
     * setBackgroundColor is not cleared here.
     */
    public void loadBackgroundImage(String image) {
        Glide.with(getActivity())
                .load(image)
                .apply(requestOptions).into(clg_bg);

    }

    /**
     * Returns to the top-level panel, hides the other panels and the text input, and leaves the
     * StickerView constrained.
     */
    public void resetToolVisibility() {
        this.cont_category2.setVisibility(View.INVISIBLE);
        this.cont_category1.setVisibility(View.VISIBLE);
        this.cont_category3.setVisibility(View.INVISIBLE);
        this.cont_category4.setVisibility(View.INVISIBLE);
        stickerView.setConstrained(false);
        cont_text.setVisibility(View.GONE);
        stickerView.setConstrained(true);
    }

    public void showCategory(View cont_category) {
        this.cont_category1.setVisibility(View.INVISIBLE);
        this.cont_category2.setVisibility(View.INVISIBLE);
        this.cont_category3.setVisibility(View.INVISIBLE);
        this.cont_category4.setVisibility(View.INVISIBLE);
        cont_category.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps only the drawable of the selected sticker in place, so it keeps its position and slot.
     * The new path becomes its tag so later adjust and filter use it. Does nothing when no sticker
     * has been selected.
     */
    public void replaceStickerImage(String newImage) {
        if (selectedSticker != null) {
            selectedSticker.setDrawable(loadStickerDrawable(newImage));
            selectedSticker.setTag(newImage);
            stickerView.replace(selectedSticker);
            stickerView.invalidate();
        }
    }

    /**
     * Always restores the action bar and done button, clears the selection and text, and hides the
     * keyboard. The condition below tests whether the top-level panel is open with category 2,
     * category 3, text input and stickers all closed.
     */
    public void handleBackPress() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
        stickerView.setCurrentSticker(null);
        this.textSelected.setText("");
        keyboardHelper.hideKeyboard(getActivity(), this.textSelected);
        if (this.cont_category1.getVisibility() == View.VISIBLE && this.cont_category2.getVisibility() != View.VISIBLE && this.cont_category3.getVisibility() != View.VISIBLE && this.cont_text.getVisibility() != View.VISIBLE && cont_stickers.getVisibility() != View.VISIBLE) {
            if (exitPath != null) {
                getActivity().finish();
            } else {
                // The toast is created once and reused, so repeated presses show the same toast.
                if (toast == null) {
                    toast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
                }
                toast.show();
                // The first top-level press only arms backPressed. A second press before
                // exitRunnable clears it leaves through getActivity().getSupportFragmentManager().popBackStack().
                if (backPressed) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    backPressed = true;
                }
                // exitRunnable is posted again on every top-level press and clears backPressed
                // 2000 ms later.
                handler.postDelayed(exitRunnable, 2000);
            }
        } else {
            // From a nested panel, back closes text input and the sticker panel and returns to the
            // top-level panel instead of leaving.
            this.cont_text.setVisibility(View.INVISIBLE);
            cont_stickers.setVisibility(View.INVISIBLE);
            showCategory(cont_category1);
        }
    }

    /**
     * Replaces the selected sticker with one drawn from image. When the old sticker carried a slot
     * from getSlot(), the new one takes the same slot. Otherwise, or when nothing was selected, it
     * is added through addSticker(newSticker, 1).
     */
    public void swapSticker(String image) {
        DrawableSticker newSticker = new DrawableSticker(loadStickerDrawable(image));
        if (selectedSticker == null || selectedSticker.getTag().equals("sticker")) {
            newSticker.setTag(image);
            stickerView.remove(selectedSticker);
            stickerView.addSticker(newSticker, 1);
        } else {
            CollageSlot t = selectedSticker.getSlot();
            stickerView.remove(selectedSticker);
            newSticker.setTag(image);
            if (t != null) {
                // Here the scale uses collageWidth, the measured width, with no vertical offset.
                // For example, collageWidth 1080 and getSide() 540 give 2, so a slot at (100, 50)
                // sized 200x300 becomes (200, 100) sized 400x600.
                float scale = (float) collageWidth / t.getSide();
                PointF pos = new PointF(t.getX() * scale, t.getY() * scale);
                newSticker.setSlot(t);
                stickerView.addSticker(newSticker, pos, Math.round(t.getWidth() * scale), Math.round(t.getHeight() * scale), t.getAngle());
            } else {
                stickerView.addSticker(newSticker, 1);
            }
        }

        // The new sticker becomes the selection, and the image tools open with adjust, crop and
        // filters shown.
        selectedSticker = newSticker;
        showCategory(cont_category2);
        showAdjustTools();


    }

    /**
     * Sends the path under "SELECTED_IMAGES" to FilterFragment with request code 25.
     */
    public void openFilterFragment(String path) {
        Bundle args = new Bundle();
        args.putString("SELECTED_IMAGES", path);
        ((MainActivity) getActivity()).openSubActivityForResult(FilterFragment.class.getName(), args, 25);
    }

    /**
     * Creates a file under "CutPaste_photo/.temp" and passes its absolute path to AdjustFrag with
     * the current image path, using request code 26.
     */
    public void openAdjustFragment(String currentImage) {
        File tempImage = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
        ((MainActivity) getActivity()).openSubActivityForResult(AdjustFrag.class.getName(),
                AdjustFrag.newArgs(currentImage, tempImage.getAbsolutePath()), 26);
    }

    /**
     * ButterKnife attaches this handler to every id listed; an id handled in dispatchClick also
     * has to be listed here, or its case never runs.
     */
    @OnClick({R.id.cv_edit_text, R.id.cv_add, R.id.cv_background, R.id.cont_category1, R.id.cont_category3,
            R.id.cont_category2, R.id.iv_bg_back, R.id.cv_adjust, R.id.cv_filters, R.id.cv_crop,
            R.id.cv_opacity, R.id.cv_bg_image, R.id.cv_bgimage, R.id.cv_bg_color, R.id.cv_bg_texture,
            R.id.iv_text_done, R.id.iv_text_cancel, R.id.cv_font, R.id.cv_text_config, R.id.cv_text_opacity,
            R.id.cv_shadow_color, R.id.cv_aligment, R.id.cv_text_color, R.id.cv_texture, R.id.cv_text,
            R.id.btn_left_align, R.id.btn_centre_align, R.id.btn_right_align, R.id.cv_sticker,
            R.id.ib_sticker_close, R.id.ib_hide_text_tool, R.id.iv_sticker_back})
    void onClick(View view) {
        dispatchClick(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideStopAllActions();
        }
        // The views are null-checked because onResume may run when they are not bound. Hiding the
        // indicator ends the loading state started before a picker or task.
        if (loading_indicator_view != null) {
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }

        if (stickerView != null) {
            if (pendingSticker != null) {
                stickerView.setCurrentSticker(pendingSticker);
                pendingSticker = null;
            }
        }
        if (bgAdapter != null) {
            // The adapters are refreshed on every resume, so a purchase made meanwhile shows.
            bgAdapter.notifyDataSetChanged();
        }
        if (showCaseAdapter != null) {
            showCaseAdapter.notifyDataSetChanged();
        }
    }
}
