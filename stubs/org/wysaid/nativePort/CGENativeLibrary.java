// Plain stand-in for android-gpuimage-plus's CGENativeLibrary (org.wysaid), written for this project: no native
// library. Of a filter config it applies the "@adjust" rules brightness, contrast, saturation, exposure and hue
// (in their order, as one colour matrix, mixed with the original by the intensity) and passes the other rules over.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class CGENativeLibrary {
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    // images are loaded only for the rules passed over, so the callback is not needed
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
    }

    /** A new bitmap: the input filtered by the config's adjust rules at the given intensity (0..1). */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        ColorMatrix matrix = new ColorMatrix();
        for (String rule : config.split("@")) {
            String[] t = rule.trim().split("\\s+");
            if (t.length < 3 || !t[0].equals("adjust")) continue;
            float v;
            try {
                v = Float.parseFloat(t[2]);
            } catch (NumberFormatException e) {
                continue;
            }
            ColorMatrix step = new ColorMatrix();
            switch (t[1]) {
                case "brightness":
                    step.set(new float[]{1, 0, 0, 0, v * 255, 0, 1, 0, 0, v * 255, 0, 0, 1, 0, v * 255, 0, 0, 0, 1, 0});
                    break;
                case "contrast":
                    float o = 128 * (1 - v);
                    step.set(new float[]{v, 0, 0, 0, o, 0, v, 0, 0, o, 0, 0, v, 0, o, 0, 0, 0, 1, 0});
                    break;
                case "saturation":
                    step.setSaturation(v);
                    break;
                case "exposure":
                    float k = (float) Math.pow(2, v);
                    step.setScale(k, k, k, 1);
                    break;
                case "hue":
                    float c = (float) Math.cos(Math.toRadians(v)), s = (float) Math.sin(Math.toRadians(v));
                    step.set(new float[]{
                            .213f + c * .787f - s * .213f, .715f - c * .715f - s * .715f, .072f - c * .072f + s * .928f, 0, 0,
                            .213f - c * .213f + s * .143f, .715f + c * .285f + s * .140f, .072f - c * .072f - s * .283f, 0, 0,
                            .213f - c * .213f - s * .787f, .715f - c * .715f + s * .715f, .072f + c * .928f + s * .072f, 0, 0,
                            0, 0, 0, 1, 0});
                    break;
                default:
                    continue;
            }
            matrix.postConcat(step);
        }
        float[] m = matrix.getArray();
        float[] id = new ColorMatrix().getArray();
        for (int n = 0; n < 20; n++) m[n] = id[n] + (m[n] - id[n]) * intensity;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int n = 0; n < px.length; n++) {
            int a = px[n] >>> 24, r = px[n] >> 16 & 255, g = px[n] >> 8 & 255, b = px[n] & 255;
            px[n] = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24
                    | clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16
                    | clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8
                    | clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
