/*
 * Runs a camera screen that previews the camera through a live filter string and captures a series
 * of shots that fill the pieces of a chosen frame layout. onCreate loads the filters and the first
 * group of layouts. onViewCreated binds the views, runs setupCamera and wires the adapters,
 * buttons and gestures. Each capture is cropped to the layout's aspect ratio, saved to a temp file
 * and added to capturedPaths; once the count reaches the layout's category value, the list goes to
 * MainActivity. The filterConfig string built by applyFilter and applyExposure drives both the
 * preview and the capture. currentPanel tracks the visible bottom panel, and timerDelay,
 * timerActive and captureTimer together control delayed shots.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.FilterAdapter;
import com.ZensaLio.CutPastePhotosEditor.adapters.LayoutDefAdapterCamera;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.FocusView;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.VerticalSeekBar;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.GestureTouchListener;
import com.ZensaLio.CutPastePhotosEditor.effect.Effect;
import com.ZensaLio.CutPastePhotosEditor.effect.FilterRegistry;
import com.ZensaLio.CutPastePhotosEditor.model.Frame;
import com.ZensaLio.CutPastePhotosEditor.model.FrameManager;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.layout.SessionState;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;

public class CameraFrag extends Fragment {
    /**
     * Static, so the choice outlives this fragment instance. When true, a tap on the preview takes
     * a picture instead of focusing there.
     */
    static boolean touchMode;
    @BindView(R.id.cameraGLSurfaceView)
    CameraGLSurfaceViewWithTexture mCameraView;
    @BindView(R.id.ib_switch_camera)
    ImageButton ibCameraSwitch;
    @BindView(R.id.ib_more_options)
    ImageButton ibMoreOptions;

    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.sb_exposure)
    VerticalSeekBar sbExposure;

    @BindView(R.id.ib_slides)
    ImageButton ibSLides;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.contFrames)
    View contFrames;
    @BindView(R.id.contCapture)
    View contCapture;
    @BindView(R.id.contLiveSticker)
    LinearLayout contLiveSticker;



    /**
     * Each popup is built on first use and reused after that. Showing one of them dismisses the
     * other.
     */
    com.d.a.OptionsPopup slidesTour, moreOptionsTour;
    private Effect currentFilter;
    private Handler handler;
    private BitmapLoader imageManager;
    private AdManager viewAnimator;
    private Effect[] filters;
    private FilterAdapter filterAdapter;
    /**
     * Static, so the last chosen mode survives recreation. It is reapplied in createOver once the
     * camera view is ready.
     */
    static String flashMode;
    private View currentPanel;
    boolean capturing = false;
    /**
     * flashIndex is the position in flashModes to try next. flashTries counts the modes rejected
     * in a row during one setFlash call chain.
     */
    int flashIndex = 0, flashTries = 0;
    /**
     * The order in which setFlash cycles through the flash modes.
     */
    String[] flashModes = new String[]{"auto", "on", "torch", "off", "red-eye"};
    /**
     * Holds the last full filter string sent to the preview. takePicture passes it along, so the
     * saved image gets the same filter as the preview.
     */
    String filterConfig;
    boolean fullScreen;
    boolean exposureVisible;
    /**
     * The exposure part of the filter string. It sits between the beautify prefix and the current
     * filter's value.
     */
    String exposureConfig = "@adjust exposure %f ";
    boolean flashSupported;
    /**
     * The exposure slider position, kept so sbExposure is restored to it after the view is rebuilt
     * or toggled.
     */
    int exposureValue = 0;
    @BindView(R.id.ivFilter)
    View ivFilter;
    /**
     * Index into layouts. Values 0 to 2 also set the picture size in setLayout and pick the crop
     * ratio in takePicture.
     */
    int layoutIndex = 0;
    public int layoutChoice = 0;
    public Frame currentLayout;
    @BindView(R.id.ivCloseLiveStickers)
    ImageView ivCloseLiveStickers;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    @BindView(R.id.ivCapture)
    ImageButton ivCapture;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    private ArrayList<Frame> layouts;

    private LayoutDefAdapterCamera layoutAdapter;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.ib_gallery)
    ImageButton ibGallery;
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.progressBarForTimer)
    ProgressBar progressBarForTimer;
    /**
     * Each start shows tv_msg for two seconds and then hides it. The 1 ms tick keeps it visible
     * while the timer runs, even if something else hid it.
     */
    private CountDownTimer messageTimer = new CountDownTimer(2000, 1) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_msg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            tv_msg.setVisibility(View.GONE);

        }
    };
    /**
     * Paths of the shots taken so far for currentLayout, in order. Its size is the index of the
     * next layout piece to fill. It is cleared on view creation and on every layout change.
     */
    private ArrayList<String> capturedPaths;
    boolean timerActive;
    private CountDownTimer captureTimer;
    /**
     * Delay in milliseconds, cycled through 0, 1000, 3000 and 5000 by setTimer. It is static, so
     * onViewCreated re-arms the timer when a delay survives from an earlier instance.
     */
    private static int timerDelay = 0;

    /**
     * Needs the ButterKnife-bound views, so it runs from onViewCreated after binding. It sets
     * sizes, callbacks, the initial panel, gestures and the exposure slider.
     */
    private void setupCamera() {
        // flashSupported starts false and only switchCamera sets it, so on a first setup this
        // branch runs before the view is created.
        if (!flashSupported)
            mCameraView.presetCameraForward(false);

        // Default sizes. setLayout later replaces the picture size to match the chosen layout.
        mCameraView.presetRecordingSize(960, 1280);
        mCameraView.setPictureSize(960, 1280, true);

        mCameraView.setZOrderMediaOverlay(true);

        setFullScreen(fullScreen);

        // Flash mode, layout and filter are applied only once the view reports it was created.
        // setLayout touches views and resources, so it is moved onto the UI thread.
        mCameraView.setOnCreateCallback(new org.wysaid.view.CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {
                Log.i("libCGE_java", "view create OK");
                mCameraView.setFlashLightMode(flashMode);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setLayout(layoutIndex);

                    }
                });

                float rotation = mCameraView.getRotation();
                mCameraView.setRotation(rotation);
                applyFilter();

            }


        });

        // Posted so the panels are handled after the view is attached. When the session state is
        // enabled, the filter panel opens on contFilter's first global layout. Otherwise the
        // capture bar stays.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                showPanel(contCapture);
                if (SessionState.getInstance().getEnabled()) {
                    contFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself so it runs only once. Before API 16 the
                            // removal method had the older name removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                contFilter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                contFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            SessionState.getInstance().setDirty(false);
                            showPanel(contFilter);
                        }
                    });
                } else {
                    showPanel(contCapture);
                }
            }
        });

        mCameraView.setOnTouchListener(new GestureTouchListener(getActivity()) {
            @Override
            public void onSwitchGesture() {
                switchCamera();
            }

            @Override
            public void onPanelGesture() {
                // Any other open panel returns to the capture bar. From the capture bar, the
                // gesture opens the filter panel.
                if (currentPanel != contCapture) {

                    showPanel(contCapture);
                } else if (currentPanel == contFilter) {

                } else {
                    showPanel(contFilter);
                }

            }

            @Override
            public void onSwipeNext() {
                // Moves selection one filter forward. From the last filter, index stays 0 and
                // selection wraps to the first. For example, with 10 filters at index 9 the loop
                // breaks with index 0.
                if (currentFilter == null) {
                    currentFilter = filters[0];
                }

                // falls back to the first filter when the current one is not in the list
                int index = 0;
                for (int i = 0; i < filters.length; i++) {
                    if (currentFilter == filters[i]) {
                        if (i < filters.length - 1) {
                            index = i + 1;
                        }
                        break;
                    }

                }

                // currentFilter is not changed here. The selection is handed to the adapter, and
                // the list scrolls to that position.
                filterAdapter.selectFilter(index);
                rvFilters.smoothScrollToPosition(index);

            }

            @Override
            public void onSwipePrevious() {
                // Moves selection one filter back. From the first filter, index keeps its start
                // value, so selection wraps to the last, for example index 9 of 10.
                if (currentFilter == null) {
                    currentFilter = filters[0];
                }

                // falls back to the last filter when the current one is not in the list
                int index = filters.length - 1;
                for (int i = 0; i < filters.length; i++) {
                    if (currentFilter == filters[i]) {
                        if (i != 0) {
                            index = i - 1;
                        }
                        break;
                    }

                }

                filterAdapter.selectFilter(index);
                rvFilters.smoothScrollToPosition(index);

            }

            @Override
            public void onTap(MotionEvent motionEvent) {
                if (touchMode) {
                    if (!capturing) {
                        takePicture();
                    }

                } else {
                    // The tap point is scaled to a 0 to 1 fraction of the view. For example, a tap
                    // at (540, 960) on a 1080x1920 view gives (0.5, 0.5).
                    final float x = motionEvent.getX() / mCameraView.getWidth();
                    final float y = motionEvent.getY() / mCameraView.getHeight();
                    mCameraView.focusAtPoint(x, y, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // If autofocus at the point fails, the camera switches to continuous
                            // picture focus.
                            if (!success) {
                                mCameraView.cameraInstance().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                            }
                        }
                    });
                }

            }
        });

        sbExposure.setProgress(exposureValue);
        sbExposure.setOnSeekBarChangeListener(new VerticalSeekBar.OnValueChangeListener() {
            @Override
            public void onValueChanging(VerticalSeekBar verticalSeekBar, float v) {

            }

            @Override
            public void onValueChanged(VerticalSeekBar verticalSeekBar, float v) {
                // Only onValueChanged applies exposure; onValueChanging does nothing. The slider
                // value is divided by 100 and put in place of the % sign, so v = 50 inserts "0.5".
                exposureValue = (int) v;
                exposureConfig = "@adjust exposure %f".replace("%", "" + (v / 100));
                applyExposure();
            }
        });

    }

    /**
     * The next piece to fill is the one at capturedPaths.size(). For example, with 4 pieces and 1
     * shot taken, the focus frame and number icon show piece 1. Once every piece is filled, the
     * icon resource is 0 and the focus frame keeps its last piece. Exceptions are printed and
     * ignored.
     */
    private void updateFrameIndicator() {
        try {
            if (this.capturedPaths.size() < this.currentLayout.pieces.size()) {
                focusViewFrame.setFrame(this.currentLayout.pieces.get(this.capturedPaths.size()));
            }
            this.ivFrameNumber.setVisibility(View.VISIBLE);
            this.ivFrameNumber.setImageResource(this.currentLayout.pieces.size() > this.capturedPaths.size() ? this.currentLayout.pieces.get(this.capturedPaths.size()).numberResId : 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps timerDelay to its icon. Any value other than the four known delays leaves the icon as
     * it is.
     */
    private void updateTimerIcon() {
        if (timerDelay == 0) {
            this.ivTimer.setImageResource(R.drawable.ic_timer_off);
        } else if (timerDelay == 1000) {
            this.ivTimer.setImageResource(R.drawable.ic_timer_1);
        } else if (timerDelay == 3000) {
            timerActive = false;
            this.ivTimer.setImageResource(R.drawable.ic_timer_3);
        } else if (timerDelay == 5000) {
            this.ivTimer.setImageResource(R.drawable.ic_timer_5);
        }
    }

    /**
     * The filter string is the beautify prefix, then exposureConfig, then the filter's own value.
     * Storing it in filterConfig lets the next capture use the same string.
     */
    private void applyFilter() {
        filterConfig = "@beautify face 1 480 640 " + exposureConfig + currentFilter.getFormattedValue();
        mCameraView.setFilterWithConfig(filterConfig);

        // Can be called from createOver, so the view updates are moved onto the UI thread. Hiding
        // the message first and then starting messageTimer shows the new filter name again for two
        // seconds.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_msg.setVisibility(View.GONE);
                tv_msg.setText(currentFilter.name);
                messageTimer.start();
            }
        });
    }

    /**
     * After a switch, flashSupported follows whether the back camera is now active. The flash icon
     * is shown only for the back camera.
     */
    private void switchCamera() {
        mCameraView.switchCamera();
        flashSupported = mCameraView.isCameraBackForward();
        updateFlashIcon();

    }

    private void updateFlashIcon() {
        this.ivFlash.setVisibility(mCameraView.isCameraBackForward() ? View.VISIBLE : View.GONE);
    }

    private void updateValueBar() {
        // INVISIBLE rather than GONE keeps the slider's space in the layout when the filter has no
        // adjustable value, that is, an empty formatted value.
        sbValue.setVisibility(currentFilter.getFormattedValue().equals("") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * capturing blocks repeat captures. It is set here and cleared two seconds after the picture
     * callback runs.
     */
    private void takePicture() {
        capturing = true;
        try {
            viewAnimator.animateClick(ivCapture, null);
            // While the timer is armed, this call only starts the countdown. The countdown's
            // onFinish clears timerActive and calls back here, and only then is the picture taken;
            // it then arms the timer again for the next shot.
            if (!timerActive) {
                mCameraView.takePicture(new org.wysaid.view.CameraGLSurfaceView.TakePictureCallback() {
                    @Override
                    public void takePictureOK(Bitmap bitmap) {
                        if (bitmap != null) {
                            // Crop ratio by layout: 0 is square (1), 1 is 0.75, and 2 uses the
                            // screen's width over height; any other index keeps 1. For example, a
                            // 1080x1920 screen gives 0.5625.
                            float ratio = 1.f;
                            switch (layoutIndex) {

                                case 1:
                                    ratio = 0.75f;
                                    break;
                                case 2:
                                    Point screenSize = ConnectivityChecker.getScreenSize(getActivity());
                                    ratio = ((float) screenSize.x) / screenSize.y;
                                    break;
                            }

                            // AspectUtils.fitToRatio computes the crop size from the ratio and the
                            // bitmap's own size, and the bitmap is cropped to it.
                            Point cropSize = AspectUtils.fitToRatio(ratio, new Point(bitmap.getWidth(), bitmap.getHeight()));
                            bitmap = imageManager.cropBitmap(bitmap, cropSize.x, cropSize.y);
                            // On two device models matched by name, the image is turned 180
                            // degrees. One model is matched for the back camera and the other for
                            // the front camera.
                            if ((mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) || (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6"))) {
                                bitmap = imageManager.rotateBitmap(bitmap, 180);
                            }

                            ivClickAnimation.setDrawingCacheEnabled(true);
                            // An immutable bitmap is copied into a mutable one with the same
                            // config before it is saved.
                            if (!bitmap.isMutable()) {
                                bitmap = bitmap.copy(bitmap.getConfig(), true);
                            }
                            if (bitmap != null) {
                                // The shot is saved to a new temp image file, and its path is
                                // added to the sequence.
                                capturedPaths.add(imageManager.saveBitmap(bitmap, FileUtils.createImageFile(getActivity(), ".Temp").getPath()));
                                // When the shot count equals the layout's category value, the
                                // paths and the layout kind go to MainActivity.openMainFragment.
                                if (capturedPaths.size() == currentLayout.category.intValue()) {
                                    ((MainActivity) getActivity()).openMainFragment(capturedPaths, currentLayout.kind);
                                }
                            }
                        }

                        // With no delay, the capture button is re-enabled. With a delay, layouts
                        // whose kind is above 2 and that still have pieces to fill reset the
                        // progress bar and restart the countdown, so the next shot comes without a
                        // tap.
                        if (timerDelay == 0) {
                            ivCapture.setEnabled(true);
                        } else {
                            if (currentLayout != null && currentLayout.kind > 2) {
                                progressBarForTimer.setMax(timerDelay);
                                progressBarForTimer.setProgress(0);
                                if (capturedPaths.size() < currentLayout.category.intValue()) {
                                    progressBarForTimer.setVisibility(View.VISIBLE);
                                    captureTimer.start();
                                }
                            }
                        }
                        updateFrameIndicator();
                        // A new main-thread Handler clears capturing two seconds later, keeping
                        // the button locked for that long after each shot.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                capturing = false;
                            }
                        }, 2000);

                    }
                }, shutterCallback, filterConfig, 1.f, true);

            } else {
                captureTimer.start();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Asks the application object whether the monthly or buy-all purchase is owned. Filter
     * positions above 5 need it.
     */
    private boolean hasPurchase() {
        return ((CutPasteApp) getActivity().getApplicationContext()).isMonthlyOrBuyAllPurchased();

    }

    /**
     * The first call after view creation, when currentPanel is null, resets everything: it hides
     * all three panels and shows the filter button and the capture bar, whatever v is. Opening the
     * filter panel hides only the filter button and leaves the current panel in place. The frames
     * and live-sticker panels replace it.
     */
    private void showPanel(View v) {
        if (currentPanel == null) {
            viewAnimator.hideView(contFilter, null);
            viewAnimator.hideView(contFrames, null);
            viewAnimator.hideView(contLiveSticker, null);
            viewAnimator.showView(ivFilter, null);
            ivFilter.setVisibility(View.VISIBLE);
            viewAnimator.showView(contCapture, null);
        } else if (v == contCapture) {

            viewAnimator.hideView(currentPanel, null);
            viewAnimator.showView(contCapture, null);
            viewAnimator.showView(ivFilter, null);
            ivFilter.setVisibility(View.VISIBLE);

        } else if (v == contFilter) {
            viewAnimator.hideView(ivFilter, null);
            ivFilter.setVisibility(View.GONE);

            viewAnimator.showView(contFilter, null);
        } else if (v == contFrames) {
            viewAnimator.hideView(currentPanel, null);
            viewAnimator.showView(contFrames, null);
        } else if (v == contLiveSticker) {
            viewAnimator.hideView(currentPanel, null);
            viewAnimator.showView(contLiveSticker, null);

        }
        currentPanel = v;
    }

    /**
     * Ads are hidden while this view exists and shown again in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((BaseActivity) getActivity()).updateAdVisibility(false);
        View view = layoutInflater.inflate(R.layout.frag_camera, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;

    }

    /**
     * filters and layouts must be non-empty, since element 0 of each becomes the starting filter
     * and layout. Only the first frame group is used.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        imageManager = BitmapLoader.getInstance();
        viewAnimator = AdManager.getInstance();
        filters = FilterRegistry.filters;
        currentFilter = filters[0];
        handler = new Handler();
        layouts = FrameManager.getInstance().loadFrames(getActivity()).groups.get(0).frames;
        currentLayout = layouts.get(0);
        capturedPaths = new ArrayList<>();


    }

    /**
     * Captured paths are cleared, and currentPanel is reset so that the first showPanel call does
     * the full panel reset.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        capturedPaths.clear();
        currentPanel = null;
        ivTimer.setColorFilter(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.white));

        if (exposureVisible) {
            sbExposure.setVisibility(View.VISIBLE);
        } else {
            sbExposure.setVisibility(View.GONE);

        }
        setupCamera();
        updateValueBar();


        this.rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Both adapters are built once per fragment instance and reattached to new RecyclerViews
        // when the view is recreated.
        if (this.filterAdapter == null) {
            this.filterAdapter = new FilterAdapter(getActivity(), progressBar, filters, new ItemClickListener() {
                @Override
                public void onItemClick(Object i) {
                    int position = (Integer) i;
                    // Positions 0 to 5 are free. For example, position 6 without a purchase opens
                    // the purchase screen with request code 2001 instead of switching filters.
                    if (position > 5 && !hasPurchase()) {
                        ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                    } else {
                        Effect effect = filters[position];
                        // The old filter is reset before the switch. setProgress(100) can fire
                        // intensityListener, which maps 100 to 1.0, and the value is then set to 1
                        // directly as well.
                        currentFilter.reset();
                        currentFilter = effect;
                        applyFilter();
                        sbValue.setProgress(100);
                        currentFilter.value = 1f;
                        updateValueBar();
                    }
                }

            });
        }
        this.rvFilters.setAdapter(this.filterAdapter);

        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        if (layoutAdapter == null) {

            layoutAdapter = new LayoutDefAdapterCamera(getActivity(), layouts, new ItemClickListener() {
                @Override
                public void onItemClick(Object item) {

                    capturedPaths.clear();

                    // item must be an element of layouts; otherwise indexOf gives -1 and
                    // layouts.get in setLayout fails.
                    setLayout(layouts.indexOf(item));
                }
            });
        }
        rvFrames.setAdapter(layoutAdapter);

        ibCameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        ibMoreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreOptions();
            }
        });

        updateTimerIcon();
        updateFrameIndicator();

        sbValue.setOnSeekBarChangeListener(intensityListener);
        ivCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!capturing) {
                    takePicture();
                }
            }
        });

        // A delay kept in the static timerDelay arms the timer again for this view.
        // buildCaptureTimer must run before the first capture, because takePicture starts
        // captureTimer.
        if (timerDelay != 0)
            timerActive = true;
        buildCaptureTimer();

        tv_msg.setVisibility(View.INVISIBLE);

    }

    /**
     * Stores the mode, passes it to the camera view's fit-full-view setting, and recolours the
     * toolbar to match.
     */
    public void setFullScreen(boolean enabled) {
        fullScreen = enabled;
        mCameraView.setFitFullView(fullScreen);

        updateToolbarColors();
    }

    /**
     * Dismisses the slides popup first. The first call builds the settings popup and binds its
     * flash, timer, exposure and touch buttons; later calls just show it again.
     */
    public void showMoreOptions() {
        if (slidesTour != null) {
            slidesTour.dismiss();
        }

        if (moreOptionsTour == null) {
            moreOptionsTour = new com.d.a.OptionsPopup(getActivity())
                    .setLayout(R.layout.camera_setting_more_options)
                    .b(1)
                    .setBackgroundColor(getActivity().getResources().getColor(R.color.background_color_black))
                    .setAnchor(ibMoreOptions)
                    .a(0, 450, new float[]{500, 0})
                    .b(0, 500, new float[]{-50, 800})
                    .b(1000, 1f, 0f)
                    .b(true)
                    .a(false)
                    .a(24, 24)
                    .setOutsideColor(getActivity().getResources().getColor(R.color.outside_color_trans))
                    .show();
            View content = moreOptionsTour.getContentView();
            content.findViewById(R.id.btn_flash).setOnClickListener(this::setFlash);
            content.findViewById(R.id.btn_timer).setOnClickListener(this::setTimer);
            content.findViewById(R.id.btn_exposure).setOnClickListener(this::setExposure);
            content.findViewById(R.id.btn_touch).setOnClickListener(this::toggleTouchMode);
        } else {
            moreOptionsTour.show();
        }
    }

    /**
     * Built once, like the settings popup. Its three layout buttons call setLayout with 0 to 2,
     * and the frames button closes the popup and opens the frames panel.
     */
    public void showSlideOptions() {
        if (moreOptionsTour != null) {
            moreOptionsTour.dismiss();
        }

        if (slidesTour == null) {
            slidesTour = new com.d.a.OptionsPopup(getActivity())
                    .setLayout(R.layout.frame_slide_options)
                    .b(1)
                    .setBackgroundColor(getActivity().getResources().getColor(R.color.background_color_black))
                    .setAnchor(ibSLides)
                    .a(0, 1000, new float[]{-600, 100, -50, 50, 0})
                    .a(1000, 0.3f, 1)
                    .b(0, 500, new float[]{-50, 800})
                    .b(1000, 1f, 0f)
                    .b(true)
                    .a(false)
                    .a(24, 24)
                    .setOutsideColor(getActivity().getResources().getColor(R.color.outside_color_trans))
                    .show();
            View content = slidesTour.getContentView();
            content.findViewById(R.id.btn_layout_square).setOnClickListener(v -> setLayout(0));
            content.findViewById(R.id.btn_layout_portrait).setOnClickListener(v -> setLayout(1));
            content.findViewById(R.id.btn_layout_full).setOnClickListener(v -> setLayout(2));
            content.findViewById(R.id.btn_frames).setOnClickListener(v -> { slidesTour.dismiss(); showPanel(contFrames); });
        } else {
            slidesTour.show();
        }
    }

    /**
     * Builds the same string as applyFilter and sends it to the preview, but without showing the
     * filter-name message.
     */
    public void applyExposure() {
        filterConfig = "@beautify face 1 480 640 " + exposureConfig + currentFilter.getFormattedValue();
        mCameraView.setFilterWithConfig("@beautify face 1 480 640 " + exposureConfig + currentFilter.getFormattedValue());
    }

    /**
     * Full screen uses the full-screen toolbar colour; otherwise black is used. The slides button
     * is tinted with MULTIPLY, and the other buttons with SRC_ATOP.
     */
    public void updateToolbarColors() {
        int resoureId = 0;
        if (fullScreen) {
            resoureId = R.color.camera_tool_bar_fullscreen;
            ibCameraSwitch.setColorFilter(getResources().getColor(R.color.camera_tool_bar_fullscreen), PorterDuff.Mode.SRC_ATOP);
            ibGallery.setColorFilter(getResources().getColor(R.color.camera_tool_bar_fullscreen), PorterDuff.Mode.SRC_ATOP);
        } else {
            resoureId = R.color.black;

            ibGallery.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            ibCameraSwitch.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        }

        ibMoreOptions.setColorFilter(getResources().getColor(resoureId), PorterDuff.Mode.SRC_ATOP);
        this.ibSLides.setColorFilter(getResources().getColor(resoureId), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Flips the static touchMode and swaps the button icon to match.
     */
    public void toggleTouchMode(View view) {
        ImageButton ib = (ImageButton) view;
        touchMode = touchMode ? false : true;
        ib.setImageResource(touchMode ? R.drawable.ic_touch : R.drawable.ic_touch_disable);
    }

    public void handleBack() {
        // Back first returns to the capture bar. Only from the capture bar does it go on to
        // getFragmentManager().popBackStack().
        if (currentPanel != contCapture) {
            this.showPanel(contCapture);
        } else
            getFragmentManager().popBackStack();

    }

    /**
     * A public entry point for capturing, with the same capturing guard as the button.
     */
    public void captureImage() {
        if (!capturing)
            takePicture();
    }

    /**
     * index must be a valid index into layouts. Only 0 to 2 change the preview size and icon.
     */
    public void setLayout(int index) {
        layoutIndex = index;
        switch (layoutIndex) {
            case 0:
                mCameraView.setPictureSize(960, 960, true);
                setFullScreen(false);
                ibSLides.setImageDrawable(getResources().getDrawable(R.drawable.layout1));
                break;
            case 1:
                mCameraView.setPictureSize(960, 1280, true);
                setFullScreen(false);
                ibSLides.setImageDrawable(getResources().getDrawable(R.drawable.layout2));
                break;
            case 2:
                mCameraView.setPictureSize(1350, 2400, true);
                setFullScreen(true);
                ibSLides.setImageDrawable(getResources().getDrawable(R.drawable.layout3));
                break;
        }

        // A new layout starts from its first piece, so earlier shots are discarded.
        capturedPaths.clear();
        currentLayout = layouts.get(layoutIndex);
        updateFrameIndicator();

        if (slidesTour != null) {
            slidesTour.dismiss();
        }
    }

    /**
     * Plays the system key-click sound effect when the shutter fires.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            AudioManager mgr = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
            mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);

        }

    };
    /**
     * Slider progress is mapped to intensity by dividing by 100, so 75 gives 0.75. The camera view
     * is updated only when the value actually changes.
     */
    private SeekBar.OnSeekBarChangeListener intensityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                float value = (seekBar.getProgress() / 100.0f);

                if (currentFilter.value != value) {
                    currentFilter.value = value;

                    mCameraView.setFilterIntensity(currentFilter.value);
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Turns ads back on, undoing the call in onCreateView.
     */
    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).updateAdVisibility(true);
        super.onDestroyView();
    }

    @OnClick({R.id.ivBack, R.id.ivCapture,
            R.id.ivFilter, R.id.ib_gallery, R.id.ivSwitchCamera, R.id.ivCloseFilter, R.id.ivCloseLiveStickers,
            R.id.ivCloseFrames,R.id.ib_slides})
    void onClick(View view) {
        // The close buttons and the gallery button all go through handleBack, so they return to
        // the capture bar or leave the screen.
        switch (view.getId()) {

            case R.id.ivBack:
                handleBack();
                break;
            case R.id.ivCapture:

                if (!capturing)
                    takePicture();


                break;
            case R.id.ivCloseFilter:
            case R.id.ivCloseFrames:

            case R.id.ivCloseLiveStickers:

            case R.id.ib_gallery:
                handleBack();

                break;
            case R.id.ivFilter:
                showPanel(contFilter);
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
            case R.id.ib_slides:
                showSlideOptions();
                break;
            case R.id.ivFlash:
                setFlash(view);
                break;
            case R.id.ivTimer:
                setTimer(view);
                break;

        }
    }

    /**
     * Toggles the exposure slider and its icon. The exposure part is set to the "0" form whatever
     * the slider shows, the slider is restored to exposureValue, and the filter is resent.
     */
    public void setExposure(View view) {

        ImageButton ib = (ImageButton) view;

        if (sbExposure.getVisibility() == View.GONE || sbExposure.getVisibility() == View.INVISIBLE) {
            sbExposure.setVisibility(View.VISIBLE);
            exposureVisible = true;
            ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_auto_adjust));
        } else {
            sbExposure.setVisibility(View.GONE);
            exposureVisible = false;
            ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_auto_adjust_disable));
        }

        exposureConfig = "@adjust exposure %f".replace("%", "0");
        sbExposure.setProgress(exposureValue);
        applyExposure();
    }

    /**
     * Only the back camera has flash. Each call tries the mode at flashIndex and then advances the
     * index round the list.
     */
    public void setFlash(View view) {

        ImageButton ib = (ImageButton) view;
        if (mCameraView.isCameraBackForward()) {
            flashMode = flashModes[flashIndex];

            boolean success = mCameraView.setFlashLightMode(flashMode);
            flashIndex++;

            flashIndex = flashIndex % flashModes.length;
            // unsupported mode: move on to the next one, once round all modes at most
            if (!success) {
                // A rejected mode recurses to try the next one. For example, if "torch" is
                // rejected, "off" is tried, and the successful inner call shows its icon and
                // toast. flashTries is then reset, and the outer call returns without a toast.
                if (++flashTries < flashModes.length) setFlash(view);
                flashTries = 0;
                return;
            } else {
                switch (flashMode) {

                    case "auto":
                        ib.setImageResource(R.drawable.ic_flash_auto);
                        break;
                    case "on":
                        ib.setImageResource(R.drawable.ic_flash_on);
                        break;
                    case "torch":
                        ib.setImageResource(R.drawable.ic_flash_torch);
                        break;
                    case "off":
                        ib.setImageResource(R.drawable.ic_flash_off);
                        break;
                    case "red-eye":
                        ib.setImageResource(R.drawable.ic_flash_eye);
                        break;
                }
            }
            Toast.makeText(getActivity(), flashMode, Toast.LENGTH_SHORT).show();


        } else {
            // With the front camera active, the button shows the disabled icon and a toast
            // explains that only the back camera has flash.
            ib.setImageResource(R.drawable.ic_flash_disabled);
            Toast.makeText(getActivity(), "Only back camera flash is available", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Cycles the delay 0, 1000, 3000, 5000 and back to 0, arming the timer for any non-zero delay.
     */
    public void setTimer(View v) {
        if (timerDelay == 0) {
            timerActive = true;
            timerDelay = 1000;

        } else if (timerDelay == 1000) {
            timerActive = true;
            timerDelay = 3000;
        } else if (timerDelay == 3000) {
            timerActive = true;
            timerDelay = 5000;
        } else if (timerDelay == 5000) {
            timerActive = false;
            timerDelay = 0;
        }


        // A CountDownTimer's length is fixed when it is built, so a new one is made for the new
        // delay.
        buildCaptureTimer();

        ImageButton ib = (ImageButton) v;

        if (timerDelay == 0) {
            ib.setImageResource(R.drawable.ic_timer_off);
        } else if (timerDelay == 1000) {
            ib.setImageResource(R.drawable.ic_timer_1);
        } else if (timerDelay == 3000) {
            ib.setImageResource(R.drawable.ic_timer_3);
        } else if (timerDelay == 5000) {
            ib.setImageResource(R.drawable.ic_timer_5);
        }
    }

    /**
     * onTick shows the elapsed whole seconds plus one. For example, with timerDelay 3000, 2500 ms
     * left shows 1 and 900 ms left shows 3.
     */
    private void buildCaptureTimer() {
        this.captureTimer = new CountDownTimer(timerDelay, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_msg.setVisibility(View.VISIBLE);
                tv_msg.setText("" + ((int) (timerDelay - millisUntilFinished) / 1000 + 1));
            }

            @Override
            public void onFinish() {
                timerActive = false;
                // If the fragment is detached, no picture is taken.
                if (getActivity() != null) {
                    takePicture();
                    // re-armed, so the next shot waits for the delay too
                    timerActive = timerDelay != 0;
                    progressBarForTimer.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Resumes the camera view and refreshes the filter list, if its adapter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
        if(this.filterAdapter!=null)
       this.filterAdapter.notifyDataSetChanged();

    }

    /**
     * Stops the camera, releases the view with no callback and pauses it, so the camera is not
     * held while the screen is in the background.
     */
    @Override
    public void onPause() {
        if (mCameraView != null) {
            org.wysaid.camera.CameraInstance.getInstance().stopCamera();

            Log.i("libCGE_java", "activity onPause...");
            mCameraView.release((org.wysaid.view.CameraGLSurfaceView.ReleaseOKCallback) null);
            mCameraView.onPause();
        }
        super.onPause();
    }
}
