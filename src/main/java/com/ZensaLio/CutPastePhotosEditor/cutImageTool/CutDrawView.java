/*
 * Lets the user paint a selection over an image by touch and then cut the image to that selection.
 * In brush mode, touches build a smoothed path shifted up by anchorDistance. On release the path
 * is stored with a copy of its paint on undoStack, and committedBitmap is rebuilt by replaying
 * that stack. onDraw draws the image center-cropped, lays the stroke layer over it (or uses it as
 * a cut-out mask), then adds a magnifier, anchor dot and brush ring, and reports undo and redo
 * state. getResultBitmap replays the same strokes as a mask over the image.
 */
package com.ZensaLio.CutPastePhotosEditor.cutImageTool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.listeners.UndoRedoListener;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;

import java.util.Stack;

public class CutDrawView extends View {

    private Canvas bufferCanvas;
    Bitmap bufferBitmap;
    /**
     * Every stored stroke replayed into a view-sized bitmap by rebuildCommitted; onDraw copies it
     * into the buffer rather than redrawing each stroke.
     */
    Bitmap committedBitmap;
    private Bitmap originalBitmap;
    private Path currentPath;
    /**
     * Read by initPaint, enterBrushMode, finishStroke and the cursor code in onDraw; a change only
     * reaches brushPaint after enterBrushMode runs.
     */
    public BrushStyle brushStyle = BrushStyle.STROKE;
    private Paint brushPaint;
    private PointF downPoint, upPoint;
    /**
     * brushSize is the stroke width for both painting and erasing; eraserSize is used only as the
     * blur radius when blurEnabled is set.
     */
    private float brushSize = 25.0F, eraserSize = 10.0F;
    private int brushColor = Color.RED;
    /**
     * A color resource id, resolved through getResources().getColor each time an anchor circle is
     * drawn.
     */
    private int anchorColor = R.color.colorAccent;
    /**
     * Passed to Paint.setAlpha, which takes 0 to 255, so the default 100 paints at about 39%
     * opacity; replays and the result mask force 255 instead.
     */
    private int opacity = 100;
    /**
     * Holds value copies of each finished stroke in drawing order; replaying from bottom to top
     * rebuilds the picture, with CLEAR entries erasing what came before.
     */
    private Stack<StrokeEntry> undoStack = new Stack<>();
    private Stack<StrokeEntry> redoStack = new Stack<>();
    private float lastX;
    private float lastY;
    private UndoRedoListener undoRedoListener;
    public boolean blurEnabled = false;
    /**
     * When set, onDraw replays the strokes at full alpha and uses them to cut the image; otherwise
     * it shows committedBitmap plus the live path over the image.
     */
    public boolean useStrokeList = false;
    public boolean eraserMode = false;
    Xfermode  overXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    Xfermode  srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    Xfermode  clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    /**
     * Raw finger position, which differs from the drawn point by anchorDistance; the magnifier
     * samples around the shifted point.
     */
    private PointF anchorPoint;
    private PointF touchPoint = new PointF();
    private Paint shaderPaint;
    private BitmapShader magnifierShader;
    private Bitmap magnifierBitmap;
    private Matrix shaderMatrix;
    /**
     * True from ACTION_DOWN until the finger lifts, and it selects the magnifier branch of onDraw.
     */
    private boolean touching = false;
    private boolean magnifierHidden = false;
    private boolean showAnchors = false;
    /**
     * Vertical offset between the finger and the brush tip; zero puts the tip under the finger and
     * hides the anchor dot.
     */
    float anchorDistance = 0.0F;
    private Paint circleBorderPaint;
    /**
     * Set by every touch event and cleared on release; it decides whether onDraw adds the
     * unfinished currentPath to the buffer.
     */
    boolean drawingInProgress = false;
    /**
     * Captured on each onDraw and reused to size committedBitmap and the result mask, so those
     * need the view to have been drawn once.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean brushDrawingMode;


    public enum BrushStyle {
        FILL,
        STROKE,
        OUTLINE
    }

    public CutDrawView(Context context) {
        this(context, null);
    }

    public CutDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CutDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Returns the cover scale: the view width is filled first, and if the scaled height falls
     * short the view height is filled instead. View 1000x2000 and image 500x500 give 2, but 500*2
     * < 2000, so the result is 4.
     */
    private float computeScale(int viewW, int viewH, int imgW, int imgH) {
        float scale = (float) viewW / imgW;
        if (imgH * scale < viewH) {
            scale = (float) viewH / imgH;
        }
        return scale;
    }

    private void startStroke(float x, float y) {
        // Starting a new stroke drops the redo history, since redone strokes would no longer
        // follow the current stack.
        redoStack.clear();
        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void continueStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves smaller than 4 px on both axes are ignored, so tiny jitter does not add curve
        // segments and lastX/lastY stay put until the finger clears that threshold.
        if (dx >= 4 || dy >= 4) {
            // The previous point becomes the control point and the midpoint becomes the end, which
            // gives a smooth curve through the sampled points.
            currentPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void initPaint() {
        // Hardware layer, so the CLEAR and SRC blend modes act on this view's own layer rather
        // than on what lies beneath it.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        brushPaint = new Paint();
        currentPath = new Path();
        downPoint = new PointF();
        upPoint = new PointF();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setColor(brushColor);

        switch (brushStyle) {

            case FILL:
                brushPaint.setStyle(Paint.Style.FILL);
                brushPaint.setPathEffect(null);
                break;

            case STROKE:
                brushPaint.setStyle(Paint.Style.STROKE);
                brushPaint.setPathEffect(null);
                break;

            case OUTLINE:
                brushPaint.setStyle(Paint.Style.STROKE);
                DashPathEffect effect = new DashPathEffect(new float[]{10, 20}, 0);
                brushPaint.setPathEffect(effect);
                break;
        }

        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        // Eraser strokes use CLEAR to punch transparent holes in the stroke layer; paint strokes
        // use SRC to replace pixels rather than blend.
        brushPaint.setXfermode(eraserMode ? clearXfermode : srcXfermode);
        anchorPoint = new PointF(0, 0);
        shaderMatrix = new Matrix();
        shaderPaint = new Paint();
    }

    /**
     * Ends the live path at the last accepted point, draws it into bufferCanvas, and pushes a
     * snapshot. Called only from ACTION_UP or ACTION_CANCEL, after startStroke has begun the path.
     */
    private void finishStroke() {
        Paint.Style originalstyle = brushPaint.getStyle();
        currentPath.lineTo(lastX, lastY);
        // an outline stroke is closed back to its start point and filled
        if (brushStyle == BrushStyle.OUTLINE && !eraserMode) {
            currentPath.lineTo(downPoint.x, downPoint.y);
            downPoint.x = 0;
            downPoint.y = 0;
            brushPaint.setStyle(Paint.Style.FILL);
        }
        bufferCanvas.drawPath(currentPath, brushPaint);
        // The entry copies the paint while an outline is still set to FILL, so later replays fill
        // the closed outline instead of dashing it.
        undoStack.push(new StrokeEntry(currentPath, brushPaint));
        currentPath = new Path();
        // Restores the dashed stroke style on the live paint for the next outline gesture.
        brushPaint.setStyle(originalstyle);
    }

    /**
     * Reapplies every brush setting to brushPaint from the current fields. The setters call it, so
     * a new size, opacity or eraser flag takes effect here; the paint color is left as it was.
     */
    public void enterBrushMode() {
        brushDrawingMode = true;
        currentPath = new Path();
        downPoint = new PointF();
        upPoint = new PointF();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);

        // The eraser always uses a plain stroke of brushSize, whatever brushStyle is set to.
        if (eraserMode) {
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setPathEffect(null);
            brushPaint.setStrokeWidth(brushSize);
            brushPaint.setXfermode(clearXfermode);
        } else {
            brushPaint.setXfermode(srcXfermode);
            switch (brushStyle) {
                case FILL:
                    brushPaint.setStyle(Paint.Style.FILL);
                    brushPaint.setPathEffect(null);
                    brushPaint.setStrokeWidth(brushSize);
                    break;

                case STROKE:
                    brushPaint.setStyle(Paint.Style.STROKE);
                    brushPaint.setPathEffect(null);
                    brushPaint.setStrokeWidth(brushSize);
                    break;

                case OUTLINE:
                    brushPaint.setStyle(Paint.Style.STROKE);
                    DashPathEffect effect = new DashPathEffect(new float[]{10, 20}, 0);
                    brushPaint.setPathEffect(effect);
                    // Outline mode draws a thin 5 px dashed guide whatever brushSize is;
                    // finishStroke later fills the closed shape.
                    brushPaint.setStrokeWidth(5.0F);
                    break;
            }
        }

        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setAlpha(opacity);
        anchorPoint = new PointF(0, 0);
        shaderMatrix = new Matrix();
        shaderPaint = new Paint();
        invalidate();
    }

    /**
     * Replays undoStack into a fresh committedBitmap. Bitmap.createBitmap rejects zero sizes, so
     * this needs viewWidth and viewHeight set by an earlier onDraw.
     */
    public void rebuildCommitted() {
        if (committedBitmap != null && !committedBitmap.isRecycled()) {
            committedBitmap.recycle();
        }

        committedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(committedBitmap);
        for (StrokeEntry entry : undoStack) {
            Paint paint = entry.getPaint();
            Xfermode originalBlend = entry.getPaint().getXfermode();
            // Paint strokes are drawn with SRC so overlaps replace pixels; CLEAR strokes keep
            // their mode and erase what was drawn before them.
            if (!entry.getPaint().getXfermode().equals(clearXfermode)) {
                paint.setXfermode(srcXfermode);
            }
            canvas.drawPath(entry.getPath(), paint);
            // Afterward the stored paint of a non-eraser stroke is left set to SRC_OVER; later
            // replays switch it back to SRC before drawing.
            if (originalBlend != clearXfermode) {
                paint.setXfermode(overXfermode);
            }
        }
        invalidate();
    }

    /**
     * Returns whether more undo steps remain after this one. With one stroke, it moves that stroke
     * to redoStack and returns false.
     */
    public boolean undo() {
        if (!undoStack.empty()) {
            redoStack.push(undoStack.pop());
            rebuildCommitted();
            invalidate();
        }
        return !undoStack.empty();
    }

    /**
     * Like undo, but returns whether more redo steps remain after this one.
     */
    public boolean redo() {
        if (!redoStack.empty()) {
            undoStack.push(redoStack.pop());
            rebuildCommitted();
            invalidate();
        }
        return !redoStack.empty();
    }

    public float getAnchorDistance() {
        return this.anchorDistance;
    }

    int getBrushColor() {
        return brushPaint.getColor();
    }

    boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }

    float getBrushSize() {
        return brushSize;
    }

    float getEraserSize() {
        return eraserSize;
    }

    /**
     * Builds an alpha mask from the strokes at full opacity, optionally feathered by eraserSize,
     * then keeps only original pixels under it. With no strokes a copy of the original bitmap is
     * returned. The source is stretched to the view size, not cropped as in onDraw.
     */
    public Bitmap getResultBitmap() {
        // The copy matches the mask size, so SRC_IN lines up pixel for pixel; it is stretched,
        // while onDraw crops to keep the aspect ratio.
        Bitmap originalCopy = Bitmap.createScaledBitmap(originalBitmap, viewWidth, viewHeight, false);
        Bitmap resultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(resultBitmap);
        Paint fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setAntiAlias(true);
        fadePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
        Bitmap finalBitmap = originalBitmap;
        if (!undoStack.empty()) {
            for (StrokeEntry entry : undoStack) {
                Paint paint = entry.getPaint();
                int alpha = paint.getAlpha();
                // Mask strokes are drawn opaque, so SRC_IN keeps covered pixels at full strength
                // whatever opacity was used while painting.
                paint.setAlpha(0xFF);

                // With blurEnabled, stroke edges are feathered by eraserSize, so the cut fades out
                // gradually instead of ending at a hard edge.
                if(blurEnabled) paint.setMaskFilter(new BlurMaskFilter(eraserSize, BlurMaskFilter.Blur.NORMAL));

                Xfermode originalBlend = entry.getPaint().getXfermode();
                if (!entry.getPaint().getXfermode().equals(clearXfermode)) {
                    paint.setXfermode(srcXfermode);
                }

                maskCanvas.drawPath(entry.getPath(), paint);
                if (originalBlend != clearXfermode) {
                    paint.setXfermode(overXfermode);
                }
                paint.setAlpha(alpha);
                paint.setMaskFilter(null);
            }

            // keep only the parts of the original image covered by the mask
            Paint mfillPaint = new Paint();
            mfillPaint.setAntiAlias(true);
            mfillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(originalCopy, 0, 0, mfillPaint);

            if (resultBitmap == null || resultBitmap.getWidth() == 0)
                finalBitmap = originalBitmap;
            else finalBitmap = BitmapLoader.cropBitmap(resultBitmap);

            // Only cropBitmap's return value is kept, because resultBitmap is recycled here.
            resultBitmap.recycle();
        }

        // When no stroke exists the caller gets a mutable copy, never the originalBitmap instance
        // itself.
        return finalBitmap == originalBitmap ? originalBitmap.copy(originalBitmap.getConfig(), true) : finalBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recorded here because rebuildCommitted and getResultBitmap size their bitmaps from these
        // values.
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();

        if (originalBitmap != null) {
            int bmpW = originalBitmap.getWidth();
            int bmpH = originalBitmap.getHeight();
            float scale = computeScale(viewWidth, viewHeight, bmpW, bmpH);
            float diffX = bmpW * scale - viewWidth;
            float diffY = bmpH * scale - viewHeight;
            // Source offsets are half the overflow, converted back to image pixels. For view
            // 1000x2000, image 500x500 and scale 4: diffX = 1000, the offset is 125, and fromRect
            // is (125, 0, 375, 500), a centered crop.
            float fromOffsetX = diffX / scale / 2;
            float fromOffsetY = diffY / scale / 2;
            float fromOffsetX2 = fromOffsetX + viewWidth / scale;
            float fromOffsetY2 = fromOffsetY + viewHeight / scale;
            Rect fromRect = new Rect((int) fromOffsetX, (int) fromOffsetY, (int) fromOffsetX2, (int) fromOffsetY2);
            RectF toRect = new RectF(0, 0, viewWidth, viewHeight);
            canvas.drawBitmap(originalBitmap, fromRect, toRect, null);
            // The buffer is allocated again on each draw, so anything finishStroke put there shows
            // only through committedBitmap or a replay.
            bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);

            // Same replay as getResultBitmap, so the on-screen cut-out preview matches the mask
            // used for the result.
            if(useStrokeList) {
                for (StrokeEntry entry : undoStack) {
                    Paint paint = entry.getPaint();
                    int alpha = paint.getAlpha();
                    paint.setAlpha(0xFF);

                    if(blurEnabled) paint.setMaskFilter(new BlurMaskFilter(eraserSize, BlurMaskFilter.Blur.NORMAL));

                    Xfermode originalBlend = entry.getPaint().getXfermode();
                    if (!entry.getPaint().getXfermode().equals(clearXfermode)) {
                        paint.setXfermode(srcXfermode);
                    }

                    bufferCanvas.drawPath(entry.getPath(), paint);
                    if (originalBlend != clearXfermode) {
                        paint.setXfermode(overXfermode);
                    }
                    paint.setAlpha(alpha);
                    paint.setMaskFilter(null);
                }
            }else {
                // Committed strokes first, then the unfinished path on top while the finger is
                // down.
                if(committedBitmap != null && !committedBitmap.isRecycled()) {
                    bufferCanvas.drawBitmap(committedBitmap, 0, 0, null);
                }
                if(drawingInProgress) {
                    bufferCanvas.drawPath(currentPath, brushPaint);
                }
            }
        } else {
            // Without an image, strokes are drawn into the buffer from onSizeChanged, which is not
            // cleared between frames.
            for (StrokeEntry entry : undoStack) {
                bufferCanvas.drawPath(entry.getPath(), entry.getPaint());
            }
            bufferCanvas.drawPath(currentPath, brushPaint);
        }

        // DST_IN keeps only image pixels under the stroke layer, previewing the cut; otherwise the
        // strokes are laid over the image.
        if(useStrokeList && committedBitmap!= null && !committedBitmap.isRecycled()) {
            Paint cutOutPaint = new Paint();
            cutOutPaint.setAntiAlias(true);
            cutOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bufferBitmap, 0, 0, cutOutPaint);
        } else {
            canvas.drawBitmap(bufferBitmap, 0, 0, null);
        }

        if (touching) {
            // capture the view without the magnifier, then draw the zoomed area around the touch point
            touching = false;
            // The flags are cleared only while getBitmapFromView runs and restored right after, so
            // any onDraw it triggers takes neither the magnifier branch nor the idle anchor
            // branch.
            magnifierHidden = true;
            magnifierBitmap = BitmapLoader.getInstance().getBitmapFromView(this);
            if(anchorDistance != 0) {
                Paint anchor = new Paint(Paint.ANTI_ALIAS_FLAG);
                anchor.setColor(getResources().getColor(anchorColor));
                canvas.drawCircle(touchPoint.x, touchPoint.y, 30.0F, anchor);
            }
            touching = true;
            magnifierHidden = false;
            // The zoomed patch is mapped to a square from 15% to 30% of the view height. On a 1920
            // px tall view that is 288 to 576, so a 50 px source is enlarged 5.76 times.
            float pointerY = viewHeight * 0.15F;
            float minSize = viewWidth < viewHeight ? viewWidth : viewHeight;
            float bitmapSize = minSize * 0.1F;
            float shaderScale = bitmapSize * 2.5F;
            magnifierShader = new BitmapShader(magnifierBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint = new Paint();
            shaderPaint.setShader(this.magnifierShader);
            shaderMatrix.reset();
            // A 50 px square centered on the brush tip, which sits anchorDistance above the
            // finger.
            float srcLeft = anchorPoint.x - 25f;
            float srcTop = anchorPoint.y - getAnchorDistance() - 25f;
            float srcRight = anchorPoint.x + 25f;
            float srcBottom = anchorPoint.y - getAnchorDistance() + 25f;
            RectF srcRect = new RectF(srcLeft, srcTop, srcRight, srcBottom);
            float dstLeft = pointerY;
            float dstTop = pointerY;
            float dstRight = pointerY * 2;
            float dstBottom = pointerY * 2;
            RectF toRect = new RectF(dstLeft, dstTop, dstRight, dstBottom);
            shaderMatrix.setRectToRect(srcRect, toRect, Matrix.ScaleToFit.CENTER);
            shaderPaint.getShader().setLocalMatrix(shaderMatrix);
            // Small magnifiers are raised to radius 150 only when the view is much wider than
            // tall. For 1280x500: 500*0.1*2.5 = 125, and 250 < 640, so the radius becomes 150.
            if (shaderScale < 150.0F) {
                if (shaderScale * 2.0F < viewWidth / 2f) {
                    shaderScale = 150.0F;
                }
            }

            // A square bitmap just large enough for the circle of radius shaderScale, with its
            // center at (shaderScale, shaderScale).
            int length = (int) (2.0F * shaderScale);
            Bitmap output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
            Canvas magnifierCanvas = new Canvas(output);
            magnifierCanvas.drawCircle(shaderScale, shaderScale, shaderScale, shaderPaint);
            if (circleBorderPaint == null) {
                circleBorderPaint = new Paint();
                circleBorderPaint.setStyle(Paint.Style.STROKE);
                circleBorderPaint.setStrokeWidth(5.0F);
                circleBorderPaint.setColor(Color.WHITE);
            }

            magnifierCanvas.drawCircle(shaderScale, shaderScale, shaderScale, circleBorderPaint);
            // move the magnifier to the right corner when the finger is under it
            if (anchorPoint.x < output.getWidth() && (anchorPoint.y - getAnchorDistance()) < output.getHeight())
                canvas.drawBitmap(output, viewWidth - output.getWidth(), 0.0F, null);
            else
                canvas.drawBitmap(output, 0.0F, 0.0F, null);

        } else if(!magnifierHidden && !showAnchors && anchorDistance != 0){
            Paint anchor = new Paint(Paint.ANTI_ALIAS_FLAG);
            anchor.setColor(getResources().getColor(anchorColor));
            canvas.drawCircle(touchPoint.x, touchPoint.y, 30.0F, anchor);
        }

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(showAnchors && anchorDistance != 0){
            circlePaint.setColor(getResources().getColor(anchorColor));
            canvas.drawCircle(touchPoint.x, touchPoint.y, 30.0F, circlePaint);
        }

        circlePaint.setColor(brushColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(5);

        // The ring's 5 px stroke is centered on its radius, so the outer edge matches the brush: a
        // size of 25 gives radius 10 and an outer edge of 12.5. The ring uses the brushColor
        // field, which setBrushColor leaves unchanged.
        float radious = (getBrushSize() - 5)/2;
        if(brushStyle ==  BrushStyle.OUTLINE) radious = 12.5F;
        canvas.drawCircle(touchPoint.x, touchPoint.y - getAnchorDistance(), radious, circlePaint);

        // Called on every draw, so button states follow each stroke, undo and redo without
        // separate notifications.
        if (undoRedoListener != null) {
            undoRedoListener.onUndoStateChanged(!undoStack.empty());
            undoRedoListener.onRedoStateChanged(!redoStack.empty());
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because Bitmap.createBitmap rejects them; this buffer gives
        // finishStroke a canvas before the first draw.
        if (w > 0 && h > 0) {
            bufferBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // These are set even when brush mode is off, so any touch hides anchors shown by
        // setAnchorDistance.
        drawingInProgress = true;
        showAnchors = false;

        anchorPoint.x = event.getX();
        anchorPoint.y = event.getY();
        touchPoint.x = event.getX();
        touchPoint.y = event.getY();

        if(brushDrawingMode) {

            float eventX = event.getX();
            // The stroke point is lifted by anchorDistance so the line appears above the finger
            // instead of under it.
            float eventY = event.getY() - getAnchorDistance();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downPoint.x = eventX;
                    downPoint.y = eventY;
                    touching = true;
                    startStroke(eventX, eventY);
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    continueStroke(eventX, eventY);
                    break;

                // A cancelled gesture is committed like a normal release. getAction() is not
                // masked, so events for a second pointer fall to default and are ignored.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touching = false;
                    upPoint.x = eventX;
                    upPoint.y = eventY;
                    finishStroke();
                    drawingInProgress = false;
                    // Committing here makes the finished stroke appear through committedBitmap on
                    // the next draw.
                    rebuildCommitted();
                    break;

                default:
                    break;
            }

            invalidate();
            return true;

        } else {
            // Returning false on ACTION_DOWN outside brush mode means the rest of that gesture is
            // not delivered here.
            return false;
        }
    }

    /**
     * Also turns on the anchor dot at the last touch point until the next touch clears it.
     */
    public void setAnchorDistance(float distance) {
        this.anchorDistance = distance;
        this.showAnchors = true;
        invalidate();
    }

    public void setBrushColor(int color) {
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        if (brushDrawingMode) {
            this.setVisibility(View.VISIBLE);
            // Reapplying the brush setup is how setBrushColor, setBrushSize, setOpacity and
            // setBrushEraserSize take effect.
            enterBrushMode();
        }
    }

    public void setBrushEraserColor(int color) {
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
        setBrushDrawingMode(true);
    }

    public void setBrushSize(float size) {
        brushSize = size;
        setBrushDrawingMode(true);
    }

    public void setEraser(boolean eraser) {
        eraserMode = eraser;
        brushDrawingMode = true;
        enterBrushMode();
        invalidate();
    }

    public void setOpacity(int value) {
        opacity = value;
        setBrushDrawingMode(true);
    }

    /**
     * Does not trigger a redraw itself; the image appears on the next invalidate.
     */
    public void setOriginalBit(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    public void setShowAnchors(boolean show) {
        showAnchors = show;
        invalidate();
    }

    public void setUndoRedoListener(UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }

    private class StrokeEntry {
        private Paint paint;
        private Path path;

        /**
         * Copies the path and paint, so later resets of currentPath and changes to brushPaint do
         * not alter stored strokes.
         */
        StrokeEntry(Path path, Paint paint) {
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }

        Paint getPaint() {
            return this.paint;
        }

        Path getPath() {
            return this.path;
        }
    }
}
