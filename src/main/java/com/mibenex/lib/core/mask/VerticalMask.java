package com.mibenex.lib.core.mask;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * A full-height band, opaque in the middle and fading out over featherWidth at the left and at
 * the right.
 */
public class VerticalMask extends BlurMask {

    public VerticalMask(int width, int height, int featherWidth, int density) {
        float f = Math.min((float) featherWidth / width, 0.5f);
        fill(width, height, density, new LinearGradient(0, 0, width, 0,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0, f, 1 - f, 1}, Shader.TileMode.CLAMP));
    }
}
