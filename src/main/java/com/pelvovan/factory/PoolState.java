package com.pelvovan.factory;

/**
 * Whether a pooled object is in its pool (recycled) or handed out.
 */
public class PoolState {
    private boolean recycled;

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
