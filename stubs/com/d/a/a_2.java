// Replacement for the unidentified option-popup builder com.d.a.a_2, written for this project over PopupWindow
// under the names its callers use: the given layout on the given background colour, placed under the anchor (over
// it when the anchor is in the lower half), on a full-window shade of the outside colour; a tap on the shade
// closes it. The animation and style values are accepted and not applied.
package com.d.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class a_2 {
    private final Activity activity;
    private int layout, background, outside;
    private View anchor, content;
    private PopupWindow popup;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    // the layout shown
    public a_2 a(int layout) {
        this.layout = layout;
        return this;
    }

    // the background colour of the layout
    public a_2 d(int color) {
        background = color;
        return this;
    }

    // the colour around the layout
    public a_2 c(int color) {
        outside = color;
        return this;
    }

    // the anchor
    public a_2 b(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public a_2 b(int value) {
        return this;
    }

    public a_2 a(int delay, int duration, float[] values) {
        return this;
    }

    public a_2 b(int delay, int duration, float[] values) {
        return this;
    }

    public a_2 a(int duration, float from, int to) {
        return this;
    }

    public a_2 b(int duration, float from, float to) {
        return this;
    }

    public a_2 a(boolean value) {
        return this;
    }

    public a_2 b(boolean value) {
        return this;
    }

    public a_2 a(int x, int y) {
        return this;
    }

    // show (built on the first call)
    public a_2 a() {
        if (popup == null) {
            FrameLayout shade = new FrameLayout(activity);
            shade.setBackgroundColor(outside);
            shade.setOnClickListener(v -> b());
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

    // dismiss
    public void b() {
        if (popup != null) popup.dismiss();
    }

    public View getContentView() {
        return content;
    }
}
