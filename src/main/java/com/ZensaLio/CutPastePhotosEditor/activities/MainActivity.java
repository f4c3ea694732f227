/*
 * Sends the home screen's actions to other screens and sends results from picker, editor and
 * purchase screens back to whichever fragment is attached. Screens are put into place through
 * replaceFragment. They are found again by a tag equal to their class name, so find succeeds only
 * for fragments tagged that way. onActivityResult turns the returned Intent into a file path with
 * resultPath and then dispatches on the request code, choosing a collage screen over a background
 * screen when both are found. Back presses go first to the fragment showing in content_main.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.DraggableImageView;
import com.ZensaLio.CutPastePhotosEditor.fragments.BackgroundFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.CameraFrag;
import com.ZensaLio.CutPastePhotosEditor.fragments.CutOutImageFrag;
import com.ZensaLio.CutPastePhotosEditor.fragments.GridBgDisplay;
import com.ZensaLio.CutPastePhotosEditor.fragments.GridCollageFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.HomeFragment;
import com.ZensaLio.CutPastePhotosEditor.layout.IndexedLabel;
import com.ZensaLio.CutPastePhotosEditor.permissions.PermissionHelper;
import com.ZensaLio.CutPastePhotosEditor.permissions.PermissionListener;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;

/**
 * The launcher. Shows the home screen in content_main, opens the other screens for the fragments,
 * hands each result to the fragment that asked for it and hardware back to the showing screen.
 */
public class MainActivity extends BaseActivity {
    /**
     * Nothing in this class writes it; whatever value it holds when openBackground runs is passed
     * on as SELECTED_BG.
     */
    public int selectedBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Home is added only on a first start: after a recreation the fragment manager restores
        // the showing fragments itself, and adding home again would stack a second copy.
        if (savedInstanceState == null)
            replaceFragment(HomeFragment.class.getName(), null, null);
    }

    public void openFilterCamera() {
        // The camera screen opens only after PermissionHelper reports the permissions granted; on
        // a denial nothing is done and the user stays on the current screen.
        PermissionHelper.getInstance().checkPermissions(this, new PermissionListener() {
            @Override
            public void onGranted() {
                replaceFragment(CameraFrag.class.getName(), HomeFragment.class.getName(), null);
            }

            @Override
            public void onDenied(String s) {

            }
        });
    }

    /**
     * The home screen's background button: an interstitial where one is loaded, then the
     * background-scene gallery.
     */
    public void openBackgroundGallery() {
        showInterstitialAd();
        replaceFragment(GridBgDisplay.class.getName(), HomeFragment.class.getName(), null);
    }

    public void openCutOut(String imagePath) {
        // Here SELECTED_IMAGES holds a single String, while onActivityResult gives the collage
        // screen an ArrayList under the same key, so each fragment must read the type it is sent.
        Bundle args = new Bundle();
        args.putString("SELECTED_IMAGES", imagePath);
        args.putInt("MODE", 0);
        replaceFragment(CutOutImageFrag.class.getName(), HomeFragment.class.getName(), args);
    }

    public void openBackground(String path) {
        Bundle args = new Bundle();
        args.putString("SELECTED_IMAGES", path);
        args.putInt("SELECTED_BG", selectedBackground);
        replaceFragmentWithZoom(BackgroundFragment.class.getName(), HomeFragment.class.getName(), args);
    }

    public void onStickerAdded() {
        showActionBar();
    }

    public void applyGridItem(IndexedLabel label, DraggableImageView view, boolean dndPerformed) {
        // find returns null when no collage fragment is attached; the grid item is then dropped
        // without effect.
        GridCollageFragment collage = (GridCollageFragment) find(GridCollageFragment.class);
        if (collage != null)
            collage.replaceFrameImage(label, view, dndPerformed);
    }

    /**
     * Looks a fragment up by a tag equal to the fully qualified class name, and returns null when
     * none has that tag.
     */
    private Fragment find(Class<?> type) {
        return getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** The picked or edited file's path: picker Uris are copied to files, blur answers with "PATH". */
    private String resultPath(int requestCode, Intent data) {
        if (data.hasExtra("PATH"))
            return data.getStringExtra("PATH");
        Uri uri = data.getData();
        // For request codes 23, 24, 27 and 28 the answer comes from the Matisse picker, and only
        // the first selected Uri is used; other codes use the Intent's data Uri.
        if (requestCode == 23 || requestCode == 24 || requestCode == 27 || requestCode == 28)
            uri = Matisse.obtainResult(data).get(0);
        // A file Uri already names a path; any other scheme, such as content, is copied by
        // bitmapLoader into a .jpg file, and that file's path is returned.
        return "file".equals(uri.getScheme()) ? uri.getPath() : bitmapLoader.getFilePathFromUri(this, uri, ".jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2001 is handled before the result check, so the home screen is refreshed whatever
        // the result code and even when data is null.
        if (requestCode == 2001) {
            HomeFragment home = (HomeFragment) find(HomeFragment.class);
            if (home != null)
                home.hideAdIfPurchased();
            return;
        }
        GridCollageFragment collage = (GridCollageFragment) find(GridCollageFragment.class);
        BackgroundFragment background = (BackgroundFragment) find(BackgroundFragment.class);
        // A cancelled or empty result stops here, so resultPath is never called with null data.
        if (resultCode != RESULT_OK || data == null) {
            hideStopAllActions();
            return;
        }
        String path = resultPath(requestCode, data);
        // Code 23 opens a new screen instead of updating one. For example, if pendingKey is "CUT
        // OUT FRAGMENT", the path goes to openCutOut; any other value, null included, opens a
        // collage with a one-item list.
        if (requestCode == 23) {
            if ("CUT OUT FRAGMENT".equals(pendingKey)) {
                openCutOut(path);
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                Bundle args = new Bundle();
                args.putStringArrayList("SELECTED_IMAGES", list);
                replaceFragment(GridCollageFragment.class.getName(), HomeFragment.class.getName(), args);
            }
        } else if (collage != null) {
            switch (requestCode) {
                case 24: collage.replaceImage(path); break;
                case 27: collage.loadBackground(path); break;
                case 28: collage.addSticker(path); break;
                case 30: case 31: case 69: collage.updateSticker(path); break;
                default: collage.replaceWithBitmap(path);
            }
        } else if (background != null) {
            switch (requestCode) {
                case 24: background.addSticker(path); break;
                case 27: background.loadBackgroundImage(path); break;
                default: background.replaceStickerImage(path);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only these four screens get their own back handling; any other fragment in content_main
        // falls to the default, which pops the back stack or finishes the activity.
        Fragment showing = getSupportFragmentManager().findFragmentById(R.id.content_main);
        if (showing instanceof HomeFragment)
            ((HomeFragment) showing).handleBackPress();
        else if (showing instanceof CameraFrag)
            ((CameraFrag) showing).handleBack();
        else if (showing instanceof GridCollageFragment)
            ((GridCollageFragment) showing).handleBack();
        else if (showing instanceof BackgroundFragment)
            ((BackgroundFragment) showing).handleBackPress();
        else
            super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The requestCode is not passed on; the singleton delivers the outcome to the listener
        // given in checkPermissions.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }
}
