// Replacement for AVLoadingIndicatorView (com.wang.avi), written for this project: a plain busy indicator, a ring
// of dots whose brightest dot goes round while the view is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f, dot = r / 6;
        int lead = (int) (AnimationUtils.currentAnimationTimeMillis() / 100 % DOTS);
        for (int n = 0; n < DOTS; n++) {
            double angle = 2 * Math.PI * n / DOTS;
            paint.setAlpha(255 - 200 * ((lead - n + DOTS) % DOTS) / DOTS);
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * (r - dot), getHeight() / 2f + (float) Math.sin(angle) * (r - dot), dot, paint);
        }
        if (isShown()) postInvalidateDelayed(100);
    }
}
