/*
 * Connects BlurFragment's fields to views in its inflated layout and sends clicks on nine of those
 * views to BlurFragment.onClick. The constructor looks up each view, casts it to the field's type
 * and, for clickable ones, keeps a reference so unbind can detach the listener later. unbind
 * clears both the fragment's view fields and those listeners and may be called only once.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;

public class BlurFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private BlurFragment target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners; views bound just as
     * fields need no reference.
     */
    private View viewIvBrush;
    private View viewIvErase;
    private View viewTvCircle;
    private View viewTvLinear;
    private View viewTvLinearH;
    private View viewTvLinearV;
    private View viewCvHLinearBlur;
    private View viewCvVLinearBlur;
    private View viewCvCircleBlur;

    public BlurFragment_ViewBinding(final BlurFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail at bind time if the layout lacks any of these ids, rather than
        // leaving a null field.
        target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
        target.cont1 = Utils.findRequiredViewAsType(source, R.id.cont1, "field 'cont1'", LinearLayout.class);
        target.cont2 = Utils.findRequiredViewAsType(source, R.id.cont2, "field 'cont2'", LinearLayout.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.sbBlurAmount = Utils.findRequiredViewAsType(source, R.id.sbBlurAmount, "field 'sbBlurAmount'", StartPointSeekBar.class);
        target.sb_BlurAmount = Utils.findRequiredViewAsType(source, R.id.sb_BlurAmount, "field 'sb_BlurAmount'", StartPointSeekBar.class);
        target.sb_brush_size = Utils.findRequiredViewAsType(source, R.id.sb_brush_size, "field 'sb_brush_size'", StartPointSeekBar.class);
        // One lookup serves both the field and the click target, so the view is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_brush, "field 'iv_brush' and method 'onClick'");
        target.iv_brush = Utils.castView(view, R.id.iv_brush, "field 'iv_brush'", ImageView.class);
        viewIvBrush = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a double tap on
        // a tool runs onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.iv_erase, "field 'iv_erase' and method 'onClick'");
        target.iv_erase = Utils.castView(view, R.id.iv_erase, "field 'iv_erase'", ImageView.class);
        viewIvErase = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        target.tv_blur = Utils.findRequiredViewAsType(source, R.id.tv_blur, "field 'tv_blur'", TextView.class);
        target.iv_circle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'iv_circle'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_circle, "field 'tv_circle' and method 'onClick'");
        target.tv_circle = Utils.castView(view, R.id.tv_circle, "field 'tv_circle'", TextView.class);
        viewTvCircle = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_linear, "field 'tv_linear' and method 'onClick'");
        target.tv_linear = Utils.castView(view, R.id.tv_linear, "field 'tv_linear'", TextView.class);
        viewTvLinear = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        target.iv_linearH = Utils.findRequiredViewAsType(source, R.id.iv_linearH, "field 'iv_linearH'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_linearH, "field 'tv_linearH' and method 'onClick'");
        target.tv_linearH = Utils.castView(view, R.id.tv_linearH, "field 'tv_linearH'", TextView.class);
        viewTvLinearH = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        target.iv_linearV = Utils.findRequiredViewAsType(source, R.id.iv_linearV, "field 'iv_linearV'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_linearV, "field 'tv_linearV' and method 'onClick'");
        target.tv_linearV = Utils.castView(view, R.id.tv_linearV, "field 'tv_linearV'", TextView.class);
        viewTvLinearV = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        // The loading view is bound here and read by saveResult to block repeated saves.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_indicator_view, "field 'progressBar'", RelativeLayout.class);
        // These three cards exist only as click targets: onClick handles them like their matching
        // label and icon, and no field receives them.
        view = Utils.findRequiredView(source, R.id.cv_h_linear_blur, "method 'onClick'");
        viewCvHLinearBlur = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.cv_v_linear_blur, "method 'onClick'");
        viewCvVLinearBlur = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
        view = Utils.findRequiredView(source, R.id.cv_circle_blur, "method 'onClick'");
        viewCvCircleBlur = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clicked) {
                        target.onClick(clicked);
                    }
                });
    }

    @Override
    public void unbind() {
        BlurFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields after unbind means any later fragment code that touches them gets a
        // NullPointerException.
        target.fl_main = null;
        target.cont1 = null;
        target.cont2 = null;
        target.top = null;
        target.sbBlurAmount = null;
        target.sb_BlurAmount = null;
        target.sb_brush_size = null;
        target.iv_brush = null;
        target.iv_erase = null;
        target.tv_blur = null;
        target.iv_circle = null;
        target.tv_circle = null;
        target.tv_linear = null;
        target.iv_linearH = null;
        target.tv_linearH = null;
        target.iv_linearV = null;
        target.tv_linearV = null;
        target.progressBar = null;

        // Removing the listeners stops clicks from reaching the fragment once it is unbound.
        viewIvBrush.setOnClickListener(null);
        viewIvBrush = null;
        viewIvErase.setOnClickListener(null);
        viewIvErase = null;
        viewTvCircle.setOnClickListener(null);
        viewTvCircle = null;
        viewTvLinear.setOnClickListener(null);
        viewTvLinear = null;
        viewTvLinearH.setOnClickListener(null);
        viewTvLinearH = null;
        viewTvLinearV.setOnClickListener(null);
        viewTvLinearV = null;
        viewCvHLinearBlur.setOnClickListener(null);
        viewCvHLinearBlur = null;
        viewCvVLinearBlur.setOnClickListener(null);
        viewCvVLinearBlur = null;
        viewCvCircleBlur.setOnClickListener(null);
        viewCvCircleBlur = null;
    }
}
