// Replacement for the support library's RenderScript Element (android.support.v8.renderscript), written for this
// project: only the 4 x 8-bit pixel element is used.
package android.support.v8.renderscript;

public class Element {
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
