package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One collage cell holding its photo view, with the handles on its bottom and right edges.
 */
public class CollageLayout extends FrameLayout {
    PhotoWidget resizeViewBottom, resizeViewRight;

    public CollageLayout(Context context) {
        super(context);
    }

    public void setResizeView_bottom(PhotoWidget widget) {
        resizeViewBottom = widget;
    }

    public void setResizeView_right(PhotoWidget widget) {
        resizeViewRight = widget;
    }
}
