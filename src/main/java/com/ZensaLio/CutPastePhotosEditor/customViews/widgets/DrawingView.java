/*
 * Each touch-down starts a stroke with its own Paint, which captures the shared brush size, colour
 * and draw mode at that moment; later events extend the newest stroke. undo and redo move the last
 * stroke between the strokes list and the undone list, and starting a stroke empties undone.
 * onDraw replays strokes in their saved order, so each eraser stroke acts only on the strokes
 * before it.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Transparent finger-paint layer. Strokes are kept in order and replayed on every draw; the eraser
 * clears earlier strokes. Brush size and colour are shared by every DrawingView.
 */
public class DrawingView extends View {
    /**
     * Because each stroke copies these values into its own Paint, a change affects only strokes
     * started afterwards, in any instance.
     */
    private static int brushSize = 5;
    private static int paintColor = Color.BLACK;
    private final ArrayList<Pair<Path, Paint>> strokes = new ArrayList<>();
    private final ArrayList<Pair<Path, Paint>> undone = new ArrayList<>();
    /**
     * Drawing starts off, so touches return false and pass through until enableDrawing is called.
     */
    private boolean enabled, erasing;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setBrushSize(int size) {
        brushSize = size;
    }

    public static void setPaintColor(int color) {
        paintColor = color;
    }

    public void enableDrawing() {
        enabled = true;
    }

    public void disableDrawing() {
        enabled = false;
    }

    /** true paints, false erases. */
    public void setDrawMode(boolean brush) {
        erasing = !brush;
    }

    public void undo() {
        // An empty list makes undo a no-op, but it still invalidates.
        if (!strokes.isEmpty()) undone.add(strokes.remove(strokes.size() - 1));
        invalidate();
    }

    public void redo() {
        if (!undone.isEmpty()) strokes.add(undone.remove(undone.size() - 1));
        invalidate();
    }

    public void clearCanvas() {
        strokes.clear();
        undone.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A layer of its own, so the eraser clears strokes only, not what lies under the view.
        int layer = canvas.saveLayer(null, null);
        // An eraser stroke clears only what was drawn before it, and undoing it brings those marks
        // back.
        for (Pair<Path, Paint> stroke : strokes) canvas.drawPath(stroke.first, stroke.second);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(brushSize);
            paint.setColor(paintColor);
            // With CLEAR, the colour has no effect; the stroke's pixels become transparent within
            // the layer.
            if (erasing) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            strokes.add(new Pair<>(path, paint));
            // A new stroke discards redo history: after drawing A and B, undoing B and drawing C,
            // redo does nothing.
            undone.clear();
        } else {
            // Every action other than a touch-down, including move, up and cancel, adds a point to
            // the newest stroke.
            strokes.get(strokes.size() - 1).first.lineTo(event.getX(), event.getY());
        }
        invalidate();
        return true;
    }
}
