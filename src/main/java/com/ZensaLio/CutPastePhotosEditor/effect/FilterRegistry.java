package com.ZensaLio.CutPastePhotosEditor.effect;

import com.ZensaLio.CutPastePhotosEditor.R;

/**
 * The filters that the filter screen and the camera offer, and the effects the filter screen
 * applies. Callers treat positions above 5 as paid.
 */
public class FilterRegistry {

    public static Effect[] filters = {
            new Effect(R.drawable.filter_0, "Normal", "", true),
            new Effect(R.drawable.filter_1, "Bright", "@adjust brightness 0.12 @adjust contrast 1.05", true),
            new Effect(R.drawable.filter_2, "Vivid", "@adjust saturation 1.45 @adjust contrast 1.1", true),
            new Effect(R.drawable.filter_3, "Soft", "@adjust contrast 0.85 @adjust brightness 0.05 @adjust saturation 0.9", true),
            new Effect(R.drawable.filter_4, "Mono", "@adjust saturation 0 @adjust contrast 1.15", true),
            new Effect(R.drawable.filter_5, "Fade", "@adjust saturation 0.6 @adjust contrast 0.8 @adjust brightness 0.08", true),
            new Effect(R.drawable.filter_6, "Glow", "@adjust exposure 0.35 @adjust saturation 1.1", true),
            new Effect(R.drawable.filter_7, "Dusk", "@adjust exposure -0.3 @adjust hue 15 @adjust contrast 1.2", true),
            new Effect(R.drawable.filter_8, "Shift", "@adjust hue 200 @adjust saturation 1.2", true),
            new Effect(R.drawable.filter_9, "Punch", "@adjust contrast 1.35 @adjust saturation 1.3 @adjust brightness -0.05", true)
    };

    // slot 0 is the chosen filter; the others start at the neutral values, between minValue
    // (lowest) and maxValue (highest)
    public static Effect[] activeEffects = {
            filters[0],
            new Effect(0, "Brightness", "@adjust brightness %.2f", 0, -1, 1),
            new Effect(0, "Contrast", "@adjust contrast %.2f", 1, 0, 2),
            new Effect(0, "Saturation", "@adjust saturation %.2f", 1, 0, 2),
            new Effect(0, "Sharpen", "@adjust sharpen %.2f", 0, 0, 1)
    };
}
