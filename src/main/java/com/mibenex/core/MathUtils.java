package com.mibenex.core;

public class MathUtils {

    // keeps an area of areaSize starting at offset inside [0, maxSize]
    public static float clampOffset(float offset, float maxSize, float areaSize) {
        // Example: offset 90, maxSize 100, areaSize 20 gives 80; an offset of -5 gives 0.
        if (offset < 0) {
            offset = 0;
        }

        if (offset + areaSize >= maxSize) {
            offset = maxSize - areaSize;
        }
        return offset;
    }
}
