package com.mibenex.lib.core.mask;

/**
 * A mask painted with the brush; BlurTask places it at x = 0.
 */
public class BrushMask extends BlurMask {
}
