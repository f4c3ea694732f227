/*
 * Places two DashedVerticalHandleViews in a fading layout, one against each side. Each is
 * handleWidth wide and full height, with its own HorizontalTouchListener. The right one is
 * mirrored with setScaleX(-1), so the solid edge line of each handle faces the other.
 * updateHandles stores the two positions and reports the span between them to a PanelListener
 * parent through applyVerticalBlur.
 */
package com.mibenex.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;

import com.mibenex.touch.HorizontalTouchListener;

public class HorizontalHandleLayout extends AutoFadeLayout {

    public final String leftTag = "left";
    public final String rightTag = "right";
    public DashedVerticalHandleView leftHandle;
    PointF leftPosition, rightPosition;
    int handleWidth;
    public DashedVerticalHandleView rightHandle;

    public HorizontalHandleLayout(Context context, int handleWidth) {
        super(context);
        this.handleWidth = handleWidth;

        leftHandle = new DashedVerticalHandleView(context);

        LayoutParams layoutParams = new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.LEFT;

        leftHandle.setLayoutParams(layoutParams);
        leftHandle.setTag(leftTag);

        this.addView(leftHandle);

        leftHandle.setOnTouchListener(new HorizontalTouchListener());

        rightHandle = new DashedVerticalHandleView(context);

        layoutParams = new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;
        rightHandle.setLayoutParams(layoutParams);
        rightHandle.setScaleX(-1f);
        rightHandle.setTag(rightTag);

        this.addView(rightHandle);

        rightHandle.setOnTouchListener(new HorizontalTouchListener());
    }

    /**
     * A null argument falls back to that handle's current position. The span runs from the left
     * handle's left edge to the right handle's right edge, so left x 100, right x 800 and width 40
     * give 740.
     */
    public void updateHandles(PointF leftPosition, PointF rightPosition){

        if (leftPosition == null)
            this.leftPosition = new PointF(leftHandle.getX(), leftHandle.getY());
        else
            this.leftPosition = leftPosition;

        if (rightPosition != null)
            this.rightPosition = rightPosition;
        else
            this.rightPosition = new PointF(rightHandle.getX(), rightHandle.getY());

        int cropWidth = (int) (this.rightPosition.x + rightHandle.getWidth() - this.leftPosition.x);

        if (getParent() instanceof PanelListener) {
            ((PanelListener) getParent()).applyVerticalBlur(cropWidth);
        }
    }
}
