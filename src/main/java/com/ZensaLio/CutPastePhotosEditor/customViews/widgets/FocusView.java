/*
 * Draws a white rectangle outline, 4 pixels wide, and draws nothing until setFrame gives it a
 * piece. The size comes from AspectUtils.fitToRatio, called with the piece's width-to-height ratio
 * and the view size, and the result is centred in the view.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.layout.StickerItem;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;

/**
 * Outlines, centred in the view, the largest area with the shape of the piece to capture next.
 */
public class FocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerItem frame;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void setFrame(StickerItem frame) {
        // Invalidates so the outline is redrawn for the new piece straight away.
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame == null) return;
        Point size = AspectUtils.fitToRatio(frame.width / frame.height, new Point(getWidth(), getHeight()));
        // The offsets centre the rectangle: if fitToRatio gives 600 x 300 in an 800 x 600 view,
        // left is 100 and top is 150.
        float left = (getWidth() - size.x) / 2f, top = (getHeight() - size.y) / 2f;
        canvas.drawRect(left, top, left + size.x, top + size.y, paint);
    }
}
