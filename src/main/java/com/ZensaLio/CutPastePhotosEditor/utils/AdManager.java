package com.ZensaLio.CutPastePhotosEditor.utils;

import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;

/**
 * Click guard and view animations. While a click is being animated, busy is true and further
 * clicks through handleClick are ignored.
 */
public class AdManager {
    private static AdManager instance;
    public boolean busy;
    public boolean isActive;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /** Plays the click animation, then hands the view to the listener. */
    public void handleClick(final View view, final ItemClickListener listener) {
        if (busy) return;
        busy = true;
        animateClick(view, new Runnable() {
            @Override
            public void run() {
                busy = false;
                listener.onItemClick(view);
            }
        });
    }

    /** Shrinks the view a little and back; endAction (may be null) runs at the end. */
    public void animateClick(final View view, final Runnable endAction) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80).withEndAction(endAction);
            }
        });
    }

    public void hideView(final View view, final Runnable endAction) {
        view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                if (endAction != null) endAction.run();
            }
        });
    }

    public void showView(View view, Runnable endAction) {
        // Cancelling first stops a pending hide, so its end action cannot hide the view later.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200).withEndAction(endAction);
    }
}
