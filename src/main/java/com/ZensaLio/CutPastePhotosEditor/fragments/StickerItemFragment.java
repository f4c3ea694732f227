/*
 * Shows one sticker category in a three-column grid and passes the chosen sticker to the parent
 * fragment. onCreate reads the category index from the "sample1" argument, and onViewCreated takes
 * that category's items and builds the adapter. A tap on a paid item without a monthly or buy-all
 * purchase opens the purchase screen with request code 2001 instead. Otherwise the sticker's
 * drawable goes to the parent if it is a BackgroundFragment or a GridCollageFragment. onResume
 * re-notifies the adapter so the grid rebinds whenever the fragment resumes.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.StickerItemsAdapter;
import com.ZensaLio.CutPastePhotosEditor.layout.Sticker;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;

public class StickerItemFragment extends Fragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    protected ConnectivityChecker screenInfo;
    /**
     * Replaced in onViewCreated by the list of the chosen category.
     */
    List<Sticker> items = new ArrayList<>();
    /**
     * Category index from the "sample1" argument, used to index Sticker.categories.
     */
    int index;
    private StickerItemsAdapter adapter;

    /**
     * Asks the application object, which must be a CutPasteApp, whether either purchase is active.
     */
    private boolean hasPurchased() {
        return ((CutPasteApp) getActivity().getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    private void setupAdapter() {
        if (items != null) {

            adapter = new StickerItemsAdapter(getActivity(), items, new ItemClickListener() {
                @Override
                public void onItemClick(Object object) {

                    // The tapped view must carry a Boolean tag under R.string.isPaid, which is
                    // unboxed and would fail if missing, and the Sticker itself as its plain tag.
                    View view = (View) object;
                    boolean isSticker = (boolean) view.getTag(R.string.isPaid);
                    if (isSticker && !hasPurchased()) {
                        ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(),
                                null,
                                2001);
                        return;
                    }
                    Sticker sticker = (Sticker) view.getTag();


                    // Both parent checks run; the GridCollageFragment path gets a new mutated
                    // drawable, so changing it does not alter other drawables that share the same
                    // resource state.
                    if (getParentFragment() instanceof BackgroundFragment) {
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), sticker.drawableId);
                        ((BackgroundFragment) getParentFragment()).addDrawableSticker(drawable, "sticker");
                    }
                    if (getParentFragment() instanceof GridCollageFragment) {
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), sticker.drawableId).getConstantState().newDrawable().mutate();
                        ((GridCollageFragment) getParentFragment()).addDrawableSticker(drawable,
                                "sticker");
                    }

                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The section number is stored under "sample1", and onCreate reads it back as index.
     */
    public static Fragment newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        args.putInt("sample1", sectionNumber);

        StickerItemFragment fragment = new StickerItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        // Fills recyclerView and progressBar, which onViewCreated then uses.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenInfo = ConnectivityChecker.getInstance();
        // Arguments must be set, as newInstance does, or this throws.
        index = getArguments().getInt("sample1");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The index must lie within Sticker.categories, or this throws.
        items = Sticker.categories[index].items;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // adapter is null only if setupAdapter has not run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }


}
