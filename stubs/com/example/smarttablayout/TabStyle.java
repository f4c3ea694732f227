// Tab styles for the SmartTabLayout replacement (com.example.smarttablayout), written for this project:
// STICKER_TABS is the layout R.layout.sticker_tabs (holding the SmartTabLayout viewpagertab) with one tab per
// sticker category, showing the category's thumbnail.
package com.example.smarttablayout;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.layout.Sticker;

public enum TabStyle {
    STICKER_TABS(R.layout.sticker_tabs);

    public final int layoutResId;

    TabStyle(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setup(SmartTabLayout layout) {
        layout.setCustomTabView((container, position, adapter) -> {
            ImageView tab = new ImageView(container.getContext());
            int size = (int) (48 * container.getResources().getDisplayMetrics().density);
            tab.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            tab.setPadding(size / 6, size / 6, size / 6, size / 6);
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.setImageResource(Sticker.categories[position].getThumbnail());
            return tab;
        });
    }
}
