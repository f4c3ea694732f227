/*
 * Holds template layout data whose numeric ids come from string names: each template, slot and
 * item id strips a letter and adds a fixed offset. The two constructors fill different field sets,
 * leaving the rest null or zero, and CellMetrics derives border and inset sizes for a cell.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import android.graphics.Point;

import java.util.ArrayList;

public class Template2 {
    ArrayList<ImageSlot> layers;
    Margin margin;
    Point origin;
    float radius;
    float rotation;
    float scaleX;
    float scaleY;
    int templateId;
    ItemIds ids;
    public enum ViewType {
        IMAGE_VIEW,
        FRAME_LAYOUT,
        LINEAR_LAYOUT,
        CUSTOM_LINEAR_LAYOUT,
        CONSTRAINT_LAYOUT
    }

    public static class CellMetrics {
        int height;
        int offsetX;
        int offsetY;
        int width;

        /**
         * width and height both become the rounded border, not a cell size. Example: outerSize
         * 100, targetSize 50, border 10 gives (100 - 20) * 50 / 100 = 40, then (50 - 40) / 2 = 5
         * for both offsets. An outerSize of 0 makes the division non-finite; Math.round turns NaN
         * into 0 and infinities into int limits.
         */
        public CellMetrics(float outerSize, float targetSize, float border) {
            this.width = Math.round(border);
            this.height = Math.round(border);
            // targetSize scaled by the share of outerSize left after both borders
            float inset = (targetSize - ((outerSize - (border * 2.0f)) * targetSize) / outerSize) / 2.0f;
            this.offsetX = Math.round(inset);
            this.offsetY = Math.round(inset);
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public int getOffsetX() {
            return this.offsetX;
        }

        public int getOffsetY() {
            return this.offsetY;
        }
    }

    public static class ImageSlot {
        int imageId;
        int order;
        int resourceId;
        String tag;
        ViewType viewType = ViewType.IMAGE_VIEW;

        public ImageSlot(String name, int resourceId, String tag, int order) {
            // Every "img" is removed and the rest parsed, so "img3" gives 10000003; any other
            // leftover text throws NumberFormatException. viewType is not set here and stays
            // IMAGE_VIEW.
            this.imageId = Integer.parseInt(name.replace("img", "")) + 10000000;
            this.resourceId = resourceId;
            this.tag = tag;
            this.order = order;
        }
    }

    public static class Margin {
        int bottom;
        int left;
        int right;
        int top;

        public Margin(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public static class ItemIds {
        int firstId;
        int fourthId;
        int secondId;
        int thirdId;

        public ItemIds(String first, String second, String third, String fourth) {
            setFirstId(first.trim());
            setSecondId(second.trim());
            setThirdId(third.trim());
            setFourthId(fourth.trim());
        }

        public void setFirstId(String value) {
            // Same rule in all four setters: a one-character value is parsed as is, so "3" gives
            // 3; longer values lose every "G" and gain 100000, so "G12" and "12" both give 100012.
            // Setters don't trim, so padded text passed directly throws NumberFormatException.
            this.firstId = value.length() == 1 ? Integer.parseInt(value) : Integer.parseInt(value.replace("G", "")) + 100000;
        }

        public void setSecondId(String value) {
            this.secondId = value.length() == 1 ? Integer.parseInt(value) : Integer.parseInt(value.replace("G", "")) + 100000;
        }

        public void setThirdId(String value) {
            this.thirdId = value.length() == 1 ? Integer.parseInt(value) : Integer.parseInt(value.replace("G", "")) + 100000;
        }

        public void setFourthId(String value) {
            this.fourthId = value.length() == 1 ? Integer.parseInt(value) : Integer.parseInt(value.replace("G", "")) + 100000;
        }
    }

    public Template2(String name, int x, int y, float scaleY, float rotation, float radius, float scaleX, ArrayList<ImageSlot> layers) {
        this.origin = new Point(x, y);
        // Strips every "F" and adds 1000, so "F12" gives 1012. Argument order puts scaleY before
        // rotation and radius, scaleX last; ids and margin stay null.
        this.templateId = Integer.parseInt(name.replace("F", "")) + 1000;
        this.radius = radius;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.layers = layers;
    }

    public Template2(String name, ArrayList<ImageSlot> layers, ItemIds ids, Margin margin) {
        // Leaves origin null, and rotation, radius and both scales at zero.
        this.templateId = Integer.parseInt(name.replace("F", "")) + 1000;
        this.layers = layers;
        this.ids = ids;
        this.margin = margin;
    }
}
