// Plain stand-in for android-gpuimage-plus's CameraGLSurfaceView (org.wysaid.view.a_2), written for this project
// under the names its callers use: no camera is opened; the preview is a plain grey view; flash, focus and switch
// calls are accepted; a_3 (OnCreateCallback) runs once the view is attached.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class a_2 extends View {
    static final int PREVIEW_COLOR = Color.GRAY;

    // OnCreateCallback
    public interface a_3 {
        void a();
    }

    // ReleaseOKCallback
    public interface b_2 {
    }

    // TakePictureCallback
    public interface c {
        void a(Bitmap bitmap);
    }

    private boolean backCamera = true;
    private a_3 created;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PREVIEW_COLOR);
    }

    public void setOnCreateCallback(a_3 callback) {
        created = callback;
        if (isAttachedToWindow()) post(callback::a);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created != null) post(created::a);
    }

    // presetCameraForward
    public void a(boolean back) {
        backCamera = back;
    }

    // isCameraBackForward
    public boolean a() {
        return backCamera;
    }

    // switchCamera
    public void e() {
        backCamera = !backCamera;
    }

    // presetRecordingSize
    public void a(int width, int height) {
    }

    // setFlashLightMode
    public boolean a(String mode) {
        return true;
    }

    // focusAtPoint: reports success
    public void a(float x, float y, Camera.AutoFocusCallback callback) {
        post(() -> callback.onAutoFocus(true, null));
    }

    // cameraInstance
    public org.wysaid.a.a_2 b() {
        return org.wysaid.a.a_2.a();
    }

    // release
    public void a(b_2 callback) {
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
