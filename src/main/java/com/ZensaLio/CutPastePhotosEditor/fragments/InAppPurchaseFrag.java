/*
 * Purchase screen with an auto-scrolling slide pager and three priced buttons for the monthly,
 * ad-free and buy-all items. onCreate creates the handler and caches the app object that holds the
 * store inventory. onViewCreated fills the header, pager and button labels from that inventory, or
 * finishes the activity when none is loaded. Clicks start a purchase through the app, and each
 * purchase result finishes the activity. The auto-scroll runnable is posted in onResume, reposted
 * on each page change and removed in onPause.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.HomeSlideAdapter;
import com.ZensaLio.CutPastePhotosEditor.billing.SkuDetails;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.imbryk.viewPager.LoopViewPager;

public class InAppPurchaseFrag extends Fragment{

    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.pager)
    LoopViewPager pagerHome;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    @BindView(R.id.btn3)
    Button btn3;

    private Handler handler;
    private HomeSlideAdapter adapter;
    private CutPasteApp app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity)getActivity()).hideActionBar();
        ((SubActivity)getActivity()).updateAdVisibility(false);
        View view = inflater.inflate(R.layout.frag_in_app_purchase,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        // Requires the application class to be CutPasteApp, since the context is cast to it.
        app = (CutPasteApp)getActivity().getApplicationContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHeader.setText(Html.fromHtml(getString(R.string.unlockFullAccess)));

        // The adapter is built once per fragment instance and reused when the view is recreated.
        // Its click listener does nothing.
        if(adapter == null)
            adapter = new HomeSlideAdapter(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        pagerHome.setAdapter(adapter);
        // Each page change reschedules the auto-scroll, so a manual swipe restarts the 2000 ms
        // wait.
        pagerHome.addOnPageChangeListener(pageChangeListener);

        // Without loaded inventory there are no prices to show, so the activity is finished and setup
        // stops. The pager is already configured by this point.
        if(app.inventory==null)
        {
            getActivity().finish();
            return;
        }

        SkuDetails subscriptionDetails = app.inventory.getSkuDetails(CutPasteApp.SKU_MONTHLY);
        SkuDetails adfreeDetails = app.inventory.getSkuDetails(CutPasteApp.SKU_ADFREE);
        SkuDetails buyAllDetails = app.inventory.getSkuDetails(CutPasteApp.SKU_BUYALL);

        // If any of the three details is missing, all three buttons keep their layout text.
        if(subscriptionDetails==null || adfreeDetails==null || buyAllDetails==null)
            return;
        // Keeps the title text before the first '(' and adds the price in bold on a second line.
        // Example: title "Monthly (App)" and price "1.99" give "Monthly<BR><B>1.99</B>". The title
        // must contain '(', because an indexOf of -1 makes substring throw
        // StringIndexOutOfBoundsException.
        String btn1Text = subscriptionDetails.getTitle().substring(0,subscriptionDetails.getTitle().indexOf("(")).trim()
                +"<BR><B>"+subscriptionDetails.getPrice()+"</B>";

        String btn2Text = adfreeDetails.getTitle().substring(0,adfreeDetails.getTitle().indexOf("(")).trim()
                +"<BR><B>"+adfreeDetails.getPrice()+"</B>";

        String btn3Text = buyAllDetails.getTitle().substring(0,buyAllDetails.getTitle().indexOf("(")).trim()
                +"<BR><B>"+buyAllDetails.getPrice()+"</B>";

        // Html.fromHtml turns the BR and B tags into a line break and bold text on the button.
        btn1.setText(Html.fromHtml(btn1Text));
        btn2.setText(Html.fromHtml(btn2Text));
        btn3.setText(Html.fromHtml(btn3Text));

        // Only the ad-free button is hidden once that item is owned; the other two stay visible.
        if(app.isAdFreePurchased())
            btn2.setVisibility(View.GONE);
    }

    @OnClick
    void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivClose:
                // Close goes through the activity's back handling rather than finishing it
                // directly.
                getActivity().onBackPressed();
                break;
            case R.id.ivRestore:
                break;
            case R.id.btn1:
                // Each purchase callback finishes the activity whatever the result. params must be a
                // Boolean, or the cast throws ClassCastException.
                app.purchase(getActivity(), CutPasteApp.SKU_MONTHLY, new ItemClickListener() {
                    @Override
                    public void onItemClick(Object params) {
                        if((Boolean)params)
                        {
                            //successful
                        }
                        // getActivity() is read when the callback runs, so the fragment must still
                        // be attached at that point.
                        getActivity().finish();
                    }
                });
                break;
            case R.id.btn2:
                app.purchase(getActivity(), CutPasteApp.SKU_ADFREE, new ItemClickListener() {
                    @Override
                    public void onItemClick(Object params) {
                        if((Boolean)params)
                        {
                            //successful
                        }
                        getActivity().finish();
                    }
                });
                break;
            case R.id.btn3:
                app.purchase(getActivity(), CutPasteApp.SKU_BUYALL, new ItemClickListener() {
                    @Override
                    public void onItemClick(Object params) {
                        if((Boolean)params)
                        {
                            //successful
                        }
                        getActivity().finish();
                    }
                });
                break;
        }
    }


    /**
     * Delay in milliseconds between automatic page advances, used by both onResume and the page
     * change listener.
     */
    private int autoScrollDelay = 2000;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Removing first keeps at most one advance pending, so rapid swipes do not stack extra
            // advances.
            handler.removeCallbacks(autoScrollRunnable);
            handler.postDelayed(autoScrollRunnable, autoScrollDelay);
        }
    };

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            //check if fragment is alive
            if (!isAdded())
                return;
            int nextPagePosition;
            int currentPagerPosition = pagerHome.getCurrentItem();
            // Advances one page and wraps to 0 when the current position equals adapter.getCount().
            int totalCount = adapter.getCount();
            // Example: with a count of 3, positions 0, 1 and 2 advance to 1, 2 and 3, and position
            // 3 goes back to 0.
            if (totalCount == currentPagerPosition)
                nextPagePosition = 0;
            else nextPagePosition = currentPagerPosition + 1;
            // When the page changes, onPageSelected posts the next advance, so the runnable does
            // not repost itself.
            pagerHome.setCurrentItem(nextPagePosition);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // This post is paired with the removal in onPause(), so no advance stays queued after onPause().
        handler.postDelayed(autoScrollRunnable,autoScrollDelay);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(autoScrollRunnable);
    }
}
