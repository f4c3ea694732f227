/*
 * Attaches a CameraFrag's view fields and click handlers to the views of an inflated layout, and
 * later detaches them. The constructor looks up each view by id under the source root and stores
 * it, cast where needed, in the matching fragment field. For each clickable view it installs a
 * debouncing listener that forwards to the fragment's single onClick(View) handler. It also keeps
 * that view in a private field so unbind can remove the listener. Call unbind at most once after
 * construction, because a second call throws.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.FocusView;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.VerticalSeekBar;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;

public class CameraFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private CameraFrag target;

  /**
   * This field and the other view* fields below hold only the views that received a click
   * listener, so that unbind can clear those listeners even for views the fragment has no field
   * for.
   */
  private View viewIvFilter;

  private View viewIvFlash;

  private View viewIvTimer;

  private View viewTvMsg;

  private View viewIbGallery;

  private View viewIbSlides;

  private View viewIvCloseLiveStickers;

  private View viewIvBack;

  private View viewIvGallery;

  private View viewIvSwitchCamera;

  private View viewIvCloseFilter;

  private View viewIvCloseFrames;

  /**
   * The source should be the root of the fragment's inflated layout. Each required lookup fails if
   * its id is absent, and the quoted description names the field or method in that failure, so a
   * layout missing any of these ids cannot be bound at all.
   */
  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast to the given class in one step.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceViewWithTexture.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.ivCapture, "field 'ivCapture'", ImageButton.class);
    // ivFilter is stored as found, with no castView step, unlike the other clickable views, which
    // are cast to ImageView, ImageButton or TextView.
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = view;
    viewIvFilter = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches the fragment only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener below calls this same handler, and the fragment tells the buttons apart
        // by v.getId().
        target.onClick(v);
      }
    });
    target.sbExposure = Utils.findRequiredViewAsType(source, R.id.sb_exposure, "field 'sbExposure'", VerticalSeekBar.class);
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
    target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it, and reports the id
    // and field on a mismatch.
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    viewIvFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
    target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    viewIvTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    // The message text is both a bound field and a click target, so it is handled like the image
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg' and method 'onClick'");
    target.tv_msg = Utils.castView(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_gallery, "field 'ibGallery' and method 'onClick'");
    target.ibGallery = Utils.castView(view, R.id.ib_gallery, "field 'ibGallery'", ImageButton.class);
    viewIbGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_slides, "field 'ibSLides' and method 'onClick'");
    target.ibSLides = Utils.castView(view, R.id.ib_slides, "field 'ibSLides'", ImageButton.class);
    viewIbSlides = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The switch-camera and more-options buttons are bound as fields only. No listener is set
    // here, so unbind only nulls them.
    target.ibCameraSwitch = Utils.findRequiredViewAsType(source, R.id.ib_switch_camera, "field 'ibCameraSwitch'", ImageButton.class);
    target.ibMoreOptions = Utils.findRequiredViewAsType(source, R.id.ib_more_options, "field 'ibMoreOptions'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ivCloseLiveStickers, "field 'ivCloseLiveStickers' and method 'onClick'");
    target.ivCloseLiveStickers = Utils.castView(view, R.id.ivCloseLiveStickers, "field 'ivCloseLiveStickers'", ImageView.class);
    viewIvCloseLiveStickers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contLiveSticker = Utils.findRequiredViewAsType(source, R.id.contLiveSticker, "field 'contLiveSticker'", LinearLayout.class);
    // From here on the views get a click handler but no fragment field. Only the private view*
    // fields keep them, for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGallery, "method 'onClick'");
    viewIvGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    viewIvSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
    viewIvCloseFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
    viewIvCloseFrames = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any other work. If an
    // exception occurs partway through, a retry still reports that the bindings are already
    // cleared instead of running twice.
    CameraFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone.
    // This list must mirror the assignments made in the constructor.
    target.mCameraView = null;
    target.sbValue = null;
    target.rvFilters = null;
    target.rvFrames = null;
    target.progressBar = null;
    target.ivClickAnimation = null;
    target.ivCapture = null;
    target.ivFilter = null;
    target.sbExposure = null;
    target.contFilter = null;
    target.contCapture = null;
    target.contFrames = null;
    target.ivFlash = null;
    target.progressBarForTimer = null;
    target.ivTimer = null;
    target.ivFrameNumber = null;
    target.focusViewFrame = null;
    target.tv_msg = null;
    target.ibGallery = null;
    target.ibSLides = null;
    target.ibCameraSwitch = null;
    target.ibMoreOptions = null;
    target.ivCloseLiveStickers = null;
    target.contLiveSticker = null;

    // Each listener is an anonymous class that captures target, so clearing it breaks the
    // reference from the view back to the fragment. These fields are never null here, because the
    // constructor either assigns all of them or throws.
    viewIvFilter.setOnClickListener(null);
    viewIvFilter = null;
    viewIvFlash.setOnClickListener(null);
    viewIvFlash = null;
    viewIvTimer.setOnClickListener(null);
    viewIvTimer = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewIbGallery.setOnClickListener(null);
    viewIbGallery = null;
    viewIbSlides.setOnClickListener(null);
    viewIbSlides = null;
    viewIvCloseLiveStickers.setOnClickListener(null);
    viewIvCloseLiveStickers = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvGallery.setOnClickListener(null);
    viewIvGallery = null;
    viewIvSwitchCamera.setOnClickListener(null);
    viewIvSwitchCamera = null;
    viewIvCloseFilter.setOnClickListener(null);
    viewIvCloseFilter = null;
    viewIvCloseFrames.setOnClickListener(null);
    viewIvCloseFrames = null;
  }
}
