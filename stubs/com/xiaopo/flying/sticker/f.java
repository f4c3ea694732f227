// Collage slot of the StickerView fork (com.xiaopo.flying.sticker), written for this project: a place x a(), y b(),
// width c(), height d() and angle e() in a square of side f(); the lists h..o hold the slots for 2..9 pictures,
// laid out as a grid with the pictures turned a little to alternate sides.
package com.xiaopo.flying.sticker;

import java.util.ArrayList;
import java.util.List;

public class f {
    private static final float SIDE = 1000, MARGIN = 30;
    public static final List<f> h = grid(2), i = grid(3), j = grid(4), k = grid(5), l = grid(6), m = grid(7), n = grid(8), o = grid(9);
    private final float x, y, w, ht, angle;

    private f(float x, float y, float w, float ht, float angle) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.ht = ht;
        this.angle = angle;
    }

    private static List<f> grid(int count) {
        int cols = (int) Math.ceil(Math.sqrt(count)), rows = (count + cols - 1) / cols;
        float cw = SIDE / cols, ch = SIDE / rows;
        List<f> slots = new ArrayList<>();
        for (int s = 0; s < count; s++)
            slots.add(new f(s % cols * cw + MARGIN, s / cols * ch + MARGIN, cw - 2 * MARGIN, ch - 2 * MARGIN, s % 2 == 0 ? -4 : 4));
        return slots;
    }

    public float a() {
        return x;
    }

    public float b() {
        return y;
    }

    public float c() {
        return w;
    }

    public float d() {
        return ht;
    }

    public float e() {
        return angle;
    }

    public float f() {
        return SIDE;
    }
}
