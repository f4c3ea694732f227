/*
 * Wires three views from an inflated layout into the fields of a GridBgDisplay and later clears
 * them. The constructor looks up each view by id and casts it to the field's type, so a missing id
 * or a wrong view type fails at bind time. unbind nulls the same three fields.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.wang.avi.AVLoadingIndicatorView;

public class GridBgDisplay_ViewBinding implements Unbinder {
  private GridBgDisplay target;

  public GridBgDisplay_ViewBinding(GridBgDisplay target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    GridBgDisplay target = this.target;
    // Because the next line nulls target, a second unbind reaches this check and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_indicator_view = null;
    target.progressBar = null;
  }
}
