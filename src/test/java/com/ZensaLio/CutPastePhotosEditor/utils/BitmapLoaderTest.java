/*
 * Exercises BitmapLoader on cut-out style images: trimming a transparent margin, a PNG round trip
 * through the cache directory, and decoding to fit within a size limit.
 */
package com.ZensaLio.CutPastePhotosEditor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    /**
     * A 100×80 ARGB_8888 bitmap, fully transparent at creation, with an opaque red 30×30 square
     * covering x 20 to 49 and y 10 to 39.
     */
    private Bitmap redSquareOnTransparent() {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 40; y++) for (int x = 20; x < 50; x++) bitmap.setPixel(x, y, Color.RED);
        return bitmap;
    }

    /**
     * Every call returns the same path, so each test overwrites t.png.
     */
    private String tempPng() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.png").getPath();
    }

    @Test
    public void trimsACutOutToItsContent() {
        Bitmap source = redSquareOnTransparent();
        Bitmap trimmed = BitmapLoader.cropBitmap(source);
        // Trimming must return a new bitmap sized to the square, whose top-left pixel is the
        // square's first red pixel.
        assertNotSame(source, trimmed);
        assertEquals(30, trimmed.getWidth());
        assertEquals(30, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
    }

    @Test
    public void pngKeepsTransparency() {
        String path = BitmapLoader.getInstance().saveBitmap(redSquareOnTransparent(), tempPng());
        Bitmap read = BitmapLoader.getInstance().loadBitmap(path);
        // (0,0) lies outside the square and must read back fully transparent, and (20,10) is the
        // square's top-left corner.
        assertEquals(0, Color.alpha(read.getPixel(0, 0)));
        assertEquals(Color.RED, read.getPixel(20, 10));
    }

    @Test
    public void decodesFittedInsideTheBox() {
        String path = BitmapLoader.getInstance().saveBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), tempPng());
        // A 400×200 image limited to 100×100 keeps its 2:1 ratio. Width is the tighter side, so
        // the result is 100×50.
        Bitmap read = BitmapLoader.getInstance().loadBitmap(path, 100, 100);
        assertEquals(100, read.getWidth());
        assertEquals(50, read.getHeight());
    }
}
