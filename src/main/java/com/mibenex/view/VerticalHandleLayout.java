/*
 * Places two DashedHandleViews in a fading layout, one at the top and one at the bottom. Each is
 * full width and handleHeight tall, with its own VerticalTouchListener. The bottom one is flipped
 * on both axes, so its solid line sits on its top edge and both solid lines face inward.
 * updateHandles stores the two positions and reports the height between them to a PanelListener
 * parent through applyHorizontalBlur.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;

import com.mibenex.touch.VerticalTouchListener;

public class VerticalHandleLayout extends AutoFadeLayout {

    public final String topTag = "top";
    public final String bottomTag = "bottom";
    public DashedHandleView topHandle;

    public DashedHandleView bottomHandle;

    PointF topPosition, bottomPosition;
    int handleHeight;

    public VerticalHandleLayout(Context context, int handleHeight) {
        super(context);
        this.handleHeight = handleHeight;

        topHandle = new DashedHandleView(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, handleHeight);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        topHandle.setLayoutParams(layoutParams);
        topHandle.setTag(topTag);

        this.addView(topHandle);

        topHandle.setOnTouchListener(new VerticalTouchListener());

        bottomHandle = new DashedHandleView(context);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, handleHeight);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        bottomHandle.setLayoutParams(layoutParams);
        bottomHandle.setScaleX(-1f);
        bottomHandle.setScaleY(-1f);
        bottomHandle.setTag(bottomTag);

        this.addView(bottomHandle);

        bottomHandle.setOnTouchListener(new VerticalTouchListener());
    }

    /**
     * A null argument falls back to that handle's current position. The height runs from the top
     * handle's top edge to the bottom handle's bottom edge, so top y 50, bottom y 900 and height
     * 40 give 890.
     */
    public void updateHandles(PointF topPosition, PointF bottomPosition){

        if (topPosition == null)
            this.topPosition = new PointF(topHandle.getX(), topHandle.getY());
        else
            this.topPosition = topPosition;

        if (bottomPosition != null)
            this.bottomPosition = bottomPosition;
        else
            this.bottomPosition = new PointF(bottomHandle.getX(), bottomHandle.getY());

        int cropHeight = (int) (this.bottomPosition.y + bottomHandle.getHeight() - this.topPosition.y);

        if (getParent() instanceof PanelListener) {
            ((PanelListener)getParent()).applyHorizontalBlur(cropHeight);
        }
    }
}
