/*
 * Fills GridCollageFragment's view fields from the given tree after the parent binding has filled
 * its own, and sends clicks on a long fixed list of ids to the fragment's onClick through one
 * shared listener. unbind clears these fields and then calls the parent's unbind, so the two
 * classes tear down in reverse order of setup. Each lookup checks both presence and class, so the
 * layout and this class have to agree on every id and view type.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.DrawingView;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;

public class GridCollageFragment_ViewBinding extends StickerParentFragment_ViewBinding {
  /**
   * Kept apart from the parent's binding state and read only by unbind, which nulls it.
   */
  private GridCollageFragment target;

  /**
   * final so the anonymous listener can call onClick on it.
   */
  public GridCollageFragment_ViewBinding(final GridCollageFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each field takes the id of the same name, in the same order that unbind later clears them.
    target.clg_bg = Utils.findRequiredViewAsType(source, R.id.clg_bg, "field 'clg_bg'", ImageView.class);
    target.cont_collage = Utils.findRequiredViewAsType(source, R.id.cont_collage, "field 'cont_collage'", ConstraintLayout.class);
    target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
    target.cont_category2 = Utils.findRequiredViewAsType(source, R.id.cont_category2, "field 'cont_category2'", ConstraintLayout.class);
    target.cont_category3 = Utils.findRequiredViewAsType(source, R.id.cont_category3, "field 'cont_category3'", ConstraintLayout.class);
    target.cont_category4 = Utils.findRequiredViewAsType(source, R.id.cont_category4, "field 'cont_category4'", ConstraintLayout.class);
    target.cont_category5 = Utils.findRequiredViewAsType(source, R.id.cont_category5, "field 'cont_category5'", ConstraintLayout.class);
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", RecyclerView.class);
    target.rv_bg_color = Utils.findRequiredViewAsType(source, R.id.rv_bg_color, "field 'rv_bg_color'", RecyclerView.class);
    // rv_draw_color is a third RecyclerView beside ll_bg and rv_bg_color; each fails the bind if
    // the layout gives it another class.
    target.rv_draw_color = Utils.findRequiredViewAsType(source, R.id.rv_draw_color, "field 'rv_draw_color'", RecyclerView.class);
    target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
    target.fl_dynamic = Utils.findRequiredViewAsType(source, R.id.fl_dynamic, "field 'fl_dynamic'", FrameLayout.class);
    // Unlike in AdjustFrag, the loading_indicator_view id fills a field of the same name.
    target.loading_indicator_view = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'loading_indicator_view'", RelativeLayout.class);
    // mFreeDrawView must be a DrawingView in the layout; cv_draw_clear, iv_draw_undo and
    // iv_draw_redo reach the fragment only as clicks, not as fields.
    target.mFreeDrawView = Utils.findRequiredViewAsType(source, R.id.mFreeDrawView, "field 'mFreeDrawView'", DrawingView.class);
    target.iv_bg_color = Utils.findRequiredViewAsType(source, R.id.iv_bg_color, "field 'iv_bg_color'", ImageView.class);
    target.tv_bg_color = Utils.findRequiredViewAsType(source, R.id.tv_bg_color, "field 'tv_bg_color'", TextView.class);
    target.iv_bg_texture = Utils.findRequiredViewAsType(source, R.id.iv_bg_texture, "field 'iv_bg_texture'", ImageView.class);
    target.tv_bg_texture = Utils.findRequiredViewAsType(source, R.id.tv_bg_texture, "field 'tv_bg_texture'", TextView.class);
    target.sub_tool_opacity = Utils.findRequiredViewAsType(source, R.id.sub_tool_opacity, "field 'sub_tool_opacity'", RelativeLayout.class);
    // Every cv_* field here is a LinearLayout, unlike the RelativeLayout cv_* fields in
    // BackgroundFragment's binding.
    target.cv_opacity = Utils.findRequiredViewAsType(source, R.id.cv_opacity, "field 'cv_opacity'", LinearLayout.class);
    target.cv_adjust = Utils.findRequiredViewAsType(source, R.id.cv_adjust, "field 'cv_adjust'", LinearLayout.class);
    target.cv_crop = Utils.findRequiredViewAsType(source, R.id.cv_crop, "field 'cv_crop'", LinearLayout.class);
    target.cv_filters = Utils.findRequiredViewAsType(source, R.id.cv_filters, "field 'cv_filters'", LinearLayout.class);
    target.cv_v_flip = Utils.findRequiredViewAsType(source, R.id.cv_v_flip, "field 'cv_v_flip'", LinearLayout.class);
    target.cv_h_flip = Utils.findRequiredViewAsType(source, R.id.cv_h_flip, "field 'cv_h_flip'", LinearLayout.class);
    target.cv_rotate = Utils.findRequiredViewAsType(source, R.id.cv_rotate, "field 'cv_rotate'", LinearLayout.class);
    target.cv_delete = Utils.findRequiredViewAsType(source, R.id.cv_delete, "field 'cv_delete'", LinearLayout.class);
    // Each brush bar sits in its own LinearLayout; both bars are StartPointSeekBars whose range
    // comes from android:min and android:max in the layout (0..100 when absent), with start point
    // 0 clamped into that range.
    target.ll_brushSize = Utils.findRequiredViewAsType(source, R.id.ll_brushSize, "field 'll_brushSize'", LinearLayout.class);
    target.sb_brush_size = Utils.findRequiredViewAsType(source, R.id.sb_brush_size, "field 'sb_brush_size'", StartPointSeekBar.class);
    target.ll_brushAlpha = Utils.findRequiredViewAsType(source, R.id.ll_brushAlpha, "field 'll_brushAlpha'", LinearLayout.class);
    target.sb_brush_alpha = Utils.findRequiredViewAsType(source, R.id.sb_brush_alpha, "field 'sb_brush_alpha'", StartPointSeekBar.class);
    target.cv_brush = Utils.findRequiredViewAsType(source, R.id.cv_brush, "field 'cv_brush'", LinearLayout.class);
    target.cv_eraser = Utils.findRequiredViewAsType(source, R.id.cv_eraser, "field 'cv_eraser'", LinearLayout.class);
    // The list mixes views that have fields, such as cv_brush, cv_eraser and cv_opacity, with
    // views bound only for clicks, such as cv_draw, c2_sub_tools and cv_blur; a click on any of
    // them reaches the same onClick.
    int[] ids = {R.id.cv_add, R.id.cv_bg_image, R.id.cv_sticker, R.id.cv_brush, R.id.cv_eraser, R.id.cv_draw,
        R.id.cv_background, R.id.iv_bg_back, R.id.iv_draw_undo, R.id.iv_draw_redo, R.id.cv_draw_clear,
        R.id.cv_draw_alpha, R.id.cv_brush_size, R.id.cv_draw_color, R.id.cv_bg_color, R.id.cv_bg_texture,
        R.id.cont_collage, R.id.cont_category1, R.id.cont_category3, R.id.cont_category2, R.id.c2_sub_tools,
        R.id.cv_opacity, R.id.ib_hide_text_tool, R.id.iv_sticker_back, R.id.iv_draw_back, R.id.cv_crop,
        R.id.cv_edit_text, R.id.cv_delete, R.id.cv_filters, R.id.cv_edit_filter, R.id.cv_adjust,
        R.id.cv_edit_adjust, R.id.cv_blur, R.id.cv_edit_crop, R.id.iv_text_cancel, R.id.iv_text_done,
        R.id.cv_h_flip, R.id.cv_v_flip, R.id.cv_rotate, R.id.cv_text_opacity, R.id.cv_font,
        R.id.cv_text_config, R.id.cv_aligment, R.id.cv_text_color, R.id.cv_texture, R.id.cv_shadow_color,
        R.id.cv_text, R.id.ib_sticker_close, R.id.btn_left_align, R.id.btn_right_align, R.id.btn_centre_align};
    // One DebouncingOnClickListener is shared by every id, so closely spaced taps are collapsed
    // into one.
    bindClicks(source, ids, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick gets only the clicked view, so it has to tell the sources apart from that view
        // alone.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GridCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind throws at the guard above.
    this.target = null;

    // Clears every field the constructor set, in the same order.
    target.clg_bg = null;
    target.cont_collage = null;
    target.cont_category1 = null;
    target.cont_category2 = null;
    target.cont_category3 = null;
    target.cont_category4 = null;
    target.cont_category5 = null;
    target.ll_bg = null;
    target.rv_bg_color = null;
    target.rv_draw_color = null;
    target.fl_collage = null;
    target.fl_dynamic = null;
    target.loading_indicator_view = null;
    target.mFreeDrawView = null;
    target.iv_bg_color = null;
    target.tv_bg_color = null;
    target.iv_bg_texture = null;
    target.tv_bg_texture = null;
    target.sub_tool_opacity = null;
    target.cv_opacity = null;
    target.cv_adjust = null;
    target.cv_crop = null;
    target.cv_filters = null;
    target.cv_v_flip = null;
    target.cv_h_flip = null;
    target.cv_rotate = null;
    target.cv_delete = null;
    target.ll_brushSize = null;
    target.sb_brush_size = null;
    target.ll_brushAlpha = null;
    target.sb_brush_alpha = null;
    target.cv_brush = null;
    target.cv_eraser = null;

    // Runs after this class's fields are cleared, so the parent's teardown comes last.
    super.unbind();
  }
}
