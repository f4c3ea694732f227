/*
 * Fills the largest circle that fits the view, centred, in colorAccent, so the view's own size
 * sets the handle's size.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.R;

/**
 * Round handle placed on the edge of a collage cell.
 */
public class PhotoWidget extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PhotoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side: a 40 x 30 view gets a circle of radius 15 centred
        // at (20, 15).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
