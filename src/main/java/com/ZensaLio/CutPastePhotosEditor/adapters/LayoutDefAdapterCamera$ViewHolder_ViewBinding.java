/*
 * Connects a LayoutDefAdapterCamera.ViewHolder to its row. The constructor fills imageView, frame
 * (cast to FrameLayout) and the separator view tvSaperator, and forwards debounced clicks on frame
 * to the holder's onClick. It must finish before the holder's constructor touches those fields.
 * unbind clears them, removes the click listener and throws if it is repeated.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class LayoutDefAdapterCamera$ViewHolder_ViewBinding implements Unbinder {
  private LayoutDefAdapterCamera.ViewHolder target;

  /**
   * Held so unbind removes the listener from the same view it was attached to.
   */
  private View view;

  public LayoutDefAdapterCamera$ViewHolder_ViewBinding(final LayoutDefAdapterCamera.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvSaperator is bound as a plain View, so a view of any type with this id is accepted.
    target.tvSaperator = Utils.findRequiredView(source, R.id.tvSaperator, "field 'tvSaperator'");
  }

  @Override
  public void unbind() {
    LayoutDefAdapterCamera.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.tvSaperator = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
