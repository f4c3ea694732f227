/*
 * Drawing layers scaledBitmap at an offset and then strokeBitmap, which holds the blurred strokes.
 * Each touch stroke is drawn into strokeBitmap through strokeCanvas with a paint whose shader is a
 * blurred copy of originalBitmap made by BitmapBlur, so painting reveals the blur. After each
 * stroke, the path and its paint are recorded and fresh ones are made, so later brush or eraser
 * changes affect only new strokes. onSizeChanged must run before any touch, because it creates
 * strokeCanvas.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mibenex.core.BitmapBlur;

import java.util.ArrayList;

/**
 * Paints a blurred copy of originalBitmap wherever the finger strokes. Finished strokes are
 * rasterized into strokeBitmap and also kept in completedStrokes so they can be replayed after a
 * resize. path is static, so every instance shares it.
 */
public class BlurPaintView extends View {

    /**
     * Replaced by a new Paint after every stroke, and the older instances stay with their recorded
     * strokes.
     */
    public Paint paint;

    /**
     * Read by endStroke, so each fresh paint keeps CLEAR mode while erasing is on.
     */
    public boolean erasing = false;
    public Bitmap strokeBitmap;
    public Bitmap sizedBitmap;
    public Bitmap scaledBitmap;
    public Bitmap shaderBitmap;
    float blurAmount = 14;
    Bitmap originalBitmap;
    Shader shader;
    private static int defaultColor = Color.BLACK;
    private int brushSize = 20;
    private float offsetX = 0;
    private float offsetY = 0;
    private ArrayList<StrokeRecord> completedStrokes = new ArrayList<StrokeRecord>();
    private ArrayList<StrokeRecord> pendingStrokes = new ArrayList<StrokeRecord>();
    private static Path path;
    private Paint bitmapPaint;
    /**
     * Static and reset by every initPaints, so all instances share the value from the most
     * recently built one.
     */
    private static float density;
    private Canvas strokeCanvas;
    private Path currentPath;
    private boolean drawingEnabled = true;
    private Matrix matrix = new Matrix();

    /**
     * initPaints must run before setBlurAmount, which sets the shader on paint. originalBitmap
     * must not be null, since its density is read. A brushSize of 20.7 is truncated to 20.
     */
    public BlurPaintView(Context context, Bitmap originalBitmap, float brushSize, float blurAmount) {
        super(context);
        this.originalBitmap = originalBitmap;
        this.brushSize = ((int) brushSize);
        initPaints();

        this.blurAmount = blurAmount;
        setBlurAmount(blurAmount);
    }

    /**
     * The tiny second point gives the path a nonzero length, so a tap with no movement still
     * leaves a round-capped dot when the stroke ends.
     */
    private void startStroke(float x, float y) {
        pendingStrokes.clear();
        currentPath.reset();

        currentPath.moveTo(x, y);
        currentPath.lineTo(x + 0.001f, y + 0.001f);
    }

    /**
     * The whole path so far is redrawn on each move, not only the new segment.
     */
    private void continueStroke(float x, float y) {
        currentPath.lineTo(x, y);
        strokeCanvas.drawPath(currentPath, paint);
    }

    /**
     * shaderBitmap is still null during construction, so setBlurAmount attaches the shader later.
     * As an example of the width, brushSize 20 at density 2.0 gives 40.5 px.
     */
    private void initPaints() {
        path = new Path();
        paint = new Paint();
        if (shaderBitmap != null)
            paint.setShader(shader);
        density = getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setStrokeWidth((brushSize * density) + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        currentPath = new Path();
    }

    /**
     * The finished paint object goes into the record and a new one is built, so later setBrushSize
     * or setEraserMode calls cannot alter a stored stroke.
     */
    private void endStroke(float x, float y) {

        strokeCanvas.drawPath(currentPath, paint);

        completedStrokes.add(new StrokeRecord(currentPath, paint));
        currentPath = new Path();
        paint = new Paint();
        if (shaderBitmap != null)
            paint.setShader(shader);
        paint.setAntiAlias(true);
        paint.setStrokeWidth((brushSize * density) + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        if (erasing)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    public void enableDrawing() {
        drawingEnabled = true;
    }

    /**
     * CLEAR wipes pixels in strokeBitmap, which exposes whatever is drawn beneath it.
     */
    public void setEraserMode(boolean eraseMode) {
        erasing = eraseMode;
        paint.setXfermode(erasing ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void disableDrawing() {
        drawingEnabled = false;
    }

    public float getBlurAmount() {
        return blurAmount;
    }

    public int getBrushSize() {
        return brushSize;
    }

    public Bitmap getDrawCache() {
        setDrawingCacheEnabled(true);
        return getDrawingCache();
    }

    public Bitmap getShaderBitmap() {
        return shaderBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (shaderBitmap != null) {
            if (!shaderBitmap.isRecycled()) {

                // Setting the shader's local matrix to the inverse of the canvas matrix cancels
                // the canvas transform, so the blurred image lines up with device pixels on this
                // canvas.
                canvas.getMatrix().invert(matrix);

                shader.setLocalMatrix(matrix);
            }
        }
        // Bitmaps that are missing or recycled are skipped instead of drawn.
        if ((scaledBitmap != null) && (!scaledBitmap.isRecycled()))
            canvas.drawBitmap(scaledBitmap, offsetX, offsetY, bitmapPaint);
        if ((strokeBitmap != null) && (!strokeBitmap.isRecycled()))
            canvas.drawBitmap(strokeBitmap, 0, 0, bitmapPaint);
        // draw the path:
        canvas.drawPath(path, paint);
        setDrawingCacheEnabled(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both bitmaps are rebuilt at the new size, so strokeBitmap has lost its strokes until the
        // replay below.
        sizedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float width = sizedBitmap.getWidth();
        float height = sizedBitmap.getHeight();
        strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokeBitmap);
        // Only square or portrait sizes rebuild scaledBitmap and offsetX. In landscape, both keep
        // their previous values. For 1080x1920, the ratio is 0.5625, scaledWidth is 1080 and
        // offsetX is 0.
        if (height >= width) {
            float aspectRatio = width / height;
            int scaledWidth = (int) (h * aspectRatio);
            scaledBitmap = Bitmap.createScaledBitmap(sizedBitmap, scaledWidth, h, false);
            // Integer division truncates toward zero, so a width difference of 5 gives an offset
            // of -2.
            offsetX = -(scaledWidth - strokeBitmap.getWidth()) / 2;
        }
        Log.i("offsetX", "" + offsetX);
        // Replaying in recorded order with each stroke's own paint means an eraser stroke clears
        // only what was drawn before it.
        if (completedStrokes.size() > 0) {

            for (int i = 0; i < completedStrokes.size(); i++)
                strokeCanvas.drawPath(completedStrokes.get(i).getPath(), completedStrokes.get(i).getPaint());
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (drawingEnabled) {

            float x = event.getX();
            float y = event.getY();

            // Only down, move and up are handled, and any other action, such as cancel, returns
            // false without a redraw. Returning true on down lets the later move and up events
            // arrive.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    continueStroke(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    endStroke(x, y);
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Each call blurs originalBitmap again and swaps in a new shader. Only the current paint
     * receives it, so recorded strokes replay with the blur they were drawn with. If the blurred
     * bitmap is null, the paint falls back to defaultColor.
     */
    public void setBlurAmount(float blurAmount) {
        this.blurAmount = blurAmount;

        Bitmap blurredBitmap = BitmapBlur.blurBitmap(originalBitmap,
                getContext(),
                blurAmount,
                originalBitmap.getDensity()
        );
        setShaderBitmap(blurredBitmap);

        if (blurredBitmap != null)
            paint.setShader(shader);
        else
            paint.setColor(defaultColor);
    }

    /**
     * Only the current paint changes. A size of 10 at density 3.0 gives 30.5 px.
     */
    public void setBrushSize(int brushSize) {
        this.brushSize = brushSize;
        paint.setStrokeWidth((brushSize * density) + 0.5f);
    }

    /**
     * No blur is rebuilt here, so the new bitmap is used at the next setBlurAmount.
     */
    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    /**
     * CLAMP extends the edge pixels past the bitmap's bounds. The shader is not attached to any
     * paint here.
     */
    public void setShaderBitmap(Bitmap shaderBitmap) {
        this.shader = new BitmapShader(shaderBitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        this.shaderBitmap = shaderBitmap;
    }

    /**
     * Holds the exact Path and Paint objects passed in, which endStroke then stops reusing.
     */
    public class StrokeRecord {
        private Path path;
        private Paint paint;

        public StrokeRecord(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        public Path getPath() {
            return path;
        }

        public Paint getPaint() {
            return paint;
        }

    }

}
