// Plain stand-in for android-gpuimage-plus's ImageGLSurfaceView (org.wysaid), written for this project: a plain view
// showing its bitmap filtered by CGENativeLibrary's stand-in, fitted to the view (the only display mode used).
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageGLSurfaceView extends View {
    public enum DisplayMode {DISPLAY_ASPECT_FIT}

    public interface OnSurfaceCreatedCallback {
        void surfaceCreatedOK();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    private Bitmap source, shown;
    private String config = "";
    private float intensity = 1;
    private OnSurfaceCreatedCallback created;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callback runs once the view is attached (posted), like the GL surface's creation. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        created = callback;
        if (isAttachedToWindow()) post(callback::surfaceCreatedOK);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created != null) post(created::surfaceCreatedOK);
    }

    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        refilter();
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
        refilter();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        refilter();
    }

    public void setDisplayMode(DisplayMode mode) {
    }

    /** Hands the callback a new bitmap of the filtered picture (null without a picture). */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(source == null ? null : CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity));
    }

    private void refilter() {
        shown = source == null ? null : CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown == null) return;
        float k = Math.min((float) getWidth() / shown.getWidth(), (float) getHeight() / shown.getHeight());
        float w = shown.getWidth() * k, h = shown.getHeight() * k;
        canvas.drawBitmap(shown, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), null);
    }
}
