/*
 * Connects a FrameItemsAdapter.ViewHolder to its row. The constructor fills imageView and frame,
 * casting frame to RelativeLayout, and routes debounced clicks on frame to the holder's onClick.
 * unbind clears the fields and the listener and may be called only once.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class FrameItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrameItemsAdapter.ViewHolder target;

  /**
   * Held so unbind detaches the listener from the exact view it was set on.
   */
  private View view;

  public FrameItemsAdapter$ViewHolder_ViewBinding(final FrameItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    // castView fails if the view with this id is not a RelativeLayout.
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrameItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
