/*
 * Stacks the edited image, a brush painting layer, a draggable circle and two handle layouts in
 * one FrameLayout, and turns their geometry into blur masks. The constructor shrinks the source to
 * fit 1024x1024 and blurs all of it once. Each apply method builds a mask from the active
 * control's size and position and starts a BlurTask with this panel as Callback, composing over
 * that shared blurred bitmap. onResult keeps its own copy of each composite and shows it.
 * setBlurMode picks the visible control and live listener, and setBlurAmount re-blurs and reruns
 * the current mode.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mibenex.core.BitmapBlur;
import com.mibenex.core.BlurTask;
import com.mibenex.lib.core.mask.CircularMask;
import com.mibenex.lib.core.mask.HorizontalMask;
import com.mibenex.lib.core.mask.VerticalMask;
import com.mibenex.lib.core.touch.DragTouchListener;

/**
 * The PanelListener is a FrameLayout that shows the image being edited together with
 * the controls of the current blur mode.
 */
public class PanelListener extends FrameLayout implements BlurTask.Callback {
    /**
     * Bounds for limitSize: a source larger than either one is scaled down to fit both while
     * keeping its aspect ratio.
     */
    public final int maxWidth = 1024;
    public final int maxHeight = 1024;
    public ImageView imageView;

    public VerticalHandleLayout horizontalSlider;
    public HorizontalHandleLayout verticalSlider;
    public CircleView circleView;
    public BlurMode blurMode = BlurMode.BRUSH;
    public BlurPaintView brushView;

    public float brushSize = 20.0F;
    public float blurAmount = 14.0F;
    /**
     * Reused by applyCircularBlur across calls and rebuilt only when null or forced, so it keeps
     * the size it had when built.
     */
    CircularMask circularMask;
    /**
     * Replaced by a scaled bitmap in limitSize when the image is too large; every blur and mask
     * works on this version.
     */
    Bitmap sourceBitmap;
    /**
     * Whole-image blur at the current amount. Each BlurTask draws its masked crop over it, and
     * setBlurAmount recycles and rebuilds it.
     */
    Bitmap blurredBitmap;
    /**
     * This panel's own copy of the last composite. onResult recycles it before storing the next
     * one.
     */
    Bitmap resultBitmap;
    public PointF lastTouch = null;
    Context context;
    Point frameSize;
    Point scaledSize;

    // fits the given ratio inside the original size
    public Point scalePoint(float ratio, Point original) {
        // Keeps the full height and widens to height times ratio, falling back to the full width
        // when that is too wide. For ratio 1.5 in 1024x1024, a width of 1536 is too wide, so the
        // result is 1024 by round(682.67) = 683.
        int scaledHeight = original.y;
        int scaledWidth = Math.round(original.y * ratio);
        if (scaledWidth > original.x) {
            scaledWidth = original.x;
            scaledHeight = Math.round(scaledWidth / ratio);
        }

        return new Point(scaledWidth, scaledHeight);
    }

    /**
     * Besides returning the size, this swaps sourceBitmap for a filtered, scaled copy when needed,
     * so it must run while sourceBitmap is the image being measured. A 3000x2000 image gives ratio
     * 1.5 and a size of 1024x683; an image within bounds keeps its size and bitmap.
     */
    public Point limitSize(Point size) {
        int h = size.y;
        int w = size.x;
        if (w > maxWidth || h > maxHeight) {
            float ratio = (float) size.x / (float) size.y;

            Point newSize = scalePoint(ratio, new Point(maxWidth, maxHeight));
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, newSize.x, newSize.y, true);
            return newSize;
        } else {
            return new Point(w, h);
        }
    }

    public PanelListener(Context context, Point frameSize, final Bitmap bitmap, float b_size, float curr_blur) {
        super(context);
        this.context = context;
        sourceBitmap = bitmap;
        blurAmount = curr_blur;
        brushSize = b_size;

        // With no bitmap the constructor stops here, leaving frameSize, scaledSize and every child
        // view null.
        if (bitmap == null)
            return;

        // non è immediato, prima bisogna fare setupFrame
        this.frameSize = frameSize;
        // Runs before the ImageView and the brush view take sourceBitmap, so both get the scaled
        // version.
        scaledSize = limitSize(new Point(bitmap.getWidth(), bitmap.getHeight()));

        imageView = new ImageView(context);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(sourceBitmap);
        this.addView(imageView);

        imageView.setVisibility(View.VISIBLE);


        brushView = new BlurPaintView(context, sourceBitmap, b_size, curr_blur);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(brushView);

        // The circle starts as a square half the image's shorter side, so a 1024x683 image gives
        // 341x341.
        int circleHeight = ((scaledSize.x > scaledSize.y) ? scaledSize.y : scaledSize.x) / 2;
        int circleWidth = circleHeight;

        circleView = new CircleView(context);
        FrameLayout.LayoutParams paramsCircle = new FrameLayout.LayoutParams(circleWidth, circleHeight);
        paramsCircle.gravity = Gravity.CENTER;
        circleView.setLayoutParams(paramsCircle);

        this.addView(circleView);

        circleView.setOnTouchListener(new DragTouchListener(context, circleView));

        // With the pivot at the top-left, scaling the circle leaves getX and getY at its corner.
        // applyCircularBlur uses that corner as the mask's offset together with the scaled size.
        circleView.setPivotX(0);
        circleView.setPivotY(0);
        circleView.setVisibility(INVISIBLE);

        // Computed once from the scaled source; the apply methods reuse it instead of blurring
        // again.
        blurredBitmap = BitmapBlur.blurBitmap(sourceBitmap, this.getContext(), curr_blur, sourceBitmap.getDensity());

        // Both handle layouts fill the panel and start hidden; setBlurMode shows the one its mode
        // needs.
        horizontalSlider = new VerticalHandleLayout(context, scaledSize.y / 10);
        FrameLayout.LayoutParams handle_params_h = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        horizontalSlider.setLayoutParams(handle_params_h);
        this.addView(horizontalSlider);
        horizontalSlider.setVisibility(INVISIBLE);

        verticalSlider = new HorizontalHandleLayout(context, scaledSize.x / 10);
        FrameLayout.LayoutParams handle_params_v = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        verticalSlider.setLayoutParams(handle_params_v);
        this.addView(verticalSlider);
        verticalSlider.setVisibility(INVISIBLE);


    }

    /**
     * Switches on blurMode, so assign that first. For each non-brush mode it removes the other
     * controls' touch listeners and cancels their fades. It then gives the active control a
     * listener that shows the handles and consumes the touch. BRUSH matches no case and changes
     * nothing.
     */
    public void attachModeListeners() {
        switch (blurMode) {

            case LINEAR_H:


                imageView.setOnTouchListener(null);

                verticalSlider.setOnTouchListener(null);
                verticalSlider.cancelFade();
                circleView.cancelFade();

                horizontalSlider.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        setHandlesVisible(true);
                        horizontalSlider.show();
                        return true;
                    }
                });
                break;

            case LINEAR_V:

                imageView.setOnTouchListener(null);

                horizontalSlider.setOnTouchListener(null);
                circleView.cancelFade();
                horizontalSlider.cancelFade();
                verticalSlider.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        setHandlesVisible(true);
                        verticalSlider.show();
                        return true;
                    }
                });
                break;

            case CIRCULAR:

                horizontalSlider.setOnTouchListener(null);

                verticalSlider.setOnTouchListener(null);
                horizontalSlider.cancelFade();
                verticalSlider.cancelFade();

                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        setHandlesVisible(true);
                        circleView.resetTimer();
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Passing 0 measures the band from the handles: a top handle at y 100 and a bottom handle at y
     * 300 with height 40 give 240. The mask spans the blurred bitmap's width and is placed at the
     * top handle. It runs with applyBlur false, so the task composes over blurredBitmap. Any
     * exception is dropped and the current image stays.
     */
    public void applyHorizontalBlur(int height) {

        try {
            if (height == 0)
                height = (int) (horizontalSlider.bottomHandle.getY() + horizontalSlider.bottomHandle.getHeight() - horizontalSlider.topHandle.getY());

            HorizontalMask mask = new HorizontalMask(blurredBitmap.getWidth(), height, blurredBitmap.getDensity());
            BlurTask task = new BlurTask(context, this, mask, (int) blurAmount, sourceBitmap, blurredBitmap, horizontalSlider.topHandle.getX(), horizontalSlider.topHandle.getY(), getWidth(), false, sourceBitmap.getDensity());
            task.execute();
        } catch (Exception e) {
        }

    }

    /**
     * A mutable copy of the result is kept and the delivered bitmap is recycled. The previous
     * result is recycled once the copy is made. Null or recycled results are ignored, so the last
     * image stays.
     */
    @Override
    public void onResult(Bitmap result) {
        try {
            if (result != null && !result.isRecycled()) {
                Bitmap copy = result.copy(result.getConfig(), true);
                // The old result is recycled only after the copy succeeds, so an out-of-memory
                // failure in copy leaves the current image in place.
                if (resultBitmap != null && !resultBitmap.isRecycled())

                    resultBitmap.recycle();
                resultBitmap = copy;
                result.recycle();
                imageView.setImageBitmap(resultBitmap);
            }
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    /**
     * Linear modes toggle only the two handles inside their layout, while circular mode toggles
     * the whole circle view; BRUSH has nothing to show.
     */
    public void setHandlesVisible(boolean visible) {
        switch (blurMode) {
            case BRUSH:
                break;
            case LINEAR_H:
                if (visible) {

                    horizontalSlider.topHandle.setVisibility(View.VISIBLE);
                    horizontalSlider.bottomHandle.setVisibility(View.VISIBLE);
                } else {

                    horizontalSlider.topHandle.setVisibility(View.INVISIBLE);
                    horizontalSlider.bottomHandle.setVisibility(View.INVISIBLE);
                }
                break;
            case LINEAR_V:
                if (visible) {

                    verticalSlider.leftHandle.setVisibility(View.VISIBLE);
                    verticalSlider.rightHandle.setVisibility(View.VISIBLE);
                } else {

                    verticalSlider.leftHandle.setVisibility(View.INVISIBLE);
                    verticalSlider.rightHandle.setVisibility(View.INVISIBLE);
                }
                break;
            case CIRCULAR:

                if (visible) {
                    circleView.setVisibility(View.VISIBLE);
                } else {
                    circleView.setVisibility(View.INVISIBLE);
                }
                break;

        }
    }

    /**
     * GONE also takes the controls out of layout. A later setBlurMode sets its own control VISIBLE
     * again.
     */
    public void hideControls() {

        circleView.setVisibility(View.GONE);

        horizontalSlider.setVisibility(View.GONE);

        verticalSlider.setVisibility(View.GONE);

    }

    /**
     * Passing 0 measures from the left handle's x to the right edge of the right handle. The mask
     * takes the blurred bitmap's full height and the right handle's width, and is placed at the
     * left handle.
     */
    public void applyVerticalBlur(int width) {
        try {
            if (width == 0)
                width = (int) (verticalSlider.rightHandle.getX() + verticalSlider.rightHandle.getWidth() - verticalSlider.leftHandle.getX());

            VerticalMask mask = new VerticalMask(width, blurredBitmap.getHeight(), verticalSlider.rightHandle.getWidth(), blurredBitmap.getDensity());
            BlurTask task = new BlurTask(context, this, mask, (int) blurAmount, sourceBitmap, blurredBitmap, verticalSlider.leftHandle.getX(), verticalSlider.leftHandle.getY(), getHeight(), false, sourceBitmap.getDensity());
            task.execute();
        } catch (Exception e) {
        }

    }

    public void applyCircularBlur(boolean force) {

        circleView.invalidate();
        try {

            PointF circlePosition = new PointF(circleView.getX(),
                    circleView.getY());

            Point scaledDimensions = new Point();

            // The measured size is multiplied by the scale, since scaling a view does not change
            // getWidth or getHeight.
            scaledDimensions.x = Math.round(circleView.getWidth()
                    * circleView.getScaleX());
            scaledDimensions.y = Math.round(circleView.getHeight()
                    * circleView.getScaleY());

            float currentSize = 0;
            float outRadius, innerRadius;

            // Uses the same radius formulas as CircleView so the mask's rings match the drawn
            // ones. 341 scaled by 1.5 rounds to 512, which gives a half-size of 256, an outer
            // radius of 251 and an inner radius of 188.25.
            currentSize = ((scaledDimensions.x > scaledDimensions.y) ? scaledDimensions.y : scaledDimensions.x) / 2.0F;

            outRadius = circleView.computeOuterRadius(currentSize);
            innerRadius = circleView.computeInnerRadius(outRadius);

            // setBlurAmount and setBlurMode pass false, so after the circle is resized only a
            // forced call builds a mask of the new size.
            if (circularMask == null || force) {
                circularMask = new CircularMask(scaledDimensions.x,
                        scaledDimensions.y, outRadius, innerRadius, sourceBitmap.getDensity());
            }

            BlurTask task = new BlurTask(context, this, circularMask, (int) blurAmount, sourceBitmap, blurredBitmap, circlePosition.x,
                    circlePosition.y, circleView.getWidth(), false, sourceBitmap.getDensity());
            task.execute();
        } catch (Exception e) {
        }
    }

    /**
     * While the brush view is visible, its own amount wins over the stored one; getBrushSize works
     * the same way.
     */
    public float getBlurAmount() {
        if (brushView != null && brushView.getVisibility() == VISIBLE) {
            return brushView.getBlurAmount();
        }

        return blurAmount;
    }

    public BlurMode getBlurMode() {
        return blurMode;
    }

    public float getBrushSize() {
        if (brushView != null && brushView.getVisibility() == VISIBLE)
            return brushView.getBrushSize();

        return brushSize;
    }

    /**
     * Forwards the value to the brush view, rebuilds the full-image blur from sourceBitmap, then
     * reruns the active mode's blur so the shown image uses the new amount. Brush mode only gets
     * the forwarded value.
     */
    public void setBlurAmount(float value) {
        blurAmount = value;

        if (brushView != null)
            brushView.setBlurAmount(value);

        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
        }
        blurredBitmap = BitmapBlur.blurBitmap(sourceBitmap, this.getContext(), value, sourceBitmap.getDensity());

        if (blurMode == BlurMode.CIRCULAR) {
            applyCircularBlur(false);
        } else if (blurMode == BlurMode.LINEAR_H) {
            applyHorizontalBlur(0);
        } else if (blurMode == BlurMode.LINEAR_V) {
            applyVerticalBlur(0);
        }
    }

    /**
     * blurMode is assigned first because attachModeListeners and setHandlesVisible switch on it.
     * Each non-brush mode shows its control, hides the others, and stops brush drawing. It then
     * resets the image to the plain source and starts a blur whose result replaces that image in
     * onResult.
     */
    public void setBlurMode(BlurMode mode) {

        blurMode = mode;

        switch (mode) {
            case BRUSH:

                circleView.setVisibility(INVISIBLE);
                verticalSlider.setVisibility(INVISIBLE);
                horizontalSlider.setVisibility(INVISIBLE);


                brushView.setVisibility(VISIBLE);
                brushView.enableDrawing();
                brushView.invalidate();

                imageView.setOnTouchListener(null);

                horizontalSlider.setOnTouchListener(null);
                verticalSlider.setOnTouchListener(null);
                horizontalSlider.cancelFade();
                verticalSlider.cancelFade();
                circleView.cancelFade();

                imageView.setImageBitmap(sourceBitmap);
                break;

            case LINEAR_H:

                horizontalSlider.setVisibility(VISIBLE);

                this.attachModeListeners();
                setHandlesVisible(true);

                brushView.setVisibility(INVISIBLE);
                verticalSlider.setVisibility(INVISIBLE);
                circleView.setVisibility(INVISIBLE);

                brushView.disableDrawing();
                brushView.invalidate();

                imageView.setImageBitmap(sourceBitmap);

                applyHorizontalBlur(0);
                break;

            case LINEAR_V:

                verticalSlider.setVisibility(VISIBLE);

                this.attachModeListeners();

                setHandlesVisible(true);

                brushView.setVisibility(INVISIBLE);
                horizontalSlider.setVisibility(INVISIBLE);
                circleView.setVisibility(INVISIBLE);

                brushView.disableDrawing();
                brushView.invalidate();

                imageView.setImageBitmap(sourceBitmap);
                applyVerticalBlur(0);
                break;

            case CIRCULAR:

                circleView.setVisibility(VISIBLE);

                this.attachModeListeners();

                setHandlesVisible(true);

                brushView.setVisibility(INVISIBLE);
                horizontalSlider.setVisibility(INVISIBLE);
                verticalSlider.setVisibility(INVISIBLE);

                brushView.disableDrawing();
                brushView.invalidate();

                imageView.setImageBitmap(sourceBitmap);

                applyCircularBlur(false);

                break;


        }
    }

    /**
     * The brush view takes a whole number, so the fraction is dropped there but kept here.
     */
    public void setBrushSize(float size) {
        brushSize = size;
        if (brushView != null)
            brushView.setBrushSize((int) size);
    }

    /**
     * Needs frameSize and scaledSize from the constructor. Lays the panel out at the image's fit
     * for the ratio, then scales it up to the frame's fit. For a 1080x1920 frame, a 1024x683 image
     * and ratio 1.5, the frame fit is 1080x720 and the image fit is 1024x683, so the scales are
     * about 1.055 and 1.054.
     */
    public void setUpFrame(float ratio) {

        Point frameScaledDimensions = scalePoint(ratio, frameSize);
        Point imageViewScaled = scalePoint(ratio, scaledSize);

        int scaledWidth = imageViewScaled.x;
        int scaledHeight = imageViewScaled.y;


        float ratioWidth = (float) frameScaledDimensions.x / (float) imageViewScaled.x;
        float ratioHeight = (float) frameScaledDimensions.y / (float) imageViewScaled.y;

        // New params are built for the parent's type so that centered gravity takes effect; any
        // other parent gets plain params with no gravity.
        if (getLayoutParams() == null) {

            ViewGroup.LayoutParams params = null;

            if (getParent() instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);
                ((FrameLayout.LayoutParams)params).gravity = Gravity.CENTER;
            } else if (getParent() instanceof LinearLayout) {
                params = new LinearLayout.LayoutParams(scaledWidth, scaledHeight);
                ((LinearLayout.LayoutParams)params).gravity = Gravity.CENTER;
            } else {
                params = new ViewGroup.LayoutParams(scaledWidth, scaledHeight);
            }


            this.setLayoutParams(params);
        } else {
            getLayoutParams().height = scaledHeight;
            getLayoutParams().width = scaledWidth;
        }


        // The pivot is left at its default, the view's center, so the panel grows around its
        // middle.
        setScaleX(ratioWidth);
        setScaleY(ratioHeight);
        requestLayout();

        invalidate();

    }

    public enum BlurMode {
        CIRCULAR, LINEAR_H, LINEAR_V, BRUSH,
    }


}
