/*
 * Feeds each intercepted touch over a RecyclerView child to a GestureDetector, reporting a
 * completed tap as onItemClick and a long press as onItemLongClick, each with the child under the
 * touch.
 */
package com.ZensaLio.CutPastePhotosEditor.helpers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a RecyclerView into item click and long-click callbacks. The position passed is
 * whatever recyclerView.getChildAdapterPosition returns for the child under the touch.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    private ItemClickCallback listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickCallback listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());

        // Because of the short-circuit, the detector only sees events over a child while a
        // listener is set; a gesture that starts between items never reaches it, so it cannot
        // yield a long press either.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }

        // Never claims the gesture, so the RecyclerView still scrolls and its children still
        // receive touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
