package com.mibenex.lib.core.mask;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * A full-width band, opaque in the middle and fading out over a tenth of its height at the top
 * and at the bottom (a tenth of the full height is the handle height).
 */
public class HorizontalMask extends BlurMask {

    public HorizontalMask(int width, int height, int density) {
        fill(width, height, density, new LinearGradient(0, 0, 0, height,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0, 0.1f, 0.9f, 1}, Shader.TileMode.CLAMP));
    }
}
