/*
 * Home screen that turns off the host's ads, shows its own banner and offers buttons into the
 * editor, camera, background gallery and privacy policy page, with a double-press back exit.
 * onCreate must run before handleBackPress, because it creates the handler. onViewCreated shows
 * the banner when allowed and, shortly after, opens the purchase screen once per fragment instance
 * unless a monthly or buy-all purchase exists. onDestroyView hands ad control back to the host
 * activity.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends Fragment {
    Toast toast = null;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Built on the first ad load and reused by later loads.
     */
    AdRequest adRequest;

    /**
     * True from a first back press until exitResetTask runs.
     */
    private boolean exitPending;
    private AdManager adManager;
    private Handler handler;
    /**
     * Posted 2000 ms after each back press, to re-arm the two-press exit.
     */
    private Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };
    private Toast exitToast;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).updateAdVisibility(false);
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).hideActionBar();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = AdManager.getInstance();
        // handleBackPress uses this handler, so it relies on onCreate having run first.
        handler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateAdVisibility(true);

        // Waits 20 ms after the view is created before opening the purchase screen.
        // purchasePromptShown lives on the fragment instance, so a recreated view does not prompt
        // again.
        iv_bg.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!purchasePromptShown &&
                        !((CutPasteApp) getActivity().getApplicationContext()).isMonthlyOrBuyAllPurchased()) {
                    purchasePromptShown = true;
                    ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                }
            }
        }, 20);
    }

    private boolean purchasePromptShown;

    /**
     * Shows and loads the banner only when request is true, the network is available and no
     * purchase of any kind exists; otherwise hides it. Example: request true but hasAnyPurchase
     * true gives GONE, with no load.
     */
    public void updateAdVisibility(boolean request) {
        if (request && ConnectivityChecker.getInstance().isNetworkAvailable((Context) getActivity())
                && !((CutPasteApp) getActivity().getApplicationContext()).hasAnyPurchase()) {
            adView.setVisibility(View.VISIBLE);
            if (adRequest == null) {
                // The built request is cached in adRequest, so later calls reuse it.
                adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice(getString(R.string.testDeviceId)).build();
            }
            adView.loadAd(adRequest);
        } else
            adView.setVisibility(View.GONE);
    }

    /**
     * Hides the banner once any purchase exists. An exception from setVisibility is printed and
     * ignored, for example a NullPointerException when adView has already been cleared by unbind.
     */
    public void hideAdIfPurchased() {
        // Does nothing while getActivity() returns null.
        if (getActivity() == null) return;
        if (((CutPasteApp) getActivity().getApplicationContext()).hasAnyPurchase()) {
            try {
                adView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first press shows the toast and sets exitPending. A second press before exitResetTask
     * runs finishes the activity. Earlier posts are never removed, so the 2000 ms window counts from the
     * first press, not the latest.
     */
    public void handleBackPress() {
        // The toast is created once and reused, so repeated presses show the same toast again.
        if (exitToast == null) {
            exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToExit, Toast.LENGTH_SHORT);
        }
        exitToast.show();
        // Example: a press at 0 ms sets exitPending and a press at 1500 ms finishes the activity.
        // A second press at 2500 ms instead finds the flag cleared at 2000 ms, so the sequence
        // starts over.
        if (exitPending)
            getActivity().finish();
        else exitPending = true;
        handler.postDelayed(exitResetTask, 2000);
    }


    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).updateAdVisibility(true);
        super.onDestroyView();
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit:
                ((MainActivity) getActivity()).pickImages("Grid Collage", 1, 23);
                break;
            case R.id.iv_camera:
                ((MainActivity)getActivity()).openFilterCamera();
                break;
            case R.id.iv_background:
                ((MainActivity) getActivity()).openBackgroundGallery();
                break;
            case R.id.iv_privacy_policy:
                Uri webpage = Uri.parse(getString(R.string.privacyPolicyUrl));
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // Starts the view intent only if some activity can handle it, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
