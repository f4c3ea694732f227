/*
 * Connects a cut-out editing fragment to its inflated layout. The constructor looks up each
 * required child of the source view by id and stores it in the fragment's fields. Ten image
 * buttons also get a click listener that forwards to the fragment's single onClick handler. The
 * binding keeps its own references to the fragment and to those ten clickable views, so unbind can
 * later null every fragment field and detach every listener. Construction must follow inflation of
 * the layout, and unbind can run only once per instance.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.cutImageTool.CutDrawView;

public class CutOutImageFrag_ViewBinding implements Unbinder {
    /**
     * ButterKnife's Utils lookups fail at once when a required id is absent from the source layout
     * or its view is not of the requested class, so the layout and the fragment's field types must
     * stay in step.
     */
    public CutOutImageFrag_ViewBinding(final CutOutImageFrag target, View source) {
        this.target = target;

        target.cont_category1 = Utils.findRequiredViewAsType(source, R.id.cont_category1, "field 'cont_category1'", ConstraintLayout.class);
        target.fl_collage = Utils.findRequiredViewAsType(source, R.id.fl_collage, "field 'fl_collage'", FrameLayout.class);
        target.ll_sb_distance = Utils.findRequiredViewAsType(source, R.id.ll_sb_distance, "field 'll_sb_distance'", LinearLayout.class);
        target.sb_distance = Utils.findRequiredViewAsType(source, R.id.sb_distance, "field 'sb_distance'", StartPointSeekBar.class);
        target.ll_sb_size = Utils.findRequiredViewAsType(source, R.id.ll_sb_size, "field 'll_sb_size'", LinearLayout.class);
        target.sb_brushSize = Utils.findRequiredViewAsType(source, R.id.sb_brushSize, "field 'sb_brushSize'", StartPointSeekBar.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", CutDrawView.class);
        target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
        // Clickable views are found as a plain View and cast separately, because the raw reference
        // is needed twice: for the typed fragment field and for the binding's own field that
        // unbind uses.
        View view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
        target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
        ivBlurView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still pending, so quick repeat taps reach onClick once; every button shares the same
        // handler, which receives the tapped view as v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field action_save is bound to the loading indicator id, not to an id of its own
        // name.
        target.action_save = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'action_save'", RelativeLayout.class);
        // The same local view variable is reused for each clickable button, so each value is
        // copied into its own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.iv_brush, "field 'iv_brush' and method 'onClick'");
        target.iv_brush = Utils.castView(view, R.id.iv_brush, "field 'iv_brush'", ImageView.class);
        brushView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eraser, "field 'iv_eraser' and method 'onClick'");
        target.iv_eraser = Utils.castView(view, R.id.iv_eraser, "field 'iv_eraser'", ImageView.class);
        eraserView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fill, "field 'iv_fill' and method 'onClick'");
        target.iv_fill = Utils.castView(view, R.id.iv_fill, "field 'iv_fill'", ImageView.class);
        fillView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_stroke, "field 'iv_stroke' and method 'onClick'");
        target.iv_stroke = Utils.castView(view, R.id.iv_stroke, "field 'iv_stroke'", ImageView.class);
        strokeView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_anchor, "field 'iv_anchor' and method 'onClick'");
        target.iv_anchor = Utils.castView(view, R.id.iv_anchor, "field 'iv_anchor'", ImageView.class);
        anchorView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_outline, "field 'iv_outline' and method 'onClick'");
        target.iv_outline = Utils.castView(view, R.id.iv_outline, "field 'iv_outline'", ImageView.class);
         outlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_eraser_size, "field 'iv_eraser_size' and method 'onClick'");
        target.iv_eraser_size = Utils.castView(view, R.id.iv_eraser_size, "field 'iv_eraser_size'", ImageView.class);
        eraserSizeView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_redo, "field 'iv_redo' and method 'onClick'");
        target.iv_redo = Utils.castView(view, R.id.iv_redo, "field 'iv_redo'", ImageView.class);
        redoView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_undo, "field 'iv_undo' and method 'onClick'");
        target.iv_undo = Utils.castView(view, R.id.iv_undo, "field 'iv_undo'", ImageView.class);
        undoView =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target before anything else makes a second call fail with the
        // IllegalStateException below instead of working on fields that are already null.
        CutOutImageFrag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that reads these view fields sees null, so it must not run
        // once the binding is released.
        target.cont_category1 = null;
        target.fl_collage = null;
        target.ll_sb_distance = null;
        target.sb_distance = null;
        target.ll_sb_size = null;
        target.sb_brushSize = null;
        target.ivMain = null;
        target.ivCompare = null;
        target.ivBlur = null;
        target.action_save = null;
        target.iv_brush = null;
        target.iv_eraser = null;
        target.iv_fill = null;
        target.iv_stroke = null;
        target.iv_anchor = null;
        target.iv_outline = null;
        target.iv_eraser_size = null;
        target.iv_redo = null;
        target.iv_undo = null;

        // Listeners are removed through the binding's own references because the fragment fields
        // were just cleared; each reference is then dropped so the binding no longer holds the
        // views.
        ivBlurView.setOnClickListener(null);
        ivBlurView = null;
        brushView.setOnClickListener(null);
        brushView = null;
        eraserView.setOnClickListener(null);
        eraserView = null;
        fillView.setOnClickListener(null);
        fillView = null;
        strokeView.setOnClickListener(null);
        strokeView = null;
        anchorView.setOnClickListener(null);
        anchorView = null;
        outlineView.setOnClickListener(null);
        outlineView = null;
        eraserSizeView.setOnClickListener(null);
        eraserSizeView = null;
        redoView.setOnClickListener(null);
        redoView = null;
        undoView.setOnClickListener(null);
        undoView = null;
    }

    /**
     * Set in the constructor and cleared in unbind; null marks a binding that has already been
     * released.
     */
    private CutOutImageFrag target;

    /**
     * Kept only so unbind can detach the click listeners from the ten clickable buttons.
     */
    private View ivBlurView;
    private View brushView;
    private View eraserView;
    private View fillView;
    private View strokeView;
    private View anchorView;
    private View outlineView;
    private View eraserSizeView;
    private View redoView;
    private View undoView;
}
