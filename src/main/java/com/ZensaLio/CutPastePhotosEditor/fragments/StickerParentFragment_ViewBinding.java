/*
 * Connects a sticker fragment's fields to the views in its layout and releases them again. The
 * constructor looks up each required view in source by id, checks its type and stores it in the
 * matching field of target. bindClicks attaches one listener to a set of ids and keeps those views
 * so they can be detached later. Call unbind only once, after construction and any bindClicks: it
 * detaches the click listeners and nulls every bound field.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared; a second unbind sees the null and
   * throws.
   */
  private StickerParentFragment target;
  /**
   * Stays null until bindClicks runs, so unbind has to check it before walking the array.
   */
  private View[] clickViews;

  /**
   * If any id is missing from source or has the wrong view type, ButterKnife's Utils throws an
   * IllegalStateException whose message includes the quoted field description, and the binding
   * fails.
   */
  public StickerParentFragment_ViewBinding(final StickerParentFragment target, View source) {
    this.target = target;

    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.cont_stickers = Utils.findRequiredViewAsType(source, R.id.cont_stickers, "field 'cont_stickers'", ViewGroup.class);
    target.cont_text = Utils.findRequiredViewAsType(source, R.id.cont_text, "field 'cont_text'", LinearLayout.class);
    target.text_tool_font = Utils.findRequiredViewAsType(source, R.id.text_tool_font, "field 'text_tool_font'", RelativeLayout.class);
    target.text_tool_color = Utils.findRequiredViewAsType(source, R.id.text_tool_color, "field 'text_tool_color'", RelativeLayout.class);
    target.text_tool_opacity = Utils.findRequiredViewAsType(source, R.id.text_tool_opacity, "field 'text_tool_opacity'", RelativeLayout.class);
    target.text_tool_shadow_color = Utils.findRequiredViewAsType(source, R.id.text_tool_shadow_color, "field 'text_tool_shadow_color'", RelativeLayout.class);
    target.text_tool_alignment = Utils.findRequiredViewAsType(source, R.id.text_tool_alignment, "field 'text_tool_alignment'", RelativeLayout.class);
    target.text_tool_textures = Utils.findRequiredViewAsType(source, R.id.text_tool_textures, "field 'text_tool_textures'", RelativeLayout.class);
    target.text_tool_text_config = Utils.findRequiredViewAsType(source, R.id.text_tool_text_config, "field 'text_tool_text_config'", RelativeLayout.class);
    target.cv_font = Utils.findRequiredViewAsType(source, R.id.cv_font, "field 'cv_font'", RelativeLayout.class);
    target.cv_text_color = Utils.findRequiredViewAsType(source, R.id.cv_text_color, "field 'cv_text_color'", RelativeLayout.class);
    target.cv_shadow_color = Utils.findRequiredViewAsType(source, R.id.cv_shadow_color, "field 'cv_shadow_color'", RelativeLayout.class);
    target.cv_aligment = Utils.findRequiredViewAsType(source, R.id.cv_aligment, "field 'cv_aligment'", RelativeLayout.class);
    target.cv_texture = Utils.findRequiredViewAsType(source, R.id.cv_texture, "field 'cv_texture'", RelativeLayout.class);
    target.cv_text_opacity = Utils.findRequiredViewAsType(source, R.id.cv_text_opacity, "field 'cv_text_opacity'", RelativeLayout.class);
    // The layout ids here differ from the field names (rv_fonts feeds rvFonts), so the description
    // string names the field, not the id.
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rv_fonts, "field 'rvFonts'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rv_colors, "field 'rvColors'", RecyclerView.class);
    target.rvShadowColors = Utils.findRequiredViewAsType(source, R.id.rv_shadow_colors, "field 'rvShadowColors'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rv_textures, "field 'rvTextures'", RecyclerView.class);
    // The id et_text_selected feeds the field textSelected.
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.et_text_selected, "field 'textSelected'", EditText.class);
    target.sb_text_opacity = Utils.findRequiredViewAsType(source, R.id.sb_text_opacity, "field 'sb_text_opacity'", StartPointSeekBar.class);
    target.btn_shadow_color = Utils.findRequiredViewAsType(source, R.id.btn_shadow_color, "field 'btn_shadow_color'", ImageView.class);
    target.btn_left_align = Utils.findRequiredViewAsType(source, R.id.btn_left_align, "field 'btn_left_align'", ImageButton.class);
    target.btn_centre_align = Utils.findRequiredViewAsType(source, R.id.btn_centre_align, "field 'btn_centre_align'", ImageButton.class);
    target.btn_right_align = Utils.findRequiredViewAsType(source, R.id.btn_right_align, "field 'btn_right_align'", ImageButton.class);
    target.sb_drawable_opacity = Utils.findRequiredViewAsType(source, R.id.sb_drawable_opacity, "field 'sb_drawable_opacity'", StartPointSeekBar.class);
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
  }

  /** Wires the subclass's click ids to one listener; unbind removes it again. */
  protected void bindClicks(View source, int[] ids, View.OnClickListener click) {
    // The array is sized to ids, so clickViews[i] is the view for ids[i].
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each click view is required as well; the "method 'onClick'" text only appears in the error
      // message.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // Every id shares the same listener instance, so the listener has to tell the clicked views
      // apart itself.
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before any other work, so a repeated call fails at
    // the check below.
    StickerParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // If bindClicks never ran, there are no listeners to detach.
    if (clickViews != null) {
      for (View view : clickViews) {
        // Removing the listener drops the view's reference to it.
        view.setOnClickListener(null);
      }
      clickViews = null;
    }

    // After this point, fragment code that touches these fields gets null, so it must not use them
    // once unbind has run.
    target.stickerView = null;
    target.cont_stickers = null;
    target.cont_text = null;
    target.text_tool_font = null;
    target.text_tool_color = null;
    target.text_tool_opacity = null;
    target.text_tool_shadow_color = null;
    target.text_tool_alignment = null;
    target.text_tool_textures = null;
    target.text_tool_text_config = null;
    target.cv_font = null;
    target.cv_text_color = null;
    target.cv_shadow_color = null;
    target.cv_aligment = null;
    target.cv_texture = null;
    target.cv_text_opacity = null;
    target.rvFonts = null;
    target.rvColors = null;
    target.rvShadowColors = null;
    target.rvTextures = null;
    target.textSelected = null;
    target.sb_text_opacity = null;
    target.btn_shadow_color = null;
    target.btn_left_align = null;
    target.btn_centre_align = null;
    target.btn_right_align = null;
    target.sb_drawable_opacity = null;
    target.loading_indicator_view = null;
  }
}
