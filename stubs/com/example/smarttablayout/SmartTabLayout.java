// Replacement for SmartTabLayout (com.example.smarttablayout, a renamed copy), written for this project: a scrolling
// strip of one tab per page of the ViewPager it is given; the selected tab is highlighted and a tap on a tab shows
// its page. Tabs show the page titles unless a TabProvider makes them.
package com.example.smarttablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    private final LinearLayout strip;
    private TabProvider provider;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        this.provider = provider;
    }

    public void setViewPager(final ViewPager pager) {
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int n = 0; n < adapter.getCount(); n++) {
            View tab;
            if (provider != null) {
                tab = provider.createTabView(strip, n, adapter);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(n));
                text.setGravity(Gravity.CENTER);
                text.setPadding(pad, 0, pad, 0);
                tab = text;
            }
            final int page = n;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            strip.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int n = 0; n < strip.getChildCount(); n++) {
            View tab = strip.getChildAt(n);
            tab.setSelected(n == position);
            // Tabs are marked only by setSelected and by dimming the unselected ones to 0.45
            // alpha; no indicator line is drawn, unlike the library, which draws one under the
            // selected tab.
            tab.setAlpha(n == position ? 1f : 0.45f);
        }
        View tab = strip.getChildAt(position);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
