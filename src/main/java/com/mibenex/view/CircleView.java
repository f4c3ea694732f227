/*
 * Draws two concentric accent-colored rings centered in the view, a dashed outer one and a solid
 * inner one, and stores their radii in public fields on each draw.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.mibenex.AppResources;

public class CircleView extends AutoFadeView {


    public float outerRadius;

    /**
     * The ring sits 5 px inside the half-size, so the 7 px stroke, which reaches 3.5 px outward,
     * stays within the view. applyCircularBlur reuses both formulas so its mask matches the drawn
     * rings.
     */
    public float computeOuterRadius(float radius) {
        return radius - 5;
    }

    public float computeInnerRadius(float outerRadius) {
        return outerRadius - outerRadius / 4;
    }

    public float innerRadius;

    public CircleView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint dashedPaint = new Paint();
        dashedPaint.setStrokeWidth(7);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setColor(getResources().getColor(AppResources.color.colorAccent));
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));

        Paint strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(AppResources.color.colorAccent));
        strokePaint.setStrokeWidth(7);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Half the shorter side, using integer division before widening to float. A 200x300 view
        // gives 100, then an outer radius of 95 and an inner radius of 71.25, which is three
        // quarters of the outer.
        float radius = ((getWidth() > getHeight()) ? getHeight() : getWidth()) / 2;


        outerRadius = computeOuterRadius(radius);
        canvas.drawCircle(radius, radius, outerRadius, dashedPaint);
        innerRadius = computeInnerRadius(outerRadius);


        canvas.drawCircle(radius, radius, innerRadius, strokePaint);


    }
}
