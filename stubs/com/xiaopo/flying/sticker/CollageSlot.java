// Collage slot of the StickerView fork (com.xiaopo.flying.sticker), written for this project: a place with its x, y,
// width, height and angle in a square of a given side; the lists FOR_2..FOR_9 hold the slots for 2..9 pictures,
// laid out as a grid with the pictures turned a little to alternate sides.
package com.xiaopo.flying.sticker;

import java.util.ArrayList;
import java.util.List;

public class CollageSlot {
    private static final float SIDE = 1000, MARGIN = 30;
    public static final List<CollageSlot> FOR_2 = grid(2), FOR_3 = grid(3), FOR_4 = grid(4), FOR_5 = grid(5), FOR_6 = grid(6),
            FOR_7 = grid(7), FOR_8 = grid(8), FOR_9 = grid(9);
    private final float x, y, w, ht, angle;

    private CollageSlot(float x, float y, float w, float ht, float angle) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.ht = ht;
        this.angle = angle;
    }

    private static List<CollageSlot> grid(int count) {
        int cols = (int) Math.ceil(Math.sqrt(count)), rows = (count + cols - 1) / cols;
        float cw = SIDE / cols, ch = SIDE / rows;
        List<CollageSlot> slots = new ArrayList<>();
        for (int s = 0; s < count; s++)
            slots.add(new CollageSlot(s % cols * cw + MARGIN, s / cols * ch + MARGIN, cw - 2 * MARGIN, ch - 2 * MARGIN, s % 2 == 0 ? -4 : 4));
        return slots;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return w;
    }

    public float getHeight() {
        return ht;
    }

    public float getAngle() {
        return angle;
    }

    public float getSide() {
        return SIDE;
    }
}
