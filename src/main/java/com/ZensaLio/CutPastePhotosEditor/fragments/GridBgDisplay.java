/*
 * Shows the template backgrounds in a two-column staggered grid and starts the image picker when
 * one is tapped. A paid template tapped by a user without a monthly or buy-all purchase opens the
 * purchase screen instead. Otherwise the template's index is stored both here and in MainActivity
 * before MainActivity's picker is started. openBackgroundFragment bundles an image path with the
 * stored index and replaces this screen with the background editor.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.ShowCaseAdapter;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.layout.Template;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.wang.avi.AVLoadingIndicatorView;

public class GridBgDisplay extends Fragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @BindView(R.id.loading_indicator_view)
    RelativeLayout loading_indicator_view;
    protected ShowCaseAdapter showCaseAdapter;
    public int selectedBg = 0;
    private int pendingIndex;
    private Handler handler;
    private AdManager clickGuard;

    private boolean isProUser() {
        return ((CutPasteApp) getActivity().getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    /**
     * The adapter is built once and reused when the view is recreated; -1 as the selected position
     * leaves no template highlighted.
     */
    private void setupAdapter() {
        if (showCaseAdapter == null) {
            showCaseAdapter = new ShowCaseAdapter(getActivity(), Template.getTemplates(), 0, new ItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    // The clicked object must be a View that carries a Boolean under
                    // R.string.isPaid and an Integer as its plain tag, since both casts unbox.
                    View view = (View) object;
                    boolean isPaid = (boolean) view.getTag(R.string.isPaid);
                    if (isPaid && !isProUser()) {
                        ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                        return;
                    }
                    int index = (int) view.getTag();
                    selectedBg = index;
                    ((MainActivity) getActivity()).selectedBackground = index;
                    ((MainActivity) getActivity()).pickImages("CUT OUT FRAGMENT", 1, 23);
                }
            });
        }
        recyclerView.setAdapter(showCaseAdapter);
        showCaseAdapter.setSelectedPosition(-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action bar is set up only when the host is a BaseActivity, and the done button is
        // hidden on this screen.
        if(getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).showActionBar();
            ((BaseActivity)getActivity()).setDoneVisible(false);
            ((BaseActivity)getActivity()).setTitleText(getResources().getString(R.string.bg));
        }
        View view = inflater.inflate(R.layout.frag_grid_bg_display, container, false);
        ButterKnife.bind(this, view);
        pendingIndex = 0;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // This gap strategy lets items move between the two columns to close gaps left by items of
        // unequal height.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        setupAdapter();
        return view;
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        clickGuard = AdManager.getInstance();
        handler = new Handler();
    }

    /**
     * Requires the host to be MainActivity. The keys SELECTED_IMAGES and SELECTED_BG carry the
     * path and the index last chosen in the grid, which is 0 if none was chosen.
     */
    public void openBackgroundFragment(String selectedImage) {
        Bundle extra = new Bundle();
        extra.putString("SELECTED_IMAGES", selectedImage);
        extra.putInt("SELECTED_BG", selectedBg);
        ((MainActivity) getActivity()).replaceFragmentWithZoom(BackgroundFragment.class.getName(),
                HomeFragment.class.getName(), extra);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the click guard inactive and clears any highlighted template.
        clickGuard.isActive = false;
        if (showCaseAdapter != null)
            showCaseAdapter.setSelectedPosition(-1);
    }
}
