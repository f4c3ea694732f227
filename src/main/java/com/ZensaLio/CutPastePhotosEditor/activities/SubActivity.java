/*
 * Hosts one editing fragment chosen by the launching intent's action and routes system callbacks
 * to the fragments. Picker results reach the background fragment, results for request 5104 go
 * first to the helper from CutPasteApp.getIabHelper(), and permission results go to the shared
 * PermissionHelper. Back presses close an open filter or adjust panel before leaving. Fragments
 * are found by their class name used as a tag, so each must have been added under that tag for
 * these paths to reach it.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.fragments.AdjustFrag;
import com.ZensaLio.CutPastePhotosEditor.fragments.BackgroundFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.FilterFragment;
import com.ZensaLio.CutPastePhotosEditor.permissions.PermissionHelper;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

public class SubActivity extends BaseActivity {
    private String action;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5104) {
            // The activity's own super handling runs only when handleActivityResult returns false.
            if (!((CutPasteApp) getApplication()).getIabHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled picker leaves the background unchanged. Results for 33 are read as
            // Matisse picks.
            if (requestCode == 33 && resultCode == RESULT_OK) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                List<String> paths = new ArrayList();
                // Each picked Uri is turned into a file path by bitmapLoader with a ".jpg" suffix.
                // Only the first path is used below.
                for (Uri uri : mSelected) {
                    paths.add(bitmapLoader.getFilePathFromUri(this, uri, ".jpg"));
                }
                if (paths.size() > 0) {
                    // If no fragment is attached under this class-name tag, the picked image is
                    // dropped without notice.
                    BackgroundFragment fragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
                    if (fragment != null) {
                        fragment.loadBackgroundImage(paths.get(0));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        FilterFragment f_filters = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
        AdjustFrag adjustFrag = (AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());
        // Back closes the filter fragment, then the adjust fragment, each only when its isVisible() is
        // true. Otherwise back falls through to the default.
        if (f_filters != null && f_filters.isVisible()) {
            f_filters.closeFragment();
        } else if (adjustFrag == null || !adjustFrag.isVisible()) {
            super.onBackPressed();
        } else {
            adjustFrag.closeFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent's action is kept in a field and passed, together with the intent's extras, to
        // addFragment from BaseActivity.
        this.action = getIntent().getAction();
        // INVISIBLE hides the view but keeps its space.
        this.stop_all_actions.setVisibility(View.INVISIBLE);
        addFragment(this.action, null, getIntent().getExtras());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Returning true keeps the menu shown whatever the base class returned.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is ignored and super is not called. Every result goes to the singleton
        // helper, which receives only the permission names and grant results.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
