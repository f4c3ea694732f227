/*
 * Binds HomeFragment's background image and banner fields and routes clicks from four image
 * buttons to its single onClick, which switches on the view id. Each listener view is kept in a
 * field so that unbind can detach its listener and drop the reference. The required lookups throw
 * if an id is missing from the layout.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.google.android.gms.ads.AdView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewIvEdit;

  private View viewIvCamera;

  private View viewIvBackground;

  private View viewIvPrivacyPolicy;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
    viewIvEdit = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has already passed
    // on, so a fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_background, "method 'onClick'");
    viewIvBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_policy, "method 'onClick'");
    viewIvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.iv_bg = null;
    target.adView = null;

    // Removing the listeners stops the views holding the fragment through the anonymous listener
    // classes.
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewIvBackground.setOnClickListener(null);
    viewIvBackground = null;
    viewIvPrivacyPolicy.setOnClickListener(null);
    viewIvPrivacyPolicy = null;
  }
}
