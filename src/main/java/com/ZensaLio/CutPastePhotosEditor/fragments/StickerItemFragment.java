package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.g;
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

/**
 * Shows one sticker category in a grid. The category position comes from the "sample1" argument.
 */
public class StickerItemFragment extends g {

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    protected ConnectivityChecker screenInfo;
    List<Sticker> items = new ArrayList<>();
    int index;
    private StickerItemsAdapter adapter;

    private boolean hasPurchased() {
        return ((CutPasteApp) m().getApplicationContext()).isPurchased();
    }

    private void setupAdapter() {
        if (items != null) {

            adapter = new StickerItemsAdapter(m(), items, new ItemClickListener() {
                @Override
                public void onResult(Object object) {

                    View view = (View) object;
                    // The tag must be set, because unboxing a missing one throws. When the app is
                    // not purchased, a paid sticker opens the purchase screen with request code
                    // 2001, and the tap goes no further.
                    boolean isSticker = (boolean) view.getTag(R.string.isPaid);
                    if (isSticker && !hasPurchased()) {
                        ((BaseActivity) m()).openSubActivityForResult(InAppPurchaseFrag.class.getName(),
                                null,
                                2001);
                        return;
                    }
                    Sticker sticker = (Sticker) view.getTag();


                    // The parent fragment decides where the sticker goes. Other parents ignore the
                    // tap.
                    if (r() instanceof BackgroundFragment) {
                        Drawable drawable = ContextCompat.getDrawable(m(), sticker.drawableId);
                        ((BackgroundFragment) r()).addDrawable(drawable, "sticker");
                    }
                    if (r() instanceof GridCollageFragment) {
                        // The copy is mutated so its state is not shared with other drawables from
                        // the same resource.
                        Drawable drawable = ContextCompat.getDrawable(m(), sticker.drawableId).getConstantState().newDrawable().mutate();
                        ((GridCollageFragment) r()).addDrawable(drawable,
                                "sticker");
                    }

                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The section number is stored under "sample1", and a(Bundle) reads it back as index.
     */
    public static g newInstance(int sectionNumber) {
        Bundle args = new Bundle();
        args.putInt("sample1", sectionNumber);

        StickerItemFragment fragment = new StickerItemFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        screenInfo = ConnectivityChecker.getInstance();
        index = i().getInt("sample1");
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        // index must be a valid position in Sticker.categories.
        items = Sticker.categories[index].stickers;
        recyclerView.setLayoutManager(new GridLayoutManager(m(), 3));
        setupAdapter();
    }

    @Override
    public void x() {
        super.x();

        if (adapter != null) {
            adapter.d();
        }


    }


}
