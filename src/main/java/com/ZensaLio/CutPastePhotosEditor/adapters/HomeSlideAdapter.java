/*
 * Supplies a ViewPager with one page for each image in a fixed list of seven mipmap resources.
 * Each page is inflated from a row layout, and the caller's click listener is attached to its
 * image. instantiateItem adds the page straight to the container and returns the view itself as
 * the page key. isViewFromObject and destroyItem both rely on that key.
 */
package com.ZensaLio.CutPastePhotosEditor.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZensaLio.CutPastePhotosEditor.R;

public class HomeSlideAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    // list of images
    private int[] slideImages = new int[]{
            R.mipmap.iap_slide1,
            R.mipmap.iap_slide2,
            R.mipmap.iap_slide3,
            R.mipmap.iap_slide4,
            R.mipmap.iap_slide5,
            R.mipmap.iap_slide6,
            R.mipmap.iap_slide7
    };

    public HomeSlideAdapter(Context context, View.OnClickListener clickListener){
        this.context = context;
        this.clickListener = clickListener;

        // LayoutInflater for setting views
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count follows the image array, so positions run from 0 to 6.
        return slideImages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly a few lines
        // below.
        View view = inflater.inflate(R.layout.row_home_view, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        imageView.setImageResource(slideImages[position]);
        container.addView(view);
        imageView.setOnClickListener(this.clickListener);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so all pages are rebuilt rather than kept.
        return POSITION_NONE;
    }
}
