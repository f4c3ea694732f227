/*
 * Runs a collage editor screen. onCreate turns the picked paths in the arguments into IndexedLabel
 * entries in selectedImages. Once fl_collage has been measured, the first image goes into
 * fl_dynamic and the canvas is fitted to that image's ratio. Tool panels cont_category1 to
 * cont_category5 are switched by showCategory and by onToolClick, which every bound click reaches
 * and which starts pickers, editors, stickers, text, drawing and background changes. Frames are
 * found by view id through rootView, using frameIds and selectedViewId, and a frame's
 * R.string.imageview_key tag holds an IndexedLabel whose index points into selectedImages, so
 * edits update the list entry and the tag together. Rotate and flip run in AsyncTasks that save a
 * new temp file. Sharing calls prepareEdit, flattens background, frames, stickers and drawing into
 * one bitmap, saves it in SaveCollageTask, and onResume later calls restoreEdit.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.ZensaLio.CutPastePhotosEditor.activities.ShareActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.BackgroundAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.ColorsListAdapter;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.CollageLayout;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.DraggableImageView;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.DrawingView;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.PhotoWidget;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.helpers.DragAndDropListener;
import com.ZensaLio.CutPastePhotosEditor.helpers.RecyclerTouchListener;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.TemplateHelper;
import com.ZensaLio.CutPastePhotosEditor.layout.IndexedLabel;
import com.ZensaLio.CutPastePhotosEditor.layout.LayoutTemplate;
import com.ZensaLio.CutPastePhotosEditor.layout.SessionState;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;
import com.ZensaLio.CutPastePhotosEditor.layout.Template2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;

public class GridCollageFragment extends StickerParentFragment {

    /**
     * Singleton from ConnectivityChecker.getInstance(). In this class it is used only to show and
     * hide the soft keyboard for textSelected, in showTextInput, handleBack and the text Done
     * button.
     */
    private ConnectivityChecker textInputHelper;
    /**
     * Set by the first back press on the main toolbar and cleared by resetBackPressed. A back
     * press while it is true pops the back stack instead of showing the toast again.
     */
    private boolean backPressed;
    /**
     * Main-thread Handler created in onCreate. handleBack uses it only to post resetBackPressed.
     */
    private Handler backHandler;
    /**
     * Background layer. Colors, texture tiles and picked background images are all shown here, and
     * renderCollage draws every other layer onto the bitmap taken from this view.
     */
    @BindView(R.id.clg_bg) ImageView clg_bg;
    @BindView(R.id.cont_collage) ConstraintLayout cont_collage;
    /**
     * Tool panels: 1 is the main toolbar, 2 the frame or picture-sticker tools, 3 the text tools,
     * 4 the background choices and 5 the drawing tools. showCategory hides all five and then shows
     * one, though several handlers also set their visibility directly.
     */
    @BindView(R.id.cont_category1) ConstraintLayout cont_category1;
    @BindView(R.id.cont_category2) ConstraintLayout cont_category2;
    @BindView(R.id.cont_category3) ConstraintLayout cont_category3;
    @BindView(R.id.cont_category4) ConstraintLayout cont_category4;
    @BindView(R.id.cont_category5) ConstraintLayout cont_category5;
    /**
     * Horizontal list of texture tiles, filled by setupBackgroundList and shown by the texture
     * tab.
     */
    @BindView(R.id.ll_bg) RecyclerView ll_bg;
    /**
     * One-row color list for the background. A pick becomes clg_bg's background color.
     */
    @BindView(R.id.rv_bg_color) RecyclerView rv_bg_color;
    /**
     * One-row color list for the brush. A pick goes to DrawingView's static paint color.
     */
    @BindView(R.id.rv_draw_color) RecyclerView rv_draw_color;
    /**
     * Laid out at canvas pixel size and scaled down on screen by updateCanvasSize. Its first
     * global layout pass triggers loading the first image.
     */
    @BindView(R.id.fl_collage) FrameLayout fl_collage;
    /**
     * Holds the collage content. The flow in onCreateView puts one ImageView with id dynamicViewId
     * here, and renderCollage also accepts a ViewGroup child holding CollageLayout frames.
     */
    @BindView(R.id.fl_dynamic) FrameLayout fl_dynamic;
    /**
     * Busy overlay. It is shown before pickers, editors and tasks, hidden by onResume and by each
     * task's onPostExecute, and read by the crop tool to refuse a second start.
     */
    @BindView(R.id.loading_indicator_view) RelativeLayout loading_indicator_view;
    /**
     * Free-drawing overlay. Drawing is enabled only while the drawing panel is open, and
     * renderCollage draws this layer last, over everything else.
     */
    @BindView(R.id.mFreeDrawView) DrawingView mFreeDrawView;
    @BindView(R.id.iv_bg_color)
    ImageView iv_bg_color;
    @BindView(R.id.tv_bg_color)
    TextView tv_bg_color;
    @BindView(R.id.iv_bg_texture)
    ImageView iv_bg_texture;
    @BindView(R.id.tv_bg_texture)
    TextView tv_bg_texture;
    /**
     * Opacity sub-panel inside the tools panel. cv_opacity shows it, and most other image tools
     * hide it before they act.
     */
    @BindView(R.id.sub_tool_opacity)
    RelativeLayout sub_tool_opacity;
    /**
     * Buttons of cont_category2. showImageTools, showStickerTools and showOpacityTools decide
     * which of them are visible for the current selection.
     */
    @BindView(R.id.cv_opacity)
    LinearLayout cv_opacity;
    @BindView(R.id.cv_adjust)
    LinearLayout cv_adjust;
    @BindView(R.id.cv_crop)
    LinearLayout cv_crop;
    @BindView(R.id.cv_filters)
    LinearLayout cv_filters;
    @BindView(R.id.cv_v_flip)
    LinearLayout cv_v_flip;
    @BindView(R.id.cv_h_flip)
    LinearLayout cv_h_flip;
    @BindView(R.id.cv_rotate)
    LinearLayout cv_rotate;
    @BindView(R.id.cv_delete)
    LinearLayout cv_delete;
    /**
     * Row holding the brush size bar. It is opened by cv_brush_size and closed by the other
     * drawing buttons.
     */
    @BindView(R.id.ll_brushSize)
    LinearLayout ll_brushSize;
    /**
     * Brush size bar with a range of 5 to 150, wired to brushSizeListener in setupBrushSize.
     */
    @BindView(R.id.sb_brush_size)
    StartPointSeekBar sb_brush_size;
    /**
     * Row holding the brush alpha bar. It is opened by cv_draw_alpha.
     */
    @BindView(R.id.ll_brushAlpha)
    LinearLayout ll_brushAlpha;
    /**
     * Brush alpha bar with a range of 40 to 255, starting at 255, which is fully opaque on the 0
     * to 255 alpha scale.
     */
    @BindView(R.id.sb_brush_alpha)
    StartPointSeekBar sb_brush_alpha;
    @BindView(R.id.cv_brush)
    LinearLayout cv_brush;
    @BindView(R.id.cv_eraser)
    LinearLayout cv_eraser;
    private int position;
    /**
     * Built once in onCreate and shared by every Glide load here and by each frame's
     * DragAndDropListener, so all images load at the same bound and with the same placeholder.
     */
    private RequestOptions requestOptions;
    private Handler uiHandler;
    private AdManager clickGuard;
    /**
     * BitmapLoader singleton that the rotate and flip tasks use to decode, rotate and flip on
     * their worker threads.
     */
    private BitmapLoader imageProcessor;
    /**
     * Image paths in display order. Each IndexedLabel's index must equal its position, because
     * frames look their entry up with getIndex(). removeImage renumbers after a removal to keep
     * this true.
     */
    private ArrayList<IndexedLabel> selectedImages = new ArrayList<>();
    private ArrayList<Integer> frameViewIds = new ArrayList<>();
    /**
     * Applies a padding value in dp to every view whose id is in frameViewIds, and chooses how
     * from each view's tag. The value is also kept in paddingDp.
     */
    private StartPointSeekBar.SeekBarListener paddingListener = new StartPointSeekBar.SeekBarListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float value) {

        }

        @Override
        public void onProgressChanged(StartPointSeekBar startPointSeekBar, float value) {
            paddingDp = value;
            if (frameViewIds.size() != 0) {
                for (int i = 0; i < frameViewIds.size(); i++) {
                    FrameLayout frameView = rootView.findViewById(frameViewIds.get(i));
                    // Views tagged "frame" get padding from Template2.CellMetrics, built from
                    // their layout width, their layout height and the bar value. Each of the four
                    // values is converted from dp to pixels.
                    if (frameView.getTag().equals("frame")) {
                        Template2.CellMetrics cellMetrics =
                                new Template2.CellMetrics(frameView.getLayoutParams().width,
                                        frameView.getLayoutParams().height, value);
                        int paddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellMetrics.getWidth(), getResources().getDisplayMetrics());
                        int paddingY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellMetrics.getHeight(), getResources().getDisplayMetrics());
                        int offsetX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellMetrics.getOffsetX(), getResources().getDisplayMetrics());
                        int offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cellMetrics.getOffsetY(), getResources().getDisplayMetrics());
                        frameView.setPadding(paddingX, offsetX, paddingY, offsetY);
                    }
                                // The uniform padding fields are recomputed from paddingDp.
                                // applyDimension with COMPLEX_UNIT_DIP multiplies by the display
                                // density, so 0.5 dp at density 3.0 gives 1.5, which the int cast
                                // truncates to 1 px.
                                paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
                                paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
                                paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
                                paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());

                    // Views tagged "constraint" get the same pixel padding on all four sides.
                    if (frameView.getTag().equals("constraint")) {
                        frameView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    }
                }
            }
        }
    };
    /**
     * Index into categories of the layout whose guides setCategoryVisibility shows or hides.
     * Selection, reset, prepareEdit and restoreEdit all pass this value.
     */
    int selectedIndex = 0;
    /**
     * True only when exactly one path arrived in the arguments. It switches resetToolbar,
     * prepareEdit and replaceImage between single-image logic and multi-frame logic.
     */
    boolean isSingleImage;
    SessionState dataManager;
    /**
     * Id of the view that image tools act on. 0 means nothing is selected, and replaceImage then
     * ignores a newly picked image.
     */
    int selectedViewId;
    /**
     * Truncates the bar value to int and passes it to DrawingView through a static setter, so the
     * size is not tied to the mFreeDrawView instance.
     */
    private StartPointSeekBar.SeekBarListener brushSizeListener = new StartPointSeekBar.SeekBarListener() {
        @Override
        public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float value) {

        }

        @Override
        public void onProgressChanged(StartPointSeekBar startPointSeekBar, float value) {
            DrawingView.setBrushSize((int) value);
        }
    };
    /**
     * Created on the first qualifying back press and reused, so repeated presses re-show the same
     * Toast.
     */
    private Toast toast;
    /**
     * Layout templates whose guides carry the resize widgets and the frame ids they belong to.
     * setCategoryVisibility returns at once while this is null.
     */
    ArrayList<LayoutTemplate> categories;
    /**
     * Set by prepareEdit in multi-frame mode and cleared by restoreEdit, so placeholders are put
     * back only after they were actually removed.
     */
    boolean editPrepared;
    /**
     * Uniform frame padding in pixels, derived from paddingDp. initPadding seeds these values and
     * the padding listener recomputes them.
     */
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;
    float paddingDp;
    /**
     * Root view inflated in onCreateView. Every lookup by stored id, including lookups inside the
     * AsyncTasks, goes through it.
     */
    View rootView;
    /**
     * Measured size of fl_collage at its first layout pass. updateCanvasSize fits the on-screen
     * size into this box.
     */
    int frameWidth;
    int frameHeight;
    /**
     * Canvas size in pixels, fitted inside 1000 by 1000. Background tiles are fitted to a box 300
     * smaller on each axis.
     */
    int canvasWidth, canvasHeight;
    TemplateHelper templateHelper;
        /**
         * Ids of the frames that resetToolbar, prepareEdit, restoreEdit and frameClickListener
         * loop over. The single-image path adds dynamicViewId here.
         */
        ArrayList<Integer> frameIds = new ArrayList<>();
    /**
     * Fixed id given to the single-image view. resetToolbar and prepareEdit reselect it in
     * single-image mode, so the tools keep a target.
     */
    int dynamicViewId = 10000001;
                private StartPointSeekBar.SeekBarListener brushAlphaListener = new StartPointSeekBar.SeekBarListener() {
                    @Override
                    public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float value) {

                    }

                    @Override
                    public void onProgressChanged(StartPointSeekBar startPointSeekBar, float value) {

                    }
                };
    /**
     * Created only when null, so a re-created view reuses the same adapter and keeps its selected
     * position.
     */
    BackgroundAdapter backgroundAdapter;
    /**
     * Position of the chosen texture tile in Template.getTileIds().
     */
    private int selectedBackground;
    /**
     * Degrees passed to rotateBitmap on each rotate tap. Taps build on the last saved result, so
     * two taps give 180.
     */
    int rotationAngle = 90;

    /**
     * Drawing is switched off first and stays off until cv_draw calls enableDrawing. The two bars
     * are then configured, and brush colors are listed from the same color array used for
     * backgrounds.
     */
    private void setupBrushControls() {
        mFreeDrawView.disableDrawing();
        setupBrushAlpha();
        setupBrushSize();
        // A GridLayoutManager with span count 1 and horizontal orientation lays the colors out as
        // a single scrolling row.
        rv_draw_color.setLayoutManager(new GridLayoutManager(getActivity(),1,LinearLayoutManager.HORIZONTAL,false));
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(),
                ColorsListAdapter.ColorStyle.CIRCLE_WITH_MARGIN,getResources().getIntArray(R.array.backgroundColors), new ItemClickListener() {
            @Override
            public void onItemClick(Object viewModel) {
                int color = (Integer) viewModel;
                DrawingView.setPaintColor(color);
            }
        });
        rv_draw_color.setAdapter(colorsListAdapter);
    }

    /**
     * Fills ll_bg with tiles from Template.getTileIds(). A tile whose R.string.isPaid tag is true
     * opens the purchase screen with request code 2001 unless isPurchased() is true. Any other
     * tile is loaded into clg_bg and marked as selected.
     */
    private void setupBackgroundList() {
        ll_bg.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        if(backgroundAdapter==null)
            backgroundAdapter = new BackgroundAdapter(getActivity(),Template.getTileIds());
        ll_bg.setAdapter(backgroundAdapter);
        ll_bg.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), ll_bg, new RecyclerTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if((Boolean) view.getTag(R.string.isPaid) && !isPurchased()){
                    ((BaseActivity)getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(),null,2001);
                } else {
                    selectedBackground = position;
                    Drawable drawable = getResources().getDrawable(Template.getTileIds().get(selectedBackground));
                    // The tile drawable is fitted by AspectUtils.fitDrawable into a box 300 px
                    // smaller than the canvas on each axis. For example, a 750 by 1000 canvas
                    // gives a 450 by 700 box, before Glide applies requestOptions.
                    Glide.with(getActivity()).load(AspectUtils.fitDrawable(drawable,new Point(canvasWidth-300,canvasHeight-300))).apply(requestOptions).into(clg_bg);
                    backgroundAdapter.setSelectedPosition(selectedBackground);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage, container, false);
        // Binding must come before any @BindView field is used by the setup calls below.
        ButterKnife.bind(this, view);
        rootView = view;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
            ((MainActivity) getActivity()).setTitleText(getResources().getString(R.string.collage_title));
        }
        templateHelper = new TemplateHelper();
                setupBgColors();
                setupBackgroundList();
                // Seeds the padding fields only while paddingDp is still 0, so a re-created view
                // keeps the current padding.
                initPadding(50.0f);
                setupToolLists();
                setupTabs(view);

                setupStickerIcons();
                setupStickerListener();

        // Runs once fl_collage has been measured, because the first image needs frameWidth and
        // frameHeight to size the canvas.
        fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so it runs only once. Before API
                // 16 only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                frameHeight = fl_collage.getHeight();
                frameWidth = fl_collage.getWidth();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setTitleText(getResources().getString(R.string.edit_image));
                }
                // The first image is decoded only to read its width and height for the canvas
                // ratio. Glide loads the view itself, and this bitmap is recycled at the end.
                Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(selectedImages.get(0).getLabel());
                if (bitmap != null) {
                    // Clearing fl_dynamic leaves the new ImageView as child 0, which is the child
                    // renderCollage inspects.
                    fl_dynamic.removeAllViews();
                    fl_dynamic.setBackgroundResource(R.color.transparent);
                    selectedViewId = dynamicViewId;
                    ImageView imageView = new ImageView(getActivity());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(params);
                    // The fixed id lets findViewById(selectedViewId) reach this view from the
                    // tools and tasks.
                    imageView.setId(dynamicViewId);
                    imageView.setBackgroundResource(R.color.transparent);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if(selectedImages.size()!=0 && selectedImages.size()>0 && selectedImages.get(0) != null && selectedImages.get(0).getLabel() != null) {
                        Glide.with(getActivity()).load(selectedImages.get(0).getLabel()).apply(requestOptions).into(imageView);
                        // The tag is the list's own IndexedLabel object, so later setLabel and
                        // setIndex calls on the list entry also reach this view.
                        imageView.setTag(R.string.imageview_key, selectedImages.get(0));
                    }
                    frameIds.add(imageView.getId());
                    imageView.setOnClickListener(frameClickListener);
                    fl_dynamic.addView(imageView);
                    // The ratio is width over height. For example, a 3000 by 4000 photo gives
                    // 0.75.
                    updateCanvasSize(((float) bitmap.getWidth()) / bitmap.getHeight());
                    fl_dynamic.requestLayout();
                    bitmap.recycle();
                }
            }
        });
        showCategory(cont_category1);
        setupDrawableOpacity();
                setupBrushControls();
        return view;
    }

    @Override
    public String saveBitmapToTemp(Bitmap bitmap) {
        File file = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
        if (file != null) {
            BitmapLoader.getInstance().saveBitmap(bitmap, file.getAbsolutePath());
            BitmapLoader.getInstance().addToGallery(getActivity(), file.getAbsolutePath());
        }
        return file != null ? file.getPath() : null;
    }

    /**
     * aspectRatio is width divided by height, as every caller passes. The canvas is fitted inside
     * 1000 by 1000 and the on-screen size inside the measured frame, both at that ratio.
     * fl_collage is laid out at canvas size and scaled by on-screen size over canvas size on each
     * axis. For example, if aspectRatio = 0.75 gives a 750 by 1000 canvas and a 540 by 720
     * on-screen size, both scales are 0.72.
     */
    public void updateCanvasSize(float aspectRatio) {
        Point frameSize = AspectUtils.fitToRatio(aspectRatio, new Point(frameWidth, frameHeight));
        Point canvasSize = AspectUtils.fitToRatio(aspectRatio, new Point(1000, 1000));
        canvasWidth = canvasSize.x;
        canvasHeight = canvasSize.y;
        fl_collage.getLayoutParams().height = canvasHeight;
        fl_collage.getLayoutParams().width = canvasWidth;
        float scaleX = (float) frameSize.x / canvasSize.x;
        float scaleY = (float) frameSize.y / canvasSize.y;
        fl_collage.setScaleX(scaleX);
        fl_collage.setScaleY(scaleY);
        fl_collage.requestLayout();
    }

    /**
     * Shows or hides the resize widgets of one layout category. For each guide whose frame id
     * finds a CollageLayout, the widget is centered on that frame and attached to it. A HORIZONTAL
     * guide becomes the frame's bottom handle and a VERTICAL guide its right handle. Returns at
     * once for -1, a null or too short categories list, or a category with no guides.
     */
    public void setCategoryVisibility(int category, Boolean isFrameSelected) {
        if (category == -1 || categories == null || categories.size() <= category || categories.get(category).getGuides() == null || categories.get(category).getGuides().size() == 0) {
            return;
        } else {
            for (int j = 0; j < categories.get(category).getGuides().size(); j++) {
                PhotoWidget resizeView = categories.get(category).getGuides().get(j).getWidget();
                int frameToResize = categories.get(category).getGuides().get(j).getFrameIndex();
                if(rootView.findViewById(frameToResize) instanceof CollageLayout) {
                    CollageLayout frameView = rootView.findViewById(frameToResize);
                    switch (categories.get(category).getGuides().get(j).getOrientation()) {
                        case HORIZONTAL:
                            if (frameView != null && resizeView != null) {
                                // Centers the widget across the frame. A frame at x 100 with width
                                // 400 and a widget 40 wide gives 100 + 200 - 20 = 280. Both halves
                                // use integer division.
                                resizeView.setX((frameView.getX() + frameView.getWidth() / 2) - resizeView.getWidth() / 2);
                            }
                            frameView.setResizeView_bottom(resizeView);
                            break;
                        case VERTICAL:
                            if (frameView != null && resizeView != null) {
                                // Centers the widget along the frame's height, the same way as the
                                // horizontal case but using y and heights.
                                resizeView.setY((frameView.getY() + frameView.getHeight() / 2) - resizeView.getHeight() / 2);
                            }
                            frameView.setResizeView_right(resizeView);
                            break;
                        default:
                            break;
                    }
                    resizeView.invalidate();
                }
                // The visibility is set for every guide's widget, including widgets whose frame is
                // not a CollageLayout.
                if (isFrameSelected) {
                    resizeView.setVisibility(View.VISIBLE);
                } else {
                    resizeView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("pos");
        ArrayList<String> selectedImagesList = getArguments().getStringArrayList("SELECTED_IMAGES");
        if (selectedImagesList != null && selectedImagesList.size() > 0) {
            for (int i = 0; i < selectedImagesList.size(); i++) {
                IndexedLabel label = new IndexedLabel(i, selectedImagesList.get(i));
                selectedImages.add(label);
            }
        }
        // A missing or empty list, or two or more paths, all leave isSingleImage false.
        if (selectedImages != null && selectedImages.size() == 1) {
            isSingleImage = true;
        } else {
            isSingleImage = false;
        }
        textInputHelper = ConnectivityChecker.getInstance();
        backHandler = new Handler();
        // Images are requested at 1000 by 1000, the same bound used for the canvas and for
        // loadBitmap.
        requestOptions = new RequestOptions().override(1000,1000).placeholder(R.color.tumblr_red);
        clickGuard = AdManager.getInstance();
        uiHandler = new Handler();
        imageProcessor = BitmapLoader.getInstance();
        dataManager = SessionState.getInstance();
    }

    /**
     * Turns a frame back into an empty slot. Drag is switched off for a DraggableImageView, and
     * the placeholder is shown centered. Clearing the R.string.imageview_key tag makes
     * frameClickListener treat the frame as empty and open the picker on the next tap.
     */
    public void resetFrame(ImageView frame) {
        if (frame instanceof DraggableImageView) {
            ((DraggableImageView) frame).disableDrag();
            ((DraggableImageView) frame).setOnCustomLongClickListener(null);
        }
        frame.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        frame.setImageResource(R.drawable.no_image);
        frame.setOnDragListener(null);
        frame.setTag(R.string.imageview_key, null);
    }

    /**
     * Removes the entry at the label's index, then renumbers every remaining entry so that index
     * equals position again. For example, removing index 1 from a, b, c leaves a, c, with c
     * renumbered to 1.
     */
    public void removeImage(IndexedLabel imageToRemove) {
        selectedImages.remove(imageToRemove.getIndex());
        for (int i = 0; i < selectedImages.size(); i++) {
            selectedImages.get(i).setIndex(i);
        }
    }

    /**
     * Replaces a frame with a new DraggableImageView that copies the old one's id, shape, custom
     * path, radius, overlap and border settings, so lookups by id and frame styling carry over.
     * The label's image is then loaded with Glide. Nothing happens when the old frame has no
     * parent, and the parent is expected to be a CollageLayout.
     */
    public void replaceFrameImage(IndexedLabel label, DraggableImageView oldFrame, boolean allowMoveImage) {
        CollageLayout templateEditorView = (CollageLayout) oldFrame.getParent();
        if (templateEditorView != null) {
            oldFrame.getImageMatrix();
            DraggableImageView newFrame = new DraggableImageView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            newFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            newFrame.setLayoutParams(params);
            // Reusing the id keeps frameIds and selectedViewId pointing at the new view.
            newFrame.setId(oldFrame.getId());
            newFrame.setShape(oldFrame.getShape());
            newFrame.setCustomPath(oldFrame.getCustomPathData().getPath(), oldFrame.getCustomPathData().getPathWidth(), oldFrame.getCustomPathData().getPathHeight());
            newFrame.setRadius(oldFrame.getRadius());
            newFrame.setOverlap(oldFrame.getOverlap());
            newFrame.setBorderEnabled(oldFrame.getBorderEnabled());
            newFrame.setOnClickListener(frameClickListener);
            newFrame.setBorderSize(oldFrame.getBorderSize());
            newFrame.setBorderColor(oldFrame.getBorderColor());
            newFrame.setTag(R.string.imageview_key, label);
            // setupFrameView runs before the Glide load and leaves the scale type at CENTER_CROP,
            // so the image is drawn cropped to fill the frame.
            setupFrameView(newFrame);
            Glide.with(this).load(label.getLabel()).apply(requestOptions).into(newFrame);
            // The old frame is removed before the new one is added, so the new frame goes last in
            // the parent's child order.
            templateEditorView.removeView(oldFrame);
            templateEditorView.addView(newFrame);
            templateEditorView.invalidate();
        }
    }

    /**
     * DrawableStickers show cont_category2, with only the opacity tool when getTag() equals
     * "sticker" and the editing tools otherwise. TextStickers show the text panel and hide
     * Done.
     */
    public void onStickerSelected(Sticker sticker) {
        // Earlier panels and any frame selection are cleared first. The sticker's own panel then
        // opens on a clean toolbar.
        showMainTools();
        resetToolbar();
        if (sticker != null) {
            // Both opacity bars take the sticker's alpha, so whichever panel opens starts at the
            // sticker's current value.
            sb_drawable_opacity.setProgress(sticker.getAlpha());
            sb_text_opacity.setProgress(sticker.getAlpha());
            if (sticker instanceof DrawableSticker) {
                drawableSticker = (DrawableSticker) sticker;
                cont_category2.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);
                if(((DrawableSticker) sticker).getTag().equals("sticker")){
                    showOpacityTools();
                } else {
                    showStickerTools();
                }
            } else if (sticker instanceof TextSticker) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setDoneVisible(false);
                }
                cont_category3.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Creates a temp output file and opens AdjustFrag with the source path and the output path.
     * onToolClick passes request code 26 for a frame image and 31 for a picture sticker.
     */
    public void openAdjust(String originalImage, final int requestCode) {
        File file = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
        Bundle bundle = AdjustFrag.newArgs(originalImage, file.getAbsolutePath());
        ((MainActivity) getActivity()).openSubActivityForResult(AdjustFrag.class.getName(), bundle, requestCode);
    }

    /**
     * Tints the chosen tab's icon and label with colorAccent. The other tab gets no filter and
     * textPrimary text.
     */
    public void highlightBackgroundTab(boolean isColor) {
        if(isColor){
            iv_bg_color.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));
            iv_bg_texture.setColorFilter(null);
            tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
        } else {
            iv_bg_color.setColorFilter(null);
            tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
            iv_bg_texture.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            tv_bg_texture.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * The bar runs from 5 to 150 and starts at 5. brushSizeListener forwards each change to
     * DrawingView.
     */
    public void setupBrushSize() {
        sb_brush_size.setOnSeekBarChangeListener(brushSizeListener);
        sb_brush_size.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_brush_size.setRange(5f,150f,0f);
        sb_brush_size.setProgress(5f);
    }

    /**
     * The bar runs from 40 to 255 and starts at 255. Its listener, brushAlphaListener, is
     * registered here.
     */
    public void setupBrushAlpha() {
        sb_brush_alpha.setOnSeekBarChangeListener(brushAlphaListener);
        sb_brush_alpha.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_brush_alpha.setRange(40f,255f,0f);
        sb_brush_alpha.setProgress(255f);
    }

    /**
     * Picking a color first clears clg_bg's image. An ImageView draws its image over its
     * background, so an image left in place would hide the new color.
     */
    public void setupBgColors() {
        rv_bg_color.setLayoutManager(new GridLayoutManager(getActivity(),1,LinearLayoutManager.HORIZONTAL,false));
        ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(),
                ColorsListAdapter.ColorStyle.CIRCLE_WITH_MARGIN,getResources().getIntArray(R.array.backgroundColors), new ItemClickListener() {
            @Override
            public void onItemClick(Object viewModel) {
                int bgColor = (Integer) viewModel;
                clg_bg.setImageBitmap(null);
                clg_bg.setBackgroundColor(bgColor);
            }
        });
        rv_bg_color.setAdapter(colorsListAdapter);
    }

    /**
     * Focuses textSelected, opens the keyboard, hides the action bar and shows cont_text. The text
     * Done button later reads editMode to decide between editing the current sticker and adding a
     * new one.
     */
    public void showTextInput() {
        textSelected.requestFocus();
        textInputHelper.showKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        cont_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void alignTextLeft() {
        // ALIGN_NORMAL is the start side, which is left in left-to-right text. applyTextEdit is
        // called in ALIGNMENT mode with an empty string.
        textAlignment = Layout.Alignment.ALIGN_NORMAL;
        applyTextEdit("",TextEditMode.ALIGNMENT);
    }

    @Override
    public void alignTextRight() {
        // ALIGN_OPPOSITE is the end side, which is right in left-to-right text.
        textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        applyTextEdit("",TextEditMode.ALIGNMENT);
    }

    @Override
    public void alignTextCenter() {
        // ALIGN_CENTER centers each line of the sticker text.
        textAlignment = Layout.Alignment.ALIGN_CENTER;
        applyTextEdit("",TextEditMode.ALIGNMENT);
    }

    /**
     * The current sticker is kept in the sticker field so that onResume() can pass it back to stickerView
     * afterwards. prepareEdit runs before rendering so borders, resize handles and empty-frame
     * placeholders stay out of the output.
     */
    public void shareCollage() {
        sticker = stickerView.getCurrentSticker();
        prepareEdit();
        fl_collage.invalidate();
        // renderCollage is evaluated here on the main thread, where the views can be read. Only
        // the saving runs in the background task.
        new SaveCollageTask().execute(renderCollage());
    }

    /**
     * Ends drawing and clears frame selection. Single-image mode keeps the lone view selected
     * through dynamicViewId. Multi-frame mode sets selectedViewId to 0, hides the resize handles
     * and turns off every frame border. Unlike prepareEdit, it leaves placeholders and
     * editPrepared unchanged.
     */
    public void resetToolbar() {
        mFreeDrawView.disableDrawing();
        if (isSingleImage) {
            selectedViewId = dynamicViewId;
        } else {
            selectedViewId = 0;
            setCategoryVisibility(selectedIndex, false);
            if (frameIds != null && frameIds.size() != 0) {
                for (int i = 0; i < frameIds.size(); i++) {
                    if (rootView.findViewById(frameIds.get(i)) instanceof DraggableImageView) {
                        DraggableImageView imageView = rootView.findViewById(frameIds.get(i));
                        imageView.setBorderEnabled(false);
                        imageView.invalidate();
                    }
                }
            }
        }
        cont_category1.setVisibility(View.VISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
    }

    /**
     * Strips editing marks before rendering. In multi-frame mode, borders and resize handles are
     * hidden and empty frames (null tag) lose their placeholder image. editPrepared then tells
     * restoreEdit to put the placeholders back. In single-image mode only selectedViewId changes.
     */
    public void prepareEdit() {
        if (isSingleImage) {
            selectedViewId = dynamicViewId;
        } else {
            selectedViewId = 0;
            editPrepared = true;
            setCategoryVisibility(selectedIndex, false);
            if (frameIds != null && frameIds.size() != 0) {
                for (int i = 0; i < frameIds.size(); i++) {
                    if (rootView.findViewById(frameIds.get(i)) instanceof DraggableImageView) {
                        DraggableImageView frame = rootView.findViewById(frameIds.get(i));
                        frame.setBorderEnabled(false);
                        if (frame.getTag(R.string.imageview_key) == null) {
                            // Clearing the drawable keeps the placeholder out of the rendered
                            // bitmap. The tag stays null, so restoreEdit can find these frames
                            // again.
                            frame.setImageResource(0);
                        }
                        frame.invalidate();
                    }
                }
            }
        }
    }

    /**
     * Undoes prepareEdit once: empty frames get the placeholder again and the main panel returns.
     * Does nothing unless prepareEdit set editPrepared in multi-frame mode.
     */
    public void restoreEdit() {
        if (editPrepared) {
            // Handles are hidden again here, not returned to their earlier visibility.
            setCategoryVisibility(selectedIndex, false);
            if (frameIds != null && frameIds.size() != 0) {
                for (int i = 0; i < frameIds.size(); i++) {
                    if (rootView.findViewById(frameIds.get(i)) instanceof DraggableImageView) {
                        DraggableImageView frame = rootView.findViewById(frameIds.get(i));
                        if (frame.getTag(R.string.imageview_key) == null) {
                            frame.setImageResource(R.drawable.no_image);
                        }
                    }
                }
            }
            if (cont_category1 != null)
                cont_category1.setVisibility(View.VISIBLE);
            if (cont_category2 != null)
                cont_category2.setVisibility(View.INVISIBLE);
            editPrepared = false;
        }
    }

    /**
     * Layers are drawn in order onto the bitmap taken from clg_bg: the frames or the single image,
     * then the whole sticker layer, then the free drawing, so each later layer covers the earlier
     * ones. Frames are drawn at their own x and y. The single image, stickers and drawing are
     * drawn at 0, 0.
     */
    public Bitmap renderCollage() {
        // Background Image
        Bitmap bitmap = getBitmapFromView(clg_bg);
        Canvas canvas = new Canvas(bitmap);
        // Child 0 of fl_dynamic decides the mode. A ViewGroup is a template of CollageLayout
        // frames, and an ImageView is the single-image view. Any other child adds nothing before
        // the stickers.
        if(fl_dynamic.getChildAt(0) instanceof ViewGroup) {
            ViewGroup templateEditorView = (ViewGroup) fl_dynamic.getChildAt(0);
            for (int i = 0; i < templateEditorView.getChildCount(); i++) {
                if (templateEditorView.getChildAt(i) instanceof CollageLayout) {
                    CollageLayout frameView = (CollageLayout) templateEditorView.getChildAt(i);
                    Bitmap frameCopy = getBitmapFromView(frameView);
                    canvas.drawBitmap(frameCopy, frameView.getX(), frameView.getY(), null);
                }
            }
        } else if (fl_dynamic.getChildAt(0) instanceof ImageView) {
            ImageView imageView = (ImageView) fl_dynamic.getChildAt(0);
            Bitmap imageViewCopy = getBitmapFromView(imageView);
            canvas.drawBitmap(imageViewCopy, 0, 0, null);
        }
        // Draw stickers
        canvas.drawBitmap(stickerView.createBitmap(), 0, 0, null);
        // Draw free draw
        Bitmap drawBitmap = getBitmapFromView(mFreeDrawView);
        canvas.drawBitmap(drawBitmap, 0, 0, null);
        return bitmap;
    }

    /**
     * Touching down on or clicking a sticker opens its tools. Touching an empty area or deleting a
     * sticker returns to the main toolbar. The remaining callbacks do nothing.
     */
    public void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
            }

            @Override
            public void onEmptyAreaTouched() {
                showMainTools();
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                showMainTools();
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

    /**
     * Shows only the main panel, closes the text input, shows Done again, clears textSelected and
     * stops drawing.
     */
    public void showMainTools() {
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category1.setVisibility(View.VISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        stickerView.setConstrained(false);
        cont_text.setVisibility(View.GONE);
        stickerView.setConstrained(true);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
        textSelected.setText("");
        mFreeDrawView.disableDrawing();
    }

    /**
     * Tool set for a frame image: adjust, filters, both flips, rotate and delete are visible,
     * while crop and opacity are hidden.
     */
    public void showImageTools(){
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.VISIBLE);
        cv_h_flip.setVisibility(View.VISIBLE);
        cv_rotate.setVisibility(View.VISIBLE);
        cv_delete.setVisibility(View.VISIBLE);
    }
    /**
     * Tool set for a picture sticker: adjust, crop, filters and opacity are visible, while flips,
     * rotate and delete are hidden.
     */
    public void showStickerTools() {
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.VISIBLE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.VISIBLE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
    }

    /**
     * Tool set for a sticker tagged "sticker": only the opacity button is visible.
     */
    public void showOpacityTools(){
        cv_adjust.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.GONE);
        cv_opacity.setVisibility(View.VISIBLE);
    }

    /**
     * With any sub-panel open, back returns to the main toolbar. Otherwise the first press only
     * shows the toast and sets backPressed, and a second press before resetBackPressed runs, 2000
     * ms after a press, calls getActivity().getSupportFragmentManager().popBackStack().
     */
    public void handleBack() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
        // Deselects any sticker, clears the text and hides the keyboard before choosing a branch,
        // so both branches end with no text edit in progress.
        stickerView.setCurrentSticker(null);
        textSelected.setText("");
        textInputHelper.hideKeyboard(getActivity(), textSelected);
        // Anything other than the plain main toolbar counts as an open panel: cont_category1
        // hidden, or category 2, 3 or 5, the text box or the sticker picker visible.
        if (cont_category1.getVisibility() != View.VISIBLE || cont_category2.getVisibility() == View.VISIBLE ||
                cont_category3.getVisibility() == View.VISIBLE || cont_category5.getVisibility() == View.VISIBLE
                || cont_text.getVisibility() == View.VISIBLE || cont_stickers.getVisibility() == View.VISIBLE) {
            resetToolbar();
            mFreeDrawView.disableDrawing();
            cont_category1.setVisibility(View.VISIBLE);
            cont_category2.setVisibility(View.INVISIBLE);
            cont_category5.setVisibility(View.INVISIBLE);
            cont_text.setVisibility(View.INVISIBLE);
            cont_stickers.setVisibility(View.INVISIBLE);
            showCategory(cont_category1);
        } else {
            if (toast == null) {
                toast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
            }
            toast.show();
            if (backPressed) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                backPressed = true;
            }
            // Posted on every press in this branch. Each press schedules its own reset, and the
            // earliest pending reset clears the flag.
            backHandler.postDelayed(resetBackPressed, 2000);
        }
    }

    /**
     * Clears backPressed so that the next back press shows the toast again instead of leaving.
     */
    private Runnable resetBackPressed = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    /**
     * Hides the five panels first, so contentView is the only one of them left visible.
     */
    public void showCategory(View contentView){
        cont_category1.setVisibility(View.INVISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while paddingDp is 0, so later calls keep the current value. It seeds 0.5 dp and
     * converts it for the four pixel fields, giving 1 px at density 2.0.
     */
    private void initPadding(float padding) {
        if(paddingDp==0.0f) {
            paddingDp = 0.5f;
            paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
            paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
            paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
            paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        }
    }

    /**
     * Makes a frame draggable. A custom long click starts a platform drag with an empty ClipData
     * and a shadow of the view. A DragAndDropListener built with requestOptions is attached to
     * handle drops on this frame.
     */
    public void setupFrameView(final DraggableImageView newFrame) {
        newFrame.enableDrag();
        newFrame.setScaleType(ImageView.ScaleType.MATRIX);
        newFrame.setScaleType(ImageView.ScaleType.CENTER_CROP);

            newFrame.setOnCustomLongClickListener(new DraggableImageView.OnCustomLongClickListener() {
                @Override
                public void onLongClick(View v) {
                    ClipData data = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    // The dragged view is passed as the local state, so a drop handler can read it
                    // back from DragEvent.getLocalState().
                    v.startDrag(data, shadowBuilder,v , 0);
                }
            });

        newFrame.setOnDragListener(new DragAndDropListener(getActivity(),requestOptions, DragAndDropListener.ContentType.IMAGE_DATA ,0.5f,255.0f));

    }

    /**
     * Adds a picture sticker tagged with its file path. The filter and adjust tools later read
     * that tag back as their input file. The new sticker becomes drawableSticker, and its tool
     * panel opens.
     */
    public void addSticker(String imagePath) {
        DrawableSticker imageSticker = new DrawableSticker(getDrawableFromPath(imagePath));
        imageSticker.setTag(imagePath);
        stickerView.addSticker(imageSticker, 1);
        drawableSticker = imageSticker;
        showCategory(cont_category2);
        showStickerTools();
    }

    public void openBlur(String originalImage, final int requestCode) {
        File file = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
        Bundle bundle = BlurFragment.newArgs(originalImage, file.getAbsolutePath());
        ((MainActivity) getActivity()).openSubActivityForResult(BlurFragment.class.getName(), bundle, requestCode);
    }

    /**
     * ButterKnife sends every listed view id here, and onToolClick does the dispatch. A new
     * button's id must be added to this list to reach its case.
     */
    @OnClick({R.id.cv_add, R.id.cv_bg_image, R.id.cv_sticker, R.id.cv_brush, R.id.cv_eraser, R.id.cv_draw,
            R.id.cv_background, R.id.iv_bg_back, R.id.iv_draw_undo, R.id.iv_draw_redo, R.id.cv_draw_clear,
            R.id.cv_draw_alpha, R.id.cv_brush_size, R.id.cv_draw_color, R.id.cv_bg_color, R.id.cv_bg_texture,
            R.id.cont_collage, R.id.cont_category1, R.id.cont_category3, R.id.cont_category2,
            R.id.c2_sub_tools, R.id.cv_opacity, R.id.ib_hide_text_tool, R.id.iv_sticker_back,
            R.id.iv_draw_back, R.id.cv_crop, R.id.cv_edit_text, R.id.cv_delete, R.id.cv_filters,
            R.id.cv_edit_filter, R.id.cv_adjust, R.id.cv_edit_adjust, R.id.cv_blur, R.id.cv_edit_crop,
            R.id.iv_text_cancel, R.id.iv_text_done, R.id.cv_h_flip, R.id.cv_v_flip, R.id.cv_rotate,
            R.id.cv_text_opacity, R.id.cv_font, R.id.cv_text_config, R.id.cv_aligment, R.id.cv_text_color,
            R.id.cv_texture, R.id.cv_shadow_color, R.id.cv_text, R.id.ib_sticker_close, R.id.btn_left_align,
            R.id.btn_right_align, R.id.btn_centre_align})
    void onClick(View view) {
        onToolClick(view);
    }

    /**
     * First resets all seven text-tool buttons, clearing the icon filters and setting the labels
     * to textPrimary. It then tints the given button's icon and label with colorAccent. A view
     * that is not a RelativeLayout gets only the reset.
     */
    public void highlightTextTool(View textTool) {
        for (int i = 0; i < 7; i++) {
            RelativeLayout view = cv_font;
            switch (i) {
                case 0:
                    view = cv_font;
                    break;
                case 1:
                    view = cv_text_opacity;
                    break;
                case 2:
                    view = cv_aligment;
                    break;
                case 3:
                    view = cv_text_color;
                    break;
                case 4:
                    view = cv_texture;
                    break;
                case 5:
                    view = cv_shadow_color;
                    break;
                case 6:
                    view = rootView.findViewById(R.id.cv_text_config);
                    break;
            }
            for (int j = 0; j < view.getChildCount(); j++) {
                if (view.getChildAt(j) instanceof ImageView) {
                    ((ImageView) view.getChildAt(j)).setColorFilter(null);
                } else if (view.getChildAt(j) instanceof TextView) {
                    ((TextView) view.getChildAt(j)).setTextColor(getResources().getColor(R.color.textPrimary));
                }
            }
        }
        if (textTool instanceof RelativeLayout) {
            RelativeLayout view = (RelativeLayout) textTool;
            for (int i = 0; i < view.getChildCount(); i++) {
                if (view.getChildAt(i) instanceof ImageView) {
                    ((ImageView) view.getChildAt(i)).setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (view.getChildAt(i) instanceof TextView) {
                    ((TextView) view.getChildAt(i)).setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    /**
     * Puts a newly picked image into the selected view, and is ignored while selectedViewId is 0.
     * Single-image mode updates the frame's label, or gives an emptied frame a new one, and refits
     * the canvas to the new image's ratio.
     * In multi-frame mode, a frame with a label gets its path replaced. An empty frame gets a new
     * label appended at the end, for example index 3 when three images are listed, and is then
     * made draggable.
     */
    public void replaceImage(String selectedImage) {
        String trimmedPath = selectedImage.trim();
        if (trimmedPath != null && selectedViewId != 0) {
            if (fl_dynamic != null) {
            if(isSingleImage) {
                ImageView frame = rootView.findViewById(selectedViewId);
                IndexedLabel label = (IndexedLabel) frame.getTag(R.string.imageview_key);
                if (label == null) {
                    // A frame with no tag gets a new label at the end of the list. The shared
                    // index lookup below then works for both new and existing labels.
                    label = new IndexedLabel(selectedImages.size(), trimmedPath);
                    selectedImages.add(label);
                }
                selectedImages.get(label.getIndex()).setLabel(trimmedPath);
                frame.setTag(R.string.imageview_key, selectedImages.get(label.getIndex()));
                Glide.with(getActivity()).load(trimmedPath).apply(requestOptions).into(frame);
                    // This decode is used only to read the new image's width and height for
                    // updateCanvasSize. A null result leaves the canvas size as it was.
                    Bitmap bitmap = BitmapFactory.decodeFile(selectedImage);
                    if (bitmap != null) {
                        updateCanvasSize(((float) bitmap.getWidth()) / bitmap.getHeight());
                    }
            } else {
                DraggableImageView frame = rootView.findViewById(selectedViewId);
                        if(frame != null){
                                    Glide.with(getActivity()).load(trimmedPath).apply(requestOptions).into(frame);
                                    IndexedLabel label;
                                    // An existing label is reused only while the list is
                                    // non-empty. Otherwise a new label is appended and the frame
                                    // is retagged with it.
                                    if (frame.getTag(R.string.imageview_key) != null && selectedImages != null && selectedImages.size() > 0) {
                                        label = (IndexedLabel) frame.getTag(R.string.imageview_key);
                                        selectedImages.get(label.getIndex()).setLabel(trimmedPath);
                                        label = selectedImages.get(label.getIndex());
                                    } else {
                                        int pos = selectedImages.size();
                                        label = new IndexedLabel(pos, trimmedPath);
                                        selectedImages.add(label);
                                        label = selectedImages.get(pos);
                                    }
                                    frame.setTag(R.string.imageview_key,label);
                                    // Runs for both branches, so a frame that was empty gains drag
                                    // support once it holds an image.
                                    setupFrameView(frame);
                                }
                            }
                }
        }
    }

    /**
     * Passes the path under "SELECTED_IMAGES", the same key onCreate reads its input paths from.
     * onToolClick passes request code 25 for a frame and 30 for a picture sticker.
     */
    public void openFilter(String originalImage, final int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES",originalImage);
        ((MainActivity) getActivity()).openSubActivityForResult(FilterFragment.class.getName(), bundle, requestCode);
    }

    /**
     * Opens the text panel and hides all seven text sub-tools, then shows only the one given.
     */
    public void showTextTool(View textTool) {
        showCategory(cont_category3);
        text_tool_font.setVisibility(View.INVISIBLE);
        text_tool_text_config.setVisibility(View.INVISIBLE);
        text_tool_alignment.setVisibility(View.INVISIBLE);
        text_tool_color.setVisibility(View.INVISIBLE);
        text_tool_textures.setVisibility(View.INVISIBLE);
        text_tool_shadow_color.setVisibility(View.INVISIBLE);
        text_tool_opacity.setVisibility(View.INVISIBLE);
        textTool.setVisibility(View.VISIBLE);
    }

    /**
     * Applies an edited file to the selected view. The label at the tag's index is pointed at
     * resultPath, the view reloads it, and the canvas is refitted to the new ratio. A null path is
     * ignored, and the selected view must carry a label.
     */
    public void replaceWithBitmap(String resultPath) {
        if(resultPath!=null) {
            ImageView view = rootView.findViewById(selectedViewId);
            IndexedLabel label = (IndexedLabel) view.getTag(R.string.imageview_key);
            selectedImages.get(label.getIndex()).setLabel(resultPath);
            view.setTag(R.string.imageview_key, selectedImages.get(label.getIndex()));
            Glide.with(getActivity()).load(resultPath).apply(requestOptions).into(view);
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(resultPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                updateCanvasSize(((float) bitmap.getWidth()) / bitmap.getHeight());
                fl_dynamic.requestLayout();
                bitmap.recycle();
            }
        }
    }

    /**
     * Delegates to BitmapLoader's view snapshot. renderCollage uses it for every layer except the
     * stickers.
     */
    public Bitmap getBitmapFromView(View view) {
        return BitmapLoader.getInstance().getBitmapFromView(view);
    }

    /**
     * Swaps the image of drawableSticker, which addSticker and onStickerSelected set, and retags
     * it with the new path so later edits read the new file. Nothing happens when no picture
     * sticker has been set.
     */
    public void updateSticker(String imagePath) {
        if(drawableSticker!=null){
            drawableSticker.setDrawable(getDrawableFromPath(imagePath));
            drawableSticker.setTag(imagePath);
            stickerView.replace(drawableSticker);
            stickerView.invalidate();
        }
    }

    /**
     * Loads a picked background image into clg_bg with the shared request options.
     */
    public void loadBackground(String path) {
        Glide.with(getActivity()).load(path).apply(requestOptions).into(clg_bg);
    }

    /**
     * Unlike addSticker, this uses the one-argument addSticker and leaves drawableSticker and the
     * visible panels unchanged.
     */
    public void addStickerFromPath(String resultPath) {
        DrawableSticker imageSticker = new DrawableSticker(getDrawableFromPath(resultPath));
        imageSticker.setTag(resultPath);
        stickerView.addSticker(imageSticker);
    }

    /**
     * Loads the file within 1000 by 1000, wraps a mutable copy in a BitmapDrawable, then recycles
     * the loaded bitmap. The drawable ends up holding the only bitmap still in use.
     */
    public Drawable getDrawableFromPath(String selectedFile) {
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(selectedFile, 1000, 1000);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),bitmap.copy(bitmap.getConfig(), true));
        bitmap.recycle();
        return bitmapDrawable;
    }

    /**
     * Rotates a frame's image by rotationAngle. It runs off the main thread and saves the result
     * as a new temp file. The frame's label is pointed at that file, so the source file stays as
     * it was, and onPostExecute reloads the view from the new path.
     */
    private class RotateImageTask extends AsyncTask<Integer, Void, Boolean> {
        IndexedLabel imageLabel;
        ImageView imageView;
        Bitmap original, rotated;
        String imagePath;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... viewId) {
            imageView = rootView.findViewById(viewId[0]);
            if (imageView != null && imageView.getTag(R.string.imageview_key) != null) {
                imageLabel = (IndexedLabel) imageView.getTag(R.string.imageview_key);
                String sourcePath = imageLabel.getLabel();
                original = imageProcessor.loadBitmap(sourcePath, 1000, 1000);
                if (original != null && !original.isRecycled()) {
                    // A mutable copy is rotated, so the original decode can be recycled right
                    // after.
                    rotated = imageProcessor.rotateBitmap(original.copy(original.getConfig(), true), rotationAngle);
                    original.recycle();
                    imagePath = saveBitmapToTemp(rotated);
                    rotated.recycle();
                    imageLabel.setLabel(imagePath);
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success && imageView != null) {
                Glide.with(getActivity()).load(imagePath).apply(requestOptions).into(imageView);
                imageView.setTag(R.string.imageview_key, imageLabel);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors a frame's image left to right through imageProcessor.flipHorizontal. The result is
     * saved to a new temp file and the label is pointed at it, so repeated flips build on the last
     * saved result.
     */
    private class FlipHorizontalTask extends AsyncTask<Integer, Void, Boolean> {
        IndexedLabel imageLabel;
        ImageView imageView;
        Bitmap original, flipped;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... viewId) {
            imageView = rootView.findViewById(viewId[0]);
            if (imageView != null && imageView.getTag(R.string.imageview_key) != null) {
                imageLabel = (IndexedLabel) imageView.getTag(R.string.imageview_key);
                String imagePath = imageLabel.getLabel();
                original = imageProcessor.loadBitmap(imagePath, 1000, 1000);
                flipped = imageProcessor.flipHorizontal(original);
                imagePath = saveBitmapToTemp(flipped);
                imageLabel.setLabel(imagePath);
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success && imageView != null) {
                // Glide gets a copy because flipped is recycled on the next line.
                Glide.with(getActivity()).load(flipped.copy(flipped.getConfig(), true)).apply(requestOptions).into(imageView);
                flipped.recycle();
                imageView.setTag(R.string.imageview_key, imageLabel);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same flow as FlipHorizontalTask, but flipVertical mirrors the image top to bottom.
     */
    private class FlipVerticalTask extends AsyncTask<Integer, Void, Boolean> {
        IndexedLabel imageLabel;
        ImageView imageView;
        Bitmap original, flipped;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Integer... viewId) {
            imageView = rootView.findViewById(viewId[0]);
            if (imageView != null && imageView.getTag(R.string.imageview_key) != null) {
                imageLabel = (IndexedLabel) imageView.getTag(R.string.imageview_key);
                String imagePath = imageLabel.getLabel();
                original = imageProcessor.loadBitmap(imagePath, 1000, 1000);
                flipped = imageProcessor.flipVertical(original);
                imagePath = saveBitmapToTemp(flipped);
                imageLabel.setLabel(imagePath);
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success && imageView != null) {
                Glide.with(getActivity()).load(flipped.copy(flipped.getConfig(), true)).apply(requestOptions).into(imageView);
                flipped.recycle();
                imageView.setTag(R.string.imageview_key, imageLabel);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Saves the rendered collage to the "CutPaste_photo" folder, not ".temp" where edits go, adds
     * it to the gallery and opens the share screen with its Uri. A null or recycled bitmap, or a
     * file that cannot be created, yields null: no share screen opens and the overlays go.
     */
    private class SaveCollageTask extends AsyncTask<Bitmap, Void, Uri> {
        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Uri doInBackground(Bitmap... collages) {
            if(collages[0]!=null && !collages[0].isRecycled()) {
                File file = FileUtils.createImageFile(getActivity(), "CutPaste_photo");
                if (file == null) return null;
                // The copy is what gets saved. The rendered bitmap that renderCollage produced is
                // recycled only after the write.
                BitmapLoader.getInstance().saveBitmap(collages[0].copy(collages[0].getConfig(),true), file.getAbsolutePath());
                BitmapLoader.getInstance().addToGallery(getActivity(), file.getAbsolutePath());
                collages[0].recycle();
                return Uri.fromFile(file);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Uri collageUri) {
            loading_indicator_view.setVisibility(View.INVISIBLE);
            if(collageUri!=null){
                ShareActivity.launch(getActivity(), collageUri);
                ((BaseActivity) getActivity()).showInterstitialAd();
            } else {
                ((BaseActivity) getActivity()).hideStopAllActions();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Runs on return from the pickers, editors and share screen. It hides the loading indicator
     * those calls left on, reselects the sticker saved by shareCollage and undoes prepareEdit.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideStopAllActions();
        }
        if (loading_indicator_view != null) {
            loading_indicator_view.setVisibility(View.GONE);
        }
        if (stickerView != null && sticker != null) {
            stickerView.setCurrentSticker(sticker);
            // Cleared so the sticker is reselected only once.
            sticker = null;
        }
        restoreEdit();
    }

    /**
     * Dispatches taps by view id. Pickers are opened with pickImages using request code 28 to add
     * images and 27 for a background image. Editors use codes 25, 26 and 30 to 32. Where the
     * loading indicator is turned on before a picker or editor opens, it stays up until onResume
     * hides it.
     */
    private void onToolClick(View view){
        switch(view.getId()){
            case R.id.cv_add:
                loading_indicator_view.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).pickImages("Grid Collage", 1, 28);
                break;
            case R.id.cv_bg_image:
                iv_bg_color.setColorFilter(null);
                tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
                iv_bg_texture.setColorFilter(null);
                tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
                loading_indicator_view.setVisibility(View.VISIBLE);
                // The tile list is hidden while a background image is being picked. Neither
                // background tab remains tinted.
                ll_bg.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).pickImages("Grid Collage", 1, 27);
                break;
            case R.id.cv_sticker:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideActionBar();
                }
                cont_stickers.setVisibility(View.VISIBLE);
                break;
            // The brush and eraser buttons swap: choosing one hides it and shows the other. The
            // size, alpha and color rows also close.
            case R.id.cv_brush:
                mFreeDrawView.setDrawMode(true);
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                cv_brush.setVisibility(View.INVISIBLE);
                cv_eraser.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_eraser:
                mFreeDrawView.setDrawMode(false);
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                cv_brush.setVisibility(View.VISIBLE);
                cv_eraser.setVisibility(View.INVISIBLE);
                break;
            // Drawing is enabled only when the drawing panel opens, and Done is hidden while
            // drawing.
            case R.id.cv_draw:
                mFreeDrawView.enableDrawing();
                showCategory(cont_category5);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setDoneVisible(false);
                }
                break;
            case R.id.cv_background:
                showCategory(cont_category4);
                break;
            case R.id.iv_bg_back:
                showCategory(cont_category1);
                break;
            case R.id.iv_draw_undo:
                mFreeDrawView.undo();
                break;
            case R.id.iv_draw_redo:
                mFreeDrawView.redo();
                break;
            case R.id.cv_draw_clear:
                mFreeDrawView.clearCanvas();
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                break;
            // The size, alpha and color rows open one at a time. Each button shows its own row and
            // hides the other two.
            case R.id.cv_draw_alpha:
                ll_brushAlpha.setVisibility(View.VISIBLE);
                ll_brushSize.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_brush_size:
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                ll_brushSize.setVisibility(View.VISIBLE);
                rv_draw_color.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_draw_color:
                ll_brushSize.setVisibility(View.INVISIBLE);
                ll_brushAlpha.setVisibility(View.INVISIBLE);
                rv_draw_color.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_bg_color:
                highlightBackgroundTab(true);
                rv_bg_color.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_bg_texture:
                highlightBackgroundTab(false);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ll_bg.setVisibility(View.VISIBLE);
                break;
            // A tap on the collage area clears any frame and sticker selection and returns to the
            // main toolbar.
            case R.id.cont_collage:
                resetToolbar();
                stickerView.setCurrentSticker(null);
                showMainTools();
                break;
            case R.id.cont_category1:
            case R.id.cont_category3:
                stickerView.setCurrentSticker(null);
                showMainTools();
                break;
            case R.id.cont_category2:
                resetToolbar();
                stickerView.setCurrentSticker(null);
                showMainTools();
                break;
            case R.id.c2_sub_tools:
                resetToolbar();
                break;
            case R.id.cv_opacity:
                sub_tool_opacity.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_hide_text_tool:
            case R.id.iv_sticker_back:
            case R.id.iv_draw_back:
                handleBack();
                break;
            case R.id.cv_crop:
                if(loading_indicator_view.getVisibility()!=View.VISIBLE) {
                    sub_tool_opacity.setVisibility(View.INVISIBLE);
                    new StickerFileTask().execute(new Sticker[]{(DrawableSticker) stickerView.getCurrentSticker()});
                }
                break;
            case R.id.cv_edit_text:
                // Only a TextSticker can be edited. Its text fills textSelected with the cursor at
                // the end, and any other selection leaves the method.
                Sticker stickerItem = stickerView.getCurrentSticker();
                if (stickerItem instanceof TextSticker) {
                    textSelected.setText(((TextSticker) stickerItem).getText());
                    textSelected.setSelection(((TextSticker) stickerItem).getText().length());
                } else {
                    return;
                }
                editMode = TextEditMode.EDIT_TEXT;
                showTextInput();
                break;
            // Only a frame that carries a label is cleared. It stays in place as an empty slot,
            // and only its entry leaves selectedImages.
            case R.id.cv_delete:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                ImageView imageView = rootView.findViewById(selectedViewId);
                if(imageView!=null) {
                    IndexedLabel label = (IndexedLabel) imageView.getTag(R.string.imageview_key);
                    if (label != null) {
                        resetFrame(imageView);
                        resetToolbar();
                        removeImage(label);
                    }
                }
                break;
            case R.id.cv_filters:
            case R.id.cv_edit_filter: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                String inputFile;
                int requestCode;
                // A DrawableSticker whose getTag() is not "sticker" opens the filter with request code
                // 30; otherwise the selected frame's image uses 25. With neither, the indicator is
                // hidden and nothing opens.
                if(stickerView.getCurrentSticker() != null && (stickerView.getCurrentSticker() instanceof DrawableSticker) &&
                        !((DrawableSticker)stickerView.getCurrentSticker()).getTag().equals("sticker")){
                    inputFile = stickerView.getCurrentSticker().getTag();
                    requestCode = 30;
                } else {
                    ImageView selectedView = rootView.findViewById(selectedViewId);
                    if(selectedView!=null && selectedView.getTag(R.string.imageview_key)!=null) {
                        IndexedLabel label = (IndexedLabel) selectedView.getTag(R.string.imageview_key);
                        inputFile = selectedImages.get(label.getIndex()).getLabel();
                        requestCode = 25;
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
                openFilter(inputFile, requestCode);
                break;
            }
            case R.id.cv_adjust:
            case R.id.cv_edit_adjust: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                if(stickerView.getCurrentSticker() != null && (stickerView.getCurrentSticker() instanceof DrawableSticker) &&
                        !((DrawableSticker)stickerView.getCurrentSticker()).getTag().equals("sticker")){
                    openAdjust(stickerView.getCurrentSticker().getTag(), 31);
                    return;
                }
                ImageView selectedView = rootView.findViewById(selectedViewId);
                if(selectedView!=null && selectedView.getTag(R.string.imageview_key)!=null) {
                    IndexedLabel label = (IndexedLabel) selectedView.getTag(R.string.imageview_key);
                    openAdjust(selectedImages.get(label.getIndex()).getLabel(), 26);
                    return;
                }
                loading_indicator_view.setVisibility(View.INVISIBLE);
                break;
            }
            // Blur works only on the selected frame's image, never on a sticker, and passes
            // request code 26 to openBlur.
            case R.id.cv_blur: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                ImageView selectedView = rootView.findViewById(selectedViewId);
                if(selectedView!=null && selectedView.getTag(R.string.imageview_key)!=null) {
                    IndexedLabel label = (IndexedLabel) selectedView.getTag(R.string.imageview_key);
                    String inputFile = selectedImages.get(label.getIndex()).getLabel();
                    openBlur(inputFile, 26);
                } else {
                    loading_indicator_view.setVisibility(View.INVISIBLE);
                    return;
                }
                break;
            }
            case R.id.cv_edit_crop: {
                // Crop always takes the first image in selectedImages and uses request code 32.
                // With no image, nothing opens.
                if (selectedImages.isEmpty())
                    break;
                File imageFile = new File(selectedImages.get(0).getLabel());
                File destination = FileUtils.createImageFile(getActivity(),"CutPaste_photo/.temp");
                startCrop(getActivity(),Uri.fromFile(imageFile), Uri.fromFile(destination), 32);
                break;
            }
            case R.id.iv_text_cancel:
                handleBack();
                break;
            // Non-empty text edits the current sticker or adds a new one, depending on editMode,
            // and then opens the text panel on the font tool. Empty text is still applied in edit
            // mode, and for a new sticker it adds nothing.
            case R.id.iv_text_done:
                textInputHelper.hideKeyboard(getActivity(),textSelected);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                if(!textSelected.getText().toString().equals("")) {
                    if (editMode == TextEditMode.EDIT_TEXT) {
                        applyTextEdit(textSelected.getText().toString(), TextEditMode.EDIT_TEXT);
                    } else {
                        addTextSticker(textSelected.getText().toString());
                    }
                    showTextTool(text_tool_font);
                    cont_category3.setVisibility(View.VISIBLE);
                    cont_category2.setVisibility(View.INVISIBLE);
                    cont_category1.setVisibility(View.INVISIBLE);
                }else if(editMode == TextEditMode.EDIT_TEXT) {
                    applyTextEdit(textSelected.getText().toString(), TextEditMode.EDIT_TEXT);
                }
                cont_text.setVisibility(View.GONE);
                highlightTextTool(cv_font);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setDoneVisible(false);
                }
                break;
            // The flip and rotate tasks receive the selected view id and look the view up
            // themselves. A view without a label is left unchanged.
            case R.id.cv_h_flip:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new FlipHorizontalTask().execute(selectedViewId);
                break;
            case R.id.cv_v_flip:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new FlipVerticalTask().execute(selectedViewId);
                break;
            case R.id.cv_rotate:
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new RotateImageTask().execute(selectedViewId);
                break;
            // Each text sub-tool button opens its own panel and becomes the highlighted button.
            case R.id.cv_text_opacity:
                showTextTool(text_tool_opacity);
                highlightTextTool(view);
                break;
            case R.id.cv_font:
                showTextTool(text_tool_font);
                highlightTextTool(view);
                break;
            case R.id.cv_text_config:
                showTextTool(text_tool_text_config);
                highlightTextTool(view);
                break;
            case R.id.cv_aligment:
                showTextTool(text_tool_alignment);
                highlightTextTool(view);
                break;
            case R.id.cv_text_color:
                showTextTool(text_tool_color);
                highlightTextTool(view);
                break;
            case R.id.cv_texture:
                showTextTool(text_tool_textures);
                highlightTextTool(view);
                break;
            case R.id.cv_shadow_color:
                showTextTool(text_tool_shadow_color);
                highlightTextTool(view);
                break;
            // NEW_STICKER mode makes the text Done button add a sticker instead of editing one.
            case R.id.cv_text:
                editMode = TextEditMode.NEW_STICKER;
                showTextInput();
                break;
            // Closes the sticker picker and shows the action bar that cv_sticker hid.
            case R.id.ib_sticker_close:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                cont_stickers.setVisibility(View.GONE);
                break;
            // Each alignment button is tinted first and then applies its alignment to the current
            // text sticker.
            case R.id.btn_left_align:
                highlightAlignment(view);
                alignTextLeft();
                break;
            case R.id.btn_right_align:
                highlightAlignment(view);
                alignTextRight();
                break;
            case R.id.btn_centre_align:
                highlightAlignment(view);
                alignTextCenter();
                break;
        }

    }

    /**
     * Clears the tint on all three alignment buttons, then tints the tapped one. selectedView must
     * be an ImageButton.
     */
    private void highlightAlignment(View selectedView) {
        btn_right_align.setColorFilter(null);
        btn_centre_align.setColorFilter(null);
        btn_left_align.setColorFilter(null);
        ((ImageButton) selectedView).setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Handles a frame tap in one of three ways. A frame without a label becomes the target of a
     * picker with request code 24. Tapping the already selected frame while its tools are open
     * closes them through resetToolbar. Any other labelled frame becomes selected: it opens
     * cont_category2, shows the resize handles and takes the border.
     */
    public View.OnClickListener frameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The frame tool set is prepared on every tap, including taps that close the panel or
            // open the picker.
            showImageTools();
            if (v.getTag(R.string.imageview_key) != null) {
                if (cont_category1.getVisibility() != View.VISIBLE && selectedViewId == v.getId()) {
                    resetToolbar();
                } else {
                    selectedViewId = v.getId();
                    cont_category1.setVisibility(View.INVISIBLE);
                    cont_category2.setVisibility(View.VISIBLE);
                    setCategoryVisibility(selectedIndex, true);

                    if (v instanceof DraggableImageView) {
                        // Borders are turned off on every frame in frameIds before the tapped
                        // frame's border is turned on, so only one frame shows a border at a time.
                        if(frameIds.size() != 0) {
                            for (int i = 0; i < frameIds.size(); i++) {
                                DraggableImageView imageView = rootView.findViewById(frameIds.get(i));
                                imageView.setBorderEnabled(false);
                                imageView.invalidate();
                            }
                        }
                        final DraggableImageView imageView = (DraggableImageView) v;
                        imageView.setBorderEnabled(true);
                        imageView.invalidate();
                    }
                }
            } else {
                loading_indicator_view.setVisibility(View.VISIBLE);
                selectedViewId = v.getId();
                ((MainActivity) getActivity()).pickImages("Grid Collage", 1, 24);
            }
        }
    };
}
