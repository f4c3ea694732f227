/*
 * Binds AdjustFrag's four view fields on construction and clears them on unbind; the
 * loading_indicator_view id fills the field action_save.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag_ViewBinding implements Unbinder {
  private AdjustFrag target;

  public AdjustFrag_ViewBinding(AdjustFrag target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view tree or has another type, naming the
    // field in the message.
    target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageGLSurfaceView.class);
    target.rvthumbView = Utils.findRequiredViewAsType(source, R.id.rvthumbView, "field 'rvthumbView'", RecyclerView.class);
    target.action_save = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'action_save'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdjustFrag target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cont_category1 = null;
    target.ivMain = null;
    target.rvthumbView = null;
    target.action_save = null;
  }
}
