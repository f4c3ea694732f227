// Replacement for an unidentified option-popup builder (com.d.a), written for this project over PopupWindow: the
// given layout on the given background colour, placed under the anchor (over it when the anchor is in the lower half),
// on a full-window shade of the outside colour; a tap on the shade closes it. The animation and style values are
// accepted and not applied.
package com.d.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class OptionsPopup {
    private final Activity activity;
    private int layout, background, outside;
    private View anchor, content;
    private PopupWindow popup;

    public OptionsPopup(Activity activity) {
        this.activity = activity;
    }

    public OptionsPopup setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    // the background colour of the layout
    public OptionsPopup setBackgroundColor(int color) {
        background = color;
        return this;
    }

    // the colour around the layout
    public OptionsPopup setOutsideColor(int color) {
        outside = color;
        return this;
    }

    public OptionsPopup setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public OptionsPopup b(int value) {
        return this;
    }

    public OptionsPopup a(int delay, int duration, float[] values) {
        return this;
    }

    public OptionsPopup b(int delay, int duration, float[] values) {
        return this;
    }

    public OptionsPopup a(int duration, float from, int to) {
        return this;
    }

    public OptionsPopup b(int duration, float from, float to) {
        return this;
    }

    public OptionsPopup a(boolean value) {
        return this;
    }

    public OptionsPopup b(boolean value) {
        return this;
    }

    public OptionsPopup a(int x, int y) {
        return this;
    }

    // built on the first call
    public OptionsPopup show() {
        if (popup == null) {
            FrameLayout shade = new FrameLayout(activity);
            shade.setBackgroundColor(outside);
            shade.setOnClickListener(v -> dismiss());
            content = LayoutInflater.from(activity).inflate(layout, shade, false);
            content.setBackgroundColor(background);
            content.setClickable(true);
            shade.addView(content);
            popup = new PopupWindow(shade, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int height = activity.getWindow().getDecorView().getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        boolean below = at[1] + anchor.getHeight() / 2 < height / 2;
        lp.gravity = Gravity.CENTER_HORIZONTAL | (below ? Gravity.TOP : Gravity.BOTTOM);
        lp.topMargin = below ? at[1] + anchor.getHeight() : 0;
        lp.bottomMargin = below ? 0 : height - at[1];
        content.setLayoutParams(lp);
        if (!popup.isShowing()) popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        return this;
    }

    public void dismiss() {
        if (popup != null) popup.dismiss();
    }

    public View getContentView() {
        return content;
    }
}
