/*
 * Pairs an integer index with a text label in a small mutable holder. The nested PathSegment pairs
 * a graphics Path with the x and y of one point.
 */
package com.ZensaLio.CutPastePhotosEditor.layout;

import android.graphics.Path;

public class IndexedLabel {
    int index;
    String label;

    public static class PathSegment {
        public Path path = new Path();
        public float pointX;
        public float pointY;

        /**
         * The constructor replaces the Path made by the field initializer with the caller's
         * object, so the segment and the caller share one Path and later edits to it show through.
         */
        public PathSegment(Path path, float pointX, float pointY) {
            this.path = path;
            this.pointX = pointX;
            this.pointY = pointY;
        }

        public Path getPath() {
            return this.path;
        }

        public float getPointX() {
            return this.pointX;
        }

        public float getPointY() {
            return this.pointY;
        }
    }

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
