/*
 * Keeps a frame layout on screen for a fixed delay and then fades it out. show() clears any queued
 * fade and any running animation, then posts a runnable that starts the fade-out animation from
 * app resources after timeout milliseconds (3000 by default). When that animation ends, a parent
 * that implements PanelListener is told the handles are hidden, and any remaining queued work is
 * dropped. All timing runs through the one Handler made during construction, which uses the
 * constructing thread's looper.
 */
package com.mibenex.view;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.mibenex.AppResources;

public class AutoFadeLayout extends FrameLayout {

    private int timeout = 3000;

    /**
     * Every fade runnable is posted here, so cancelFade can drop all of them with one call.
     */
    private Handler handler;

    private Animation fadeOutAnimation;

    public AutoFadeLayout(Context context)
    {
        super(context);

        init();
    }

    private void init() {
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), AppResources.anim.fadeout);
        handler = new Handler();
    }

    public void onHidden(){
        cancelFade();
    }

    public void notifyParent(boolean visible){
        if (getParent() instanceof PanelListener)
            ((PanelListener)getParent()).setHandlesVisible(visible);
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    /**
     * Cancelling first makes repeated calls restart the countdown instead of stacking fades: calls
     * at 0 ms and 2000 ms give one fade, at 5000 ms.
     */
    public void show()
    {
        cancelFade();

        scheduleFadeOut();
    }

    /**
     * Called on its own, this can queue a second fade beside one already pending. Nothing is
     * posted in the layout editor preview.
     */
    public void scheduleFadeOut() {

        if (!isInEditMode())
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    startAnimation(fadeOutAnimation);

                    // The same Animation object is reused, so each run replaces the listener set
                    // by the previous run.
                    if (getAnimation() != null)
                        getAnimation().setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                notifyParent(false);
                                onHidden();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                }
            }, timeout);
    }

    public void cancelFade()
    {
        handler.removeCallbacksAndMessages(null);

        if(getAnimation() != null)
            getAnimation().cancel();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }


    @Deprecated
    public void setTimeout(int timeout)
    {

        // Zero and negative values are rejected, so 1 ms is the smallest delay accepted.
        if(timeout < 1)
            throw new IllegalArgumentException("Timeout must be longer than 0");

        this.timeout = timeout;
    }
}
