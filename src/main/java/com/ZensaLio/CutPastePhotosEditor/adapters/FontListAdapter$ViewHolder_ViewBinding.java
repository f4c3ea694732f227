/*
 * Connects a FontListAdapter.ViewHolder to its row views with ButterKnife. The constructor fills
 * the holder's txt, cont and ivPro fields from the inflated row and forwards clicks on cont to the
 * holder's onClick. unbind reverses all of this and may run only once.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class FontListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FontListAdapter.ViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view;

  public FontListAdapter$ViewHolder_ViewBinding(final FontListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    // findRequiredView throws when the row layout lacks this id, and the error message names the
    // description string.
    view = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    target.cont = view;
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
  }

  @Override
  public void unbind() {
    FontListAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.cont = null;
    target.ivPro = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
