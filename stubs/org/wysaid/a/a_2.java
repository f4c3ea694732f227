// Plain stand-in for android-gpuimage-plus's CameraInstance (org.wysaid.a.a_2), written for this project under the
// names its callers use: there is no camera device to open, stop or focus.
package org.wysaid.a;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    // getInstance
    public static a_2 a() {
        return INSTANCE;
    }

    // stopCamera
    public void f() {
    }

    // setFocusMode
    public void a(String mode) {
    }
}
