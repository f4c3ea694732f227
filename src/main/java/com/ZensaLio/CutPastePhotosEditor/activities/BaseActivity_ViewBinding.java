/*
 * Connects BaseActivity's bound fields to views found by id under source, failing with a message
 * that names the field if a view is missing or has the wrong type. It routes done, help and back
 * taps to target.onClick through debouncing listeners. unbind reverses this, clearing the fields
 * and listeners, and may run only once.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.google.android.gms.ads.AdView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View doneView;

  private View helpView;

  private View backView;

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.present_action_bar = Utils.findRequiredViewAsType(source, R.id.present_action_bar, "field 'present_action_bar'", ConstraintLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_done, "field 'iv_done' and method 'onClick'");
    target.iv_done = Utils.castView(view, R.id.iv_done, "field 'iv_done'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'onClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stop_all_actions = Utils.findRequiredViewAsType(source, R.id.stop_all_actions, "field 'stop_all_actions'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // Back has no field on the target. Its view is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.present_action_bar = null;
    target.tv_title = null;
    target.iv_done = null;
    target.iv_help = null;
    target.stop_all_actions = null;
    target.adView = null;

    doneView.setOnClickListener(null);
    doneView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
