/*
 * Checks CircularMask with BitmapBlur.applyMask on an opaque red 200×200 photo. The photo is built
 * from pixel data, so it is immutable. The same mask and source go through two passes, which must
 * give the same result and leave the source unrecycled.
 */
package com.mibenex.lib.core.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mibenex.core.BitmapBlur;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularMaskTest {

    // the blur panel keeps its mask and its (decoded, immutable) source for the next pass
    @Test
    public void keepsTheCentreClearsBeyondTheOuterRadiusAndCanBeReused() {
        int[] red = new int[200 * 200];
        Arrays.fill(red, Color.RED);
        Bitmap source = Bitmap.createBitmap(red, 200, 200, Bitmap.Config.ARGB_8888);
        // The constructor arguments are used as given. With the mask placed at offset (50,50), the
        // photo's (50,50) and (50,22) must stay red, while the corner (3,3) comes out transparent.
        CircularMask mask = new CircularMask(100, 100, 50, 30, 0);
        for (int pass = 0; pass < 2; pass++) {
            Bitmap sharp = BitmapBlur.applyMask(source, mask.getBitmap(), 50, 50);
            assertEquals(Color.RED, sharp.getPixel(50, 50));
            assertEquals(Color.RED, sharp.getPixel(50, 22));
            assertEquals(0, Color.alpha(sharp.getPixel(3, 3)));
        }
        // applyMask must not recycle its source, even after two passes.
        assertFalse(source.isRecycled());
        // a mask larger than the photo is scaled down to it
        assertEquals(Color.RED, BitmapBlur.applyMask(source, new CircularMask(400, 400, 200, 120, 0).getBitmap(), 0, 0).getPixel(100, 100));
    }
}
