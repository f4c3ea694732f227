/*
 * Drives DrawingView with synthetic touch strokes and reads the pixel at its centre. This checks
 * that painting, erasing, undo and redo replay the stroke history in order.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {

    /**
     * One horizontal stroke from (10, 50) to (90, 50), which passes through the centre pixel (50,
     * 50).
     */
    private void stroke(DrawingView view) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 90, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    /**
     * Draws the view into a fresh 100 by 100 bitmap that matches its layout and returns the centre
     * pixel; an untouched pixel reads 0, fully transparent.
     */
    private int centre(DrawingView view) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 50);
    }

    @Test
    public void eraserUndoAndRedoReplayTheStrokes() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 100);
        view.enableDrawing();
        // These setters are static, so brush size and colour are shared across the class and are
        // not held by this view.
        DrawingView.setBrushSize(10);
        DrawingView.setPaintColor(Color.BLUE);
        stroke(view);
        assertEquals(Color.BLUE, centre(view));
        // false switches to the eraser, so the same stroke clears the blue back to transparent.
        view.setDrawMode(false);
        stroke(view);
        assertEquals(0, centre(view));
        // The first undo removes the erase stroke, giving blue again. The second undo removes the
        // paint stroke, leaving nothing. redo then brings back only the paint stroke.
        view.undo();
        assertEquals(Color.BLUE, centre(view));
        view.undo();
        assertEquals(0, centre(view));
        view.redo();
        assertEquals(Color.BLUE, centre(view));
    }
}
