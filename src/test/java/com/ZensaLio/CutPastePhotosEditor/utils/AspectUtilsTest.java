/*
 * Checks that AspectUtils.fitToRatio fits a ratio into a box by its tighter side. For example,
 * 0.75 in 1000×1000 gives 750×1000, and 2 in 1000×800 gives 1000×500.
 */
package com.ZensaLio.CutPastePhotosEditor.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AspectUtilsTest {

    @Test
    public void fitsARatioIntoABoxByItsTighterSide() {
        assertEquals(new Point(750, 1000), AspectUtils.fitToRatio(0.75f, new Point(1000, 1000)));
        assertEquals(new Point(1000, 500), AspectUtils.fitToRatio(2f, new Point(1000, 800)));
    }
}
