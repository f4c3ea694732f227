/*
 * Draws a handle as two 10-pixel lines in the accent colour down the full height. A solid line
 * runs along the right edge and a dashed line along the left edge. Both paints are rebuilt on each
 * draw.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.mibenex.AppResources;

public class DashedVerticalHandleView extends View {
    public DashedVerticalHandleView(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint dottedPaint = new Paint();

        dottedPaint.setStrokeWidth(10);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setDither(true);

        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(getResources().getColor(AppResources.color.colorAccent));

        // Dashes and gaps are 50 pixels each, and the phase of 1 shifts the pattern one pixel
        // along the line.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{50, 50}, 1));

        Paint solidPaint = new Paint();
        solidPaint.setColor(getResources().getColor(AppResources.color.colorAccent));
        solidPaint.setStrokeWidth(10);
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);

        // The lines sit on the edges, so roughly half of each stroke falls outside the view's
        // bounds.
        PointF a = new PointF(getWidth(), 0);
        PointF b = new PointF(getWidth(), getHeight());

        PointF c = new PointF(0, 0);
        PointF d = new PointF(0, getHeight());

        canvas.drawLine(a.x, a.y, b.x, b.y, solidPaint);

        canvas.drawLine(c.x, c.y, d.x, d.y, dottedPaint);
    }
}
