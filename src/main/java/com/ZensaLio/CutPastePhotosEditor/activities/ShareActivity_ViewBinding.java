/*
 * Connects ShareActivity to its layout. The constructor finds the ad view and the back and done
 * buttons in the given root view, and sends both button clicks to the activity's one
 * onClick(View), which tells them apart by the view it receives. unbind() reverses this so the
 * activity and views can be let go. A second call to unbind() does nothing because the activity
 * reference is cleared.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.google.android.gms.ads.AdView;

public class ShareActivity_ViewBinding implements Unbinder {
    private ShareActivity activity;
    private View backButton;
    private View doneButton;

    public ShareActivity_ViewBinding(final ShareActivity activity, View view) {
        this.activity = activity;
        // The constructor stops here with an error naming the field if the layout has no adView.
        activity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        this.backButton = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        // The debouncing listener ignores further clicks until the main thread resets it, so a
        // fast double tap on back runs onClick only once.
        this.backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        this.doneButton = Utils.findRequiredView(view, R.id.iv_done, "method 'onClick'");
        this.doneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.activity != null) {
            this.activity.adView = null;
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.doneButton.setOnClickListener(null);
            this.doneButton = null;
            this.activity = null;
        }
    }
}
