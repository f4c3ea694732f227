// Replacement for the support library's RenderScript context (android.support.v8.renderscript), written for this
// project: the blur runs in Java (ScriptIntrinsicBlur), so the context holds nothing.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
