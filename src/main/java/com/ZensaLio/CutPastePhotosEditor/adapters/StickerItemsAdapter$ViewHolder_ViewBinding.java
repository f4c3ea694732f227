/*
 * Binds the three views of a sticker row holder from its inflated layout. Clicks on the frame
 * reach the holder's onClick through a debouncing listener. The constructor fills the holder
 * fields; unbind clears them along with the listener, and works only once.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class StickerItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerItemsAdapter.ViewHolder target;

  private View frameView;

  public StickerItemsAdapter$ViewHolder_ViewBinding(final StickerItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    // The frame is also kept as a plain View in frameView, so unbind can remove its listener after
    // the holder field has been cleared.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", RelativeLayout.class);
    frameView = view;
    frameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerItemsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;
    target.ivPro = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
