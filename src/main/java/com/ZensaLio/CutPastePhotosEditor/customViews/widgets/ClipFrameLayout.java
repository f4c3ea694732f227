package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.ZensaLio.CutPastePhotosEditor.layout.StickerItem;

/**
 * Holds the photo of one frame piece and clips it to its bounds less padding on every side.
 */
public class ClipFrameLayout extends FrameLayout {
    public int padding;

    public ClipFrameLayout(StickerItem item, Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.clipRect(padding, padding, getWidth() - padding, getHeight() - padding);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
