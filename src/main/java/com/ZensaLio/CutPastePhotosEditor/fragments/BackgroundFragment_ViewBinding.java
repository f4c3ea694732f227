/*
 * Connects BackgroundFragment's fields to views of the given tree and routes clicks from a fixed
 * list of ids to the fragment's onClick. The parent binding runs first through super, then this
 * class fills its own fields and registers one debouncing listener for every listed id. unbind
 * mirrors this in reverse: it clears this class's fields, then lets the parent clear its own.
 * Because each lookup is checked at bind time, any id or view type that changes in the layout must
 * change here too.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;

public class BackgroundFragment_ViewBinding extends StickerParentFragment_ViewBinding {
  /**
   * A reference separate from the parent's, read only by this class's unbind and nulled there.
   */
  private BackgroundFragment target;

  /**
   * target is final because the anonymous click listener below captures this parameter, not the
   * field.
   */
  public BackgroundFragment_ViewBinding(final BackgroundFragment target, View source) {
    // Java requires the parent constructor first, so the parent's bindings are in place before
    // these.
    super(target, source);

    this.target = target;

    // ll_bg, rv_bg_color and rv_bgimg are cast to RecyclerView; a layout that gives any of them
    // another class fails here at bind time.
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RecyclerView.class);
    // cont_category1, 2 and 3 are bound as fields and also listed for clicks below, so onClick
    // receives taps on them; cont_category4 and c3_sub_tools are fields only.
    target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
    target.cont_category2 = Utils.findRequiredViewAsType(source, R.id.cont_category2, "field 'cont_category2'", ConstraintLayout.class);
    target.cont_category3 = Utils.findRequiredViewAsType(source, R.id.cont_category3, "field 'cont_category3'", ConstraintLayout.class);
    target.cont_category4 = Utils.findRequiredViewAsType(source, R.id.cont_category4, "field 'cont_category4'", ConstraintLayout.class);
    target.c3_sub_tools = Utils.findRequiredViewAsType(source, R.id.c3_sub_tools, "field 'c3_sub_tools'", ConstraintLayout.class);
    // ImageView and TextView fields come in pairs matched by suffix: iv_bgimage with tv_bgimage,
    // iv_bg_texture with tv_bg_texture, iv_bg_color with tv_bg_color.
    target.iv_bgimage = Utils.findRequiredViewAsType(source, R.id.iv_bgimage, "field 'iv_bgimage'", ImageView.class);
    target.iv_bg_texture = Utils.findRequiredViewAsType(source, R.id.iv_bg_texture, "field 'iv_bg_texture'", ImageView.class);
    target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
    target.tv_bgimage = Utils.findRequiredViewAsType(source, R.id.tv_bgimage, "field 'tv_bgimage'", TextView.class);
    target.tv_bg_texture = Utils.findRequiredViewAsType(source, R.id.tv_bg_texture, "field 'tv_bg_texture'", TextView.class);
    target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
    target.rv_bg_color = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'rv_bg_color'", RecyclerView.class);
    // fl_collage and fl_bg_options must be FrameLayouts, cont_collage a ConstraintLayout and
    // clg_bg an ImageView.
    target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
    target.cont_collage = Utils.findRequiredViewAsType(source, R.id.cont_collage, "field 'cont_collage'", ConstraintLayout.class);
    target.rv_bgimg = Utils.findRequiredViewAsType(source, R.id.rv_bgimg, "field 'rv_bgimg'", RecyclerView.class);
    target.fl_bg_options = Utils.findRequiredViewAsType(source, R.id.fl_bg_options, "field 'fl_bg_options'", FrameLayout.class);
    target.clg_bg = Utils.findRequiredViewAsType(source, R.id.clg_bg, "field 'clg_bg'", ImageView.class);
    // Every text_tool_* field is a RelativeLayout, and none of their ids is in the click list.
    target.text_tool_font = Utils.findRequiredViewAsType(source, R.id.text_tool_font, "field 'text_tool_font'", RelativeLayout.class);
    target.text_tool_text_config = Utils.findRequiredViewAsType(source, R.id.text_tool_text_config, "field 'text_tool_text_config'", RelativeLayout.class);
    target.text_tool_alignment = Utils.findRequiredViewAsType(source, R.id.text_tool_alignment, "field 'text_tool_alignment'", RelativeLayout.class);
    target.text_tool_color = Utils.findRequiredViewAsType(source, R.id.text_tool_color, "field 'text_tool_color'", RelativeLayout.class);
    target.text_tool_opacity = Utils.findRequiredViewAsType(source, R.id.text_tool_opacity, "field 'text_tool_opacity'", RelativeLayout.class);
    target.text_tool_textures = Utils.findRequiredViewAsType(source, R.id.text_tool_textures, "field 'text_tool_textures'", RelativeLayout.class);
    target.text_tool_shadow_color = Utils.findRequiredViewAsType(source, R.id.text_tool_shadow_color, "field 'text_tool_shadow_color'", RelativeLayout.class);
    // The alignment ImageButtons are bound as fields and are also listed for clicks, so one
    // onClick call serves each of them.
    target.btn_right_align = Utils.findRequiredViewAsType(source, R.id.btn_right_align, "field 'btn_right_align'", ImageButton.class);
    target.btn_centre_align = Utils.findRequiredViewAsType(source, R.id.btn_centre_align, "field 'btn_centre_align'", ImageButton.class);
    target.btn_left_align = Utils.findRequiredViewAsType(source, R.id.btn_left_align, "field 'btn_left_align'", ImageButton.class);
    // cv_adjust, cv_crop, cv_filters and cv_opacity are cast to LinearLayout, while the cv_*
    // fields after them are RelativeLayouts; moving a view between these groups means changing its
    // cast.
    target.cv_adjust = Utils.findRequiredViewAsType(source, R.id.cv_adjust, "field 'cv_adjust'", LinearLayout.class);
    target.cv_crop = Utils.findRequiredViewAsType(source, R.id.cv_crop, "field 'cv_crop'", LinearLayout.class);
    target.cv_filters = Utils.findRequiredViewAsType(source, R.id.cv_filters, "field 'cv_filters'", LinearLayout.class);
    target.cv_opacity = Utils.findRequiredViewAsType(source, R.id.cv_opacity, "field 'cv_opacity'", LinearLayout.class);
    target.cv_font = Utils.findRequiredViewAsType(source, R.id.cv_font, "field 'cv_font'", RelativeLayout.class);
    target.cv_text_opacity = Utils.findRequiredViewAsType(source, R.id.cv_text_opacity, "field 'cv_text_opacity'", RelativeLayout.class);
    target.cv_aligment = Utils.findRequiredViewAsType(source, R.id.cv_aligment, "field 'cv_aligment'", RelativeLayout.class);
    target.cv_text_color = Utils.findRequiredViewAsType(source, R.id.cv_text_color, "field 'cv_text_color'", RelativeLayout.class);
    target.cv_texture = Utils.findRequiredViewAsType(source, R.id.cv_texture, "field 'cv_texture'", RelativeLayout.class);
    target.cv_shadow_color = Utils.findRequiredViewAsType(source, R.id.cv_shadow_color, "field 'cv_shadow_color'", RelativeLayout.class);
    target.sub_tool_opacity = Utils.findRequiredViewAsType(source, R.id.sub_tool_opacity, "field 'sub_tool_opacity'", RelativeLayout.class);
    // Inflated from the layout, this StartPointSeekBar takes its range from android:min and
    // android:max (0..100 when absent) through the constructor that reads them, with start point 0
    // clamped into that range.
    target.sb_drawable_opacity = Utils.findRequiredViewAsType(source, R.id.sb_drawable_opacity, "field 'sb_drawable_opacity'", StartPointSeekBar.class);
    target.tv_draw_opacity_value = Utils.findRequiredViewAsType(source, R.id.tv_draw_opacity_value, "field 'tv_draw_opacity_value'", TextView.class);
    // Ids here need no field: cv_edit_text, cv_add, iv_bg_back, iv_text_done and others are only
    // click sources, so onClick must tell them apart by the view it is given.
    int[] ids = {R.id.cv_edit_text, R.id.cv_add, R.id.cv_background, R.id.cont_category1, R.id.cont_category3,
        R.id.cont_category2, R.id.iv_bg_back, R.id.cv_adjust, R.id.cv_filters, R.id.cv_crop, R.id.cv_opacity,
        R.id.cv_bg_image, R.id.cv_bgimage, R.id.cv_bg_color, R.id.cv_bg_texture, R.id.iv_text_done,
        R.id.iv_text_cancel, R.id.cv_font, R.id.cv_text_config, R.id.cv_text_opacity, R.id.cv_shadow_color,
        R.id.cv_aligment, R.id.cv_text_color, R.id.cv_texture, R.id.cv_text, R.id.btn_left_align,
        R.id.btn_centre_align, R.id.btn_right_align, R.id.cv_sticker, R.id.ib_sticker_close,
        R.id.ib_hide_text_tool, R.id.iv_sticker_back};
    // bindClicks comes from the parent binding; every listed id shares this one listener, and its
    // DebouncingOnClickListener base collapses rapid repeated taps into one.
    bindClicks(source, ids, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the clicked view is passed on; no id or list position travels with it.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BackgroundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the guard above and throw.
    this.target = null;

    // Clears each field the constructor set, in the same order, so none of this class's fields
    // keeps a view from the tree.
    target.ll_bg = null;
    target.cont_category1 = null;
    target.cont_category2 = null;
    target.cont_category3 = null;
    target.cont_category4 = null;
    target.c3_sub_tools = null;
    target.iv_bgimage = null;
    target.iv_bg_texture = null;
    target.iv_bg_color = null;
    target.tv_bgimage = null;
    target.tv_bg_texture = null;
    target.tv_bg_color = null;
    target.rv_bg_color = null;
    target.fl_collage = null;
    target.cont_collage = null;
    target.rv_bgimg = null;
    target.fl_bg_options = null;
    target.clg_bg = null;
    target.text_tool_font = null;
    target.text_tool_text_config = null;
    target.text_tool_alignment = null;
    target.text_tool_color = null;
    target.text_tool_opacity = null;
    target.text_tool_textures = null;
    target.text_tool_shadow_color = null;
    target.btn_right_align = null;
    target.btn_centre_align = null;
    target.btn_left_align = null;
    target.cv_adjust = null;
    target.cv_crop = null;
    target.cv_filters = null;
    target.cv_opacity = null;
    target.cv_font = null;
    target.cv_text_opacity = null;
    target.cv_aligment = null;
    target.cv_text_color = null;
    target.cv_texture = null;
    target.cv_shadow_color = null;
    target.sub_tool_opacity = null;
    target.sb_drawable_opacity = null;
    target.tv_draw_opacity_value = null;

    // Called last, so the parent clears its own bindings after this class's, the reverse of
    // construction.
    super.unbind();
  }
}
