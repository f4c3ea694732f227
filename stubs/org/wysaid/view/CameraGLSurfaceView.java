// Plain stand-in for android-gpuimage-plus's CameraGLSurfaceView (org.wysaid.view), written for this project: no
// camera is opened; the preview is a plain grey view; flash, focus and switch calls are accepted; the OnCreateCallback
// runs once the view is attached.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.camera.CameraInstance;

public class CameraGLSurfaceView extends View {
    static final int PREVIEW_COLOR = Color.GRAY;

    public interface OnCreateCallback {
        void createOver();
    }

    public interface ReleaseOKCallback {
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap);
    }

    private boolean backCamera = true;
    private OnCreateCallback created;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PREVIEW_COLOR);
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        created = callback;
        if (isAttachedToWindow()) post(callback::createOver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created != null) post(created::createOver);
    }

    public void presetCameraForward(boolean back) {
        backCamera = back;
    }

    public boolean isCameraBackForward() {
        return backCamera;
    }

    public void switchCamera() {
        backCamera = !backCamera;
    }

    public void presetRecordingSize(int width, int height) {
    }

    /**
     * Returns true for every mode; the library's version can return false when the camera can't
     * take the mode.
     */
    public boolean setFlashLightMode(String mode) {
        return true;
    }

    // reports success
    public void focusAtPoint(float x, float y, Camera.AutoFocusCallback callback) {
        // Ignores the point and passes a null Camera, where the library's version focuses the real
        // camera.
        post(() -> callback.onAutoFocus(true, null));
    }

    public CameraInstance cameraInstance() {
        return CameraInstance.getInstance();
    }

    public void release(ReleaseOKCallback callback) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setZOrderMediaOverlay(boolean overlay) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
