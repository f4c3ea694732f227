// Replacement for the support library's ScriptIntrinsicBlur (android.support.v8.renderscript), written for this
// project: a Gaussian blur of the given radius done in Java as three box blurs of matching spread, each across then
// down, on premultiplied colours with the edges clamped.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
    private float radius = 5;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.width, h = input.height, n = w * h;
        float sigma = 0.4f * radius + 0.6f;
        int box = (int) Math.round((Math.sqrt(4 * sigma * sigma + 1) - 1) / 2);
        int[] alpha = new int[n], c = new int[n], tmp = new int[n];
        for (int p = 0; p < n; p++) alpha[p] = input.pixels[p] >>> 24;
        blur3(alpha, tmp, w, h, box);
        for (int p = 0; p < n; p++) output.pixels[p] = alpha[p] << 24;
        for (int shift = 0; shift < 24; shift += 8) {
            for (int p = 0; p < n; p++) c[p] = (input.pixels[p] >> shift & 255) * (input.pixels[p] >>> 24) / 255;
            blur3(c, tmp, w, h, box);
            for (int p = 0; p < n; p++) output.pixels[p] |= (alpha[p] == 0 ? 0 : Math.min(255, c[p] * 255 / alpha[p])) << shift;
        }
    }

    private static void blur3(int[] c, int[] tmp, int w, int h, int box) {
        for (int pass = 0; pass < 3; pass++) {
            blur(c, tmp, w, h, 1, w, box);
            blur(tmp, c, h, w, w, 1, box);
        }
    }

    /** Box blur of every line of src into dst: len pixels a line, step apart, lines lineStep apart. */
    private static void blur(int[] src, int[] dst, int len, int lines, int step, int lineStep, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep, sum = 0;
            for (int i = -r; i <= r; i++) sum += src[base + Math.max(0, Math.min(len - 1, i)) * step];
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (sum + r) / (2 * r + 1);
                sum += src[base + Math.min(len - 1, i + r + 1) * step] - src[base + Math.max(0, i - r) * step];
            }
        }
    }
}
