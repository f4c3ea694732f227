/*
 * Runs the same timed fade as the layout version, but on a plain View. resetTimer() cancels queued
 * fades and the current animation, then posts a runnable that starts the fade-out after timeout
 * milliseconds (3000 by default). When the fade ends, only a PanelListener parent is notified with
 * false, and no queued work is cleared at that point. The Handler made at construction runs all
 * delayed work on the constructing thread's looper.
 */
package com.mibenex.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mibenex.AppResources;

public class AutoFadeView extends View {
    private int timeout = 3000;
    /**
     * Holds every pending fade, and cancelFade removes them all at once by passing a null token.
     */
    private Handler handler;

    private Animation fadeOutAnimation;
    public AutoFadeView(Context context)
    {
        super(context);

        init();
    }


    private void init() {
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), AppResources.anim.fadeout);

        handler = new Handler();
    }

    /**
     * Calls at 0 ms and 1000 ms leave one fade, which starts at 4000 ms.
     */
    public void resetTimer()
    {
        cancelFade();

        scheduleFadeOut();
    }

    public void notifyParent(boolean visible){
        if (getParent() instanceof PanelListener)
            ((PanelListener)getParent()).setHandlesVisible(visible);
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }

    public void scheduleFadeOut() {

        // Skipped in the layout editor preview, so no fade is queued there.
        if (!isInEditMode())
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    startAnimation(fadeOutAnimation);

                    if (getAnimation() != null)
                        getAnimation().setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                notifyParent(false);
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

        // Only delays of at least 1 ms are accepted. A new delay applies to fades scheduled
        // afterwards, not to one already posted.
        if(timeout < 1)
            throw new IllegalArgumentException("Timeout must be longer than 0");

        this.timeout = timeout;
    }
}
