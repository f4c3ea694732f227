/*
 * Checks that CutDrawView, given a photo and drawn once with no strokes, returns a different
 * bitmap object from getResultBitmap, so that recycling the result leaves the photo intact.
 */
package com.ZensaLio.CutPastePhotosEditor.cutImageTool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutDrawViewTest {

    // the cut-out screen recycles the result after saving it, while the view still shows the photo
    @Test
    public void resultWithoutStrokesIsACopyTheCallerMayRecycle() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        CutDrawView view = new CutDrawView(RuntimeEnvironment.getApplication());
        view.setOriginalBit(photo);
        // The view is laid out and drawn once before the result is requested, the same order a
        // screen shows it in.
        view.layout(0, 0, 100, 100);
        // The canvas is thrown away; only the view's state after a draw pass matters here.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        Bitmap result = view.getResultBitmap();
        assertNotSame(photo, result);
        result.recycle();
        // The photo must still be usable after the result is recycled, which assertNotSame alone
        // does not show.
        assertFalse(photo.isRecycled());
    }
}
