/*
 * Draws a handle as two 10-pixel lines in the accent colour across the full width. A solid line
 * runs along the bottom edge and a dashed line, 10 on and 20 off, runs along the top edge. Both
 * paints are rebuilt on every draw.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.mibenex.AppResources;

public class DashedHandleView extends View {

    public DashedHandleView(Context context){
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint dottedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dottedPaint.setStrokeWidth(10);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setColor(getResources().getColor(AppResources.color.colorAccent));
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));

        Paint solidPaint = new Paint();
        solidPaint.setColor(getResources().getColor(AppResources.color.colorAccent));
        solidPaint.setStrokeWidth(10);
        solidPaint.setAntiAlias(true);
        solidPaint.setStyle(Paint.Style.STROKE);

        // Each line is centred on an edge, so about half of its width lies outside the view.
        PointF a = new PointF(0, getHeight());
        PointF b = new PointF(getWidth(), getHeight());

        PointF c = new PointF(0, 0);
        PointF d = new PointF(getWidth(), 0);

        canvas.drawLine(a.x, a.y, b.x, b.y, solidPaint);

        canvas.drawLine(c.x, c.y, d.x, d.y, dottedPaint);


    }
}
