/*
 * Shows the image Uri it was launched with and lets the user share it or close the screen. launch
 * puts the Uri in the Intent's data; onCreate displays it and onClick shares it. The banner is
 * requested only when the app has no purchase and a network is available.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows a saved image and lets the user share it or go back.
 */
public class ShareActivity extends AppCompatActivity {
    AdView adView;

    public static void launch(Context context, Uri image) {
        context.startActivity(new Intent(context, ShareActivity.class).setData(image));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        ((ImageView) findViewById(R.id.iv_image)).setImageURI(getIntent().getData());
        // With a purchase, or with no network, the banner is set to GONE so it takes no space, and
        // no ad request is made.
        if (((CutPasteApp) getApplicationContext()).hasAnyPurchase() || !ConnectivityChecker.getInstance().isNetworkAvailable(this))
            adView.setVisibility(View.GONE);
        else
            adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * iv_done shares and any other view id closes. The share gets the Uri's path component, which
     * is a real file path only for file Uris.
     */
    void onClick(View view) {
        if (view.getId() == R.id.iv_done)
            ConnectivityChecker.getInstance().share(this, getIntent().getData().getPath(), null);
        else
            finish();
    }
}
