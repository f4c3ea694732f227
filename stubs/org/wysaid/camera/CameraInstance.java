// Plain stand-in for android-gpuimage-plus's CameraInstance (org.wysaid.camera), written for this project: there is
// no camera device to open, stop or focus.
package org.wysaid.camera;

public class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public void stopCamera() {
    }

    public void setFocusMode(String mode) {
    }
}
