/*
 * Binds the required videoView from the inflated layout into a HelpFrag and clears it on unbind. A
 * missing id or a view that is not a VideoView throws during binding, and a second unbind throws
 * IllegalStateException.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;

public class HelpFrag_ViewBinding implements Unbinder {
  private HelpFrag target;

  public HelpFrag_ViewBinding(HelpFrag target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    HelpFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
