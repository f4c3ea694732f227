package com.mibenex.lib.core.mask;

import android.graphics.Color;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Opaque inside innerRadius, fading to transparent at outerRadius, centred in width x height.
 */
public class CircularMask extends BlurMask {

    public CircularMask(int width, int height, float outerRadius, float innerRadius, int density) {
        fill(width, height, density, new RadialGradient(width / 2f, height / 2f, outerRadius,
                new int[]{Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0, innerRadius / outerRadius, 1}, Shader.TileMode.CLAMP));
    }
}
