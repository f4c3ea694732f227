/*
 * Hosts the blur editing screen: it loads the source image, waits for the first layout pass to
 * measure fl_main, shrinks the image if it is too large, sizes and scales fl_main to the image's
 * aspect ratio, then adds a com.mibenex.view.PanelListener covering it. Seek bars and tool buttons
 * then push blur amount, brush size, eraser state and blur mode into that view, which stays null
 * until the layout callback has run. saveResult captures fl_main as a bitmap, writes it to the
 * destination path and returns that path to the host activity before finishing it. The source and
 * destination paths arrive through the arguments built by newArgs.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;

public class BlurFragment extends Fragment
{
    /**
     * Initial brush size handed to the blur view; later brush changes go straight to the view and
     * do not update this field.
     */
    float brushSize = 14;
    /**
     * Image being edited; fitBitmap may replace it with a scaled copy, so read it only after
     * layout when its final size matters.
     */
    public Bitmap bitmap;
    com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker screenInfo;
    /**
     * Measured size of fl_main, set in the layout callback; setContainerSize and the blur view
     * constructor both depend on it being set first.
     */
    Point containerSize;
    @BindView(R.id.fl_main)
    public FrameLayout fl_main;

    @BindView(R.id.sbBlurAmount)
    StartPointSeekBar sbBlurAmount;
    @BindView(R.id.sb_BlurAmount)
    StartPointSeekBar sb_BlurAmount;
    @BindView(R.id.sb_brush_size)
    StartPointSeekBar sb_brush_size;
    @BindView(R.id.iv_brush)
    ImageView iv_brush;
    @BindView(R.id.iv_erase)
    ImageView iv_erase;
    @BindView(R.id.tv_blur)
    TextView tv_blur;
    @BindView(R.id.iv_circle)
    ImageView iv_circle;
    @BindView(R.id.tv_circle)
    TextView tv_circle;
    @BindView(R.id.cont1)
    public LinearLayout cont1;
    @BindView(R.id.cont2)
    public LinearLayout cont2;
    @BindView(R.id.top)
    public LinearLayout top;
    @BindView(R.id.tv_linear)
    TextView tv_linear;
    @BindView(R.id.iv_linearH)
    ImageView iv_linearH;
    @BindView(R.id.tv_linearH)
    TextView tv_linearH;
    @BindView(R.id.iv_linearV)
    ImageView iv_linearV;
    @BindView(R.id.tv_linearV)
    TextView tv_linearV;
    private String sourcePath, destPath;
    private Handler handler;
    /**
     * Current blur strength, shared by both blur seek bars and pushed to the blur view by
     * applyBlurAmount.
     */
    float blurAmount = 14;
    com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader imageManager;
    com.mibenex.view.PanelListener blurView;
    /**
     * The keys written here are the ones onCreate reads, so a fragment created without these
     * arguments fails in onCreate.
     */
    public static Bundle newArgs(String source, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    // Scales the bitmap down when either side exceeds 1024 px and returns the size to use.
    public Point fitBitmap(Point bitmapSize) {
        int height = bitmapSize.y;
        int width = bitmapSize.x;
        if (width > 1024 || height > 1024) {

            // Only the larger-than-limit branch rescales, and it replaces the bitmap field itself,
            // so callers must read bitmap dimensions after this call; a 1024x1024 image is left as
            // is, while 1025x800 is fitted into the 1024 box.
            Point size = AspectUtils.fitToRatio((float) bitmapSize.x / bitmapSize.y, new Point(1024, 1024));
            bitmap = Bitmap.createScaledBitmap(bitmap, size.x, size.y, true);
            return size;


        } else {
            // Small images keep their size and the bitmap is not touched; for example 800x600
            // returns (800, 600).
            return new Point(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blur, container, false);
        ButterKnife.bind(this, root);
        // Only a SubActivity host gets the action bar, title and done icon set here.
        if (getActivity() instanceof SubActivity) {
            ((BaseActivity) getActivity()).showActionBar();

            ((BaseActivity) getActivity()).setTitleText(getResources().getString(R.string.blur));
            ((BaseActivity) getActivity()).showDoneButton(R.drawable.ic_done);
        }

        return root;
    }

    /**
     * Sets fl_main's layout size to the image size fitted to the ratio, then scales the view so it
     * visually fills the measured container. Requires the containerSize field to be set, which the
     * layout callback does just before calling this.
     */
    public void setContainerSize(Point physicalCurrentSize, float ratio) {
        // This local shadows the field; the field keeps the raw measured size and is what the blur
        // view later receives.
        Point containerSize = AspectUtils.fitToRatio(ratio, this.containerSize);
        physicalCurrentSize = AspectUtils.fitToRatio(ratio, physicalCurrentSize);
        int containerWidth = physicalCurrentSize.x;
        int containerHeight = physicalCurrentSize.y;
        fl_main.getLayoutParams().height = containerHeight;
        fl_main.getLayoutParams().width = containerWidth;

        // Scale turns the image-sized layout into on-screen size; for example a fitted container
        // width of 540 against a layout width of 1024 gives scaleX = 540 / 1024 ≈ 0.527.
        float scaleX = (float) containerSize.x / physicalCurrentSize.x;
        float scaleY = (float) containerSize.y / physicalCurrentSize.y;

        fl_main.setScaleX(scaleX);
        fl_main.setScaleY(scaleY);
        fl_main.requestLayout();
        fl_main.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, which holds when the fragment is created with
        // newArgs.
        sourcePath = getArguments().getString("source");
        destPath = getArguments().getString("destination");
        imageManager = com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader.getInstance();
        screenInfo = com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker.getInstance();


        handler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loaded before the layout callback runs, because that callback reads bitmap's dimensions.
        bitmap = BitmapLoader.getInstance().loadBitmap(sourcePath);

        applyBlurAmount();

        // create the blur view
        fl_main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call so the setup below runs
                        // only once; the removal method was renamed at JELLY_BEAN, hence the
                        // version branch.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            fl_main.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            fl_main.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // fl_main has real dimensions only once layout has happened, which is why
                        // this setup waits for the global layout callback.
                        containerSize = new Point(fl_main.getWidth(),
                                fl_main.getHeight());
                        Point fittedSize = fitBitmap(new Point(bitmap.getWidth(),
                                bitmap.getHeight()));
                        float containerRatio;
                        // Ratio is taken after fitBitmap, from the possibly scaled bitmap, so it
                        // matches the image the blur view receives.
                        containerRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

                        setContainerSize(fittedSize,
                                containerRatio);
                        // Built with the unfitted measured container size and the initial brush
                        // and blur values; from here on the fragment drives it through setters.
                        blurView = new com.mibenex.view.PanelListener(getActivity(), containerSize, bitmap, brushSize, blurAmount);
                        // The blur view covers fl_main on both axes.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        blurView.setLayoutParams(lp);
                        fl_main.addView(blurView);

                    }

                });

        // All three seek bars share one listener, which tells them apart by identity.
        sbBlurAmount.setOnSeekBarChangeListener(seekBarListener);
        sbBlurAmount.setThumbColor(getResources().getColor(R.color.colorAccent));
        sbBlurAmount.setProgress(blurAmount);
        sb_BlurAmount.setOnSeekBarChangeListener(seekBarListener);
        sb_BlurAmount.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_BlurAmount.setProgress(blurAmount);

        sb_brush_size.setOnSeekBarChangeListener(seekBarListener);
        sb_brush_size.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_brush_size.setProgress(brushSize);

        // Highlights the brush tool at start to match the initial selection.
        iv_brush.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        tv_blur.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    private StartPointSeekBar.SeekBarListener seekBarListener = new StartPointSeekBar.SeekBarListener() {
        // Left empty: changes apply only when the user lifts the finger.
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, float value) {

        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
            // The two blur seek bars mirror each other, so setting either one updates both and
            // then the blur view.
            if (seekBar == sbBlurAmount || seekBar == sb_BlurAmount) {
                blurAmount = value;
                sb_BlurAmount.setProgress(blurAmount);
                sbBlurAmount.setProgress(blurAmount);
                applyBlurAmount();
            } else if (seekBar == sb_brush_size) {
                // Brush size is truncated to an int; a value of 14.8 becomes 14.
                blurView.setBrushSize((int) value);
            }
        }
    };

    /**
     * Clears every tool highlight back to the default text color; each onClick branch calls it
     * first and then highlights only its own tool.
     */
    public void resetToolColors() {
        iv_brush.setColorFilter(null);
        iv_erase.setColorFilter(null);
        iv_circle.setColorFilter(null);
        iv_linearH.setColorFilter(null);
        iv_linearV.setColorFilter(null);
        tv_circle.setTextColor(getResources().getColor(R.color.textPrimary));
        tv_linear.setTextColor(getResources().getColor(R.color.textPrimary));
        tv_linearH.setTextColor(getResources().getColor(R.color.textPrimary));
        tv_linearV.setTextColor(getResources().getColor(R.color.textPrimary));
        tv_blur.setTextColor(getResources().getColor(R.color.textPrimary));
    }
    @BindView(R.id.loading_indicator_view)
    RelativeLayout progressBar;

    /**
     * Saves at most once while the loading view is visible, so a repeated done tap during a save
     * does nothing. Without a bitmap nothing is saved and the activity is not finished.
     */
    public void saveResult() {
        if (bitmap != null) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                if (blurView != null) {
                    // Controls are hidden first so they are not drawn into the captured image.
                    blurView.hideControls();
                }
                progressBar.setVisibility(View.VISIBLE);
                Bitmap captured = imageManager.getBitmapFromView(fl_main);
                // A mutable copy is saved, and the captured bitmap is recycled once the copy has
                // been written.
                Bitmap temp = captured.copy(captured.getConfig(), true);
                String path = imageManager.saveBitmap(temp, destPath);
                captured.recycle();
                progressBar.setVisibility(View.GONE);
                // RESULT_OK with the "PATH" extra is set only when the save returned a path; the
                // activity finishes in either case.
                if (path != null) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("PATH", path);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
                getActivity().finish();
            }
        }
    }

    @OnClick({R.id.iv_brush, R.id.iv_erase, R.id.tv_circle, R.id.tv_linear, R.id.tv_linearH, R.id.tv_linearV, R.id.cv_h_linear_blur, R.id.cv_v_linear_blur, R.id.cv_circle_blur})
    void onClick(View view) {
        switch (view.getId()) {
            // Brush and erase both use BRUSH mode and differ only in the eraser flag; both show
            // cont2 and hide cont1.
            case R.id.iv_brush:
                resetToolColors();
                blurView.brushView.setEraserMode(false);
                blurView.setBlurMode(com.mibenex.view.PanelListener.BlurMode.BRUSH);
                iv_brush.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                tv_blur.setTextColor(getResources().getColor(R.color.colorAccent));
                cont2.setVisibility(View.VISIBLE);
                cont1.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_erase:
                resetToolColors();
                blurView.brushView.setEraserMode(true);
                blurView.setBlurMode(com.mibenex.view.PanelListener.BlurMode.BRUSH);
                iv_erase.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                tv_blur.setTextColor(getResources().getColor(R.color.colorAccent));
                cont2.setVisibility(View.VISIBLE);
                cont1.setVisibility(View.INVISIBLE);
                break;
            // The circular and both linear modes each accept clicks from their card, label or
            // icon, and all of them show cont1 instead of cont2.
            case R.id.cv_circle_blur:
            case R.id.tv_circle:
            case R.id.iv_circle:
                resetToolColors();
                iv_circle.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                blurView.setBlurMode(com.mibenex.view.PanelListener.BlurMode.CIRCULAR);
                tv_circle.setTextColor(getResources().getColor(R.color.colorAccent));
                cont1.setVisibility(View.VISIBLE);
                cont2.setVisibility(View.INVISIBLE);
                break;

            case R.id.cv_h_linear_blur:
            case R.id.tv_linearH:
            case R.id.iv_linearH:
                resetToolColors();
                iv_linearH.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                blurView.setBlurMode(com.mibenex.view.PanelListener.BlurMode.LINEAR_H);
                tv_linearH.setTextColor(getResources().getColor(R.color.colorAccent));
                cont1.setVisibility(View.VISIBLE);
                cont2.setVisibility(View.INVISIBLE);
                break;
            case R.id.cv_v_linear_blur:
            case R.id.tv_linearV:
            case R.id.iv_linearV:
                resetToolColors();
                iv_linearV.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                blurView.setBlurMode(com.mibenex.view.PanelListener.BlurMode.LINEAR_V);
                tv_linearV.setTextColor(getResources().getColor(R.color.colorAccent));
                cont1.setVisibility(View.VISIBLE);
                cont2.setVisibility(View.INVISIBLE);
                break;
        }
    }
    /**
     * Switches the host's done button back to the ic_next icon for MainActivity or SubActivity
     * hosts; the null check covers a fragment already detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((BaseActivity) getActivity()).showDoneButton(R.drawable.ic_next);
            }
        }
        if (getActivity() != null) {
            if (getActivity() instanceof SubActivity) {
                ((BaseActivity) getActivity()).showDoneButton(R.drawable.ic_next);
            }
        }
    }

    /**
     * Does nothing until the layout callback has created the blur view.
     */
    public void applyBlurAmount() {
        if (blurView != null) {
            blurView.setBlurAmount(blurAmount);
        }
    }

}
