/*
 * Connects a ShowCaseAdapter.ViewHolder to its card row. The constructor looks up frame first and
 * hooks its debounced clicks to the holder's onClick, then fills imageView, tvtitle, card and
 * ivPro. All five fields are set before the holder's constructor uses imageView and ivPro. unbind
 * nulls every field, removes the click listener, and throws if it has already run.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class ShowCaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowCaseAdapter.ViewHolder target;

  /**
   * Held so unbind removes the listener from the same view it was added to.
   */
  private View view;

  public ShowCaseAdapter$ViewHolder_ViewBinding(final ShowCaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Looking up a required view throws when the inflated layout has no view with that id, and the
    // message names the field.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowCaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.tvtitle = null;
    target.card = null;
    target.ivPro = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
