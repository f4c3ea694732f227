// Plain stand-in for android-gpuimage-plus's CameraGLSurfaceViewWithTexture (org.wysaid), written for this project:
// the preview colour follows the filter; takePicture delivers, on the main thread, a plain picture of the preset size
// filtered by the given config.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;

import org.wysaid.nativePort.CGENativeLibrary;

public class CameraGLSurfaceViewWithTexture extends CameraGLSurfaceView {
    private int pictureWidth = 960, pictureHeight = 1280;
    private String config = "";
    private float intensity = 1;

    public CameraGLSurfaceViewWithTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterWithConfig(String config) {
        this.config = config;
        setBackgroundColor(plain(1, 1, config, intensity).getPixel(0, 0));
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        setBackgroundColor(plain(1, 1, config, intensity).getPixel(0, 0));
    }

    private static Bitmap plain(int width, int height, String config, float intensity) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PREVIEW_COLOR);
        Bitmap result = CGENativeLibrary.filterImage_MultipleEffects(picture, config, intensity);
        picture.recycle();
        return result;
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        // Stores the size as given and ignores isBigger; the library picks a supported camera size
        // near it.
        pictureWidth = width;
        pictureHeight = height;
    }

    public void takePicture(TakePictureCallback callback, Camera.ShutterCallback shutter, String config, float intensity, boolean mirrorFront) {
        if (shutter != null) shutter.onShutter();
        // Builds a plain grey picture and ignores mirrorFront, where the library captures from the
        // camera.
        Bitmap result = plain(pictureWidth, pictureHeight, config, intensity);
        post(() -> callback.takePictureOK(result));
    }
}
