/*
 * Feeds a fragment pager one StickerItemFragment per template, each created up front with the
 * template's index. The templates are used only for their count.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ZensaLio.CutPastePhotosEditor.fragments.StickerItemFragment;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;

import java.util.ArrayList;

public class StickerPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private int count;
    private Context context;

    public StickerPagerAdapter(FragmentManager fm, Context context, Template[] templates) {
        super(fm);
        this.context = context;
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (int i = 0; i < templates.length; i++) {
                fragments.add(StickerItemFragment.newInstance(i));
            }
        }
        this.count = templates.length;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment at that index, so position must be below count.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page titles are provided.
        return null;
    }

}
