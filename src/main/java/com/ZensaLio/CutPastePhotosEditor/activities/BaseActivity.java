/*
 * Hosts the editor's action bar, banner and interstitial ads and the swap area R.id.content_main,
 * and gives subclasses and fragments shared helpers for navigation, image picking and camera
 * capture. onCreate must run first: it inflates the layout, binds the view fields through
 * ButterKnife, hides the stop_all_actions overlay, registers the asset loader with the CGE native
 * library and sets up both ads, which purchasers never see. Fragments are put in content_main with
 * their class name as the tag, and handleClick later finds them by that same tag. When the done
 * button is tapped, the first matching fragment gets the work, and stop_all_actions blocks input
 * until hideStopAllActions is called.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.permissions.PermissionHelper;
import com.ZensaLio.CutPastePhotosEditor.permissions.PermissionListener;
import com.ZensaLio.CutPastePhotosEditor.fragments.AdjustFrag;
import com.ZensaLio.CutPastePhotosEditor.fragments.BackgroundFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.BlurFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.CameraFrag;
import com.ZensaLio.CutPastePhotosEditor.fragments.CutOutImageFrag;
import com.ZensaLio.CutPastePhotosEditor.fragments.FilterFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.GridCollageFragment;
import com.ZensaLio.CutPastePhotosEditor.fragments.MainFrag;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.ConnectivityChecker;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created once, in loadInterstitialAd, and left null for purchasers, so callers must go
     * through showInterstitialAd, which checks for null.
     */
    protected InterstitialAd
            interstitialAd;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Built on the first visible call of updateAdVisibility and reused by every later banner load.
     */
    AdRequest adRequest;
    @BindView(R.id.present_action_bar)
    ConstraintLayout present_action_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Raised each time camera permission is granted, before the capture is tried, so it counts
     * attempts even when no camera app is found.
     */
    public int captureCount = 0;
    /**
     * Holds the MediaStore Uri the camera will write to, or null when startCameraCapture found no
     * camera activity.
     */
    public Uri cameraUri;
    /**
     * Stored only after permission is granted, so it is still set when the picker result comes
     * back.
     */
    String pendingKey;
    @BindView(R.id.iv_done)
    ImageView iv_done;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    AdManager clickGuard;
    BitmapLoader bitmapLoader;
    @BindView(R.id.stop_all_actions)
    RelativeLayout stop_all_actions;
    /**
     * The purchase check comes first, and the null check means the ad is built and loaded only
     * once per activity.
     */
    private void loadInterstitialAd() {
        CutPasteApp application= ((CutPasteApp) getApplicationContext());
        // return if any purchase is true
        if(application.hasAnyPurchase()){
            return;
        }
        if(interstitialAd==null){
            interstitialAd =new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitialAdUnitId));
            interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId)).build());
            // Reloading after each close means the next showInterstitialAd call can find a loaded
            // ad again.
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.testDeviceId)).build());
                }

            });
        }
    }

    /**
     * The CGE native library calls loadImage with an asset path and gets a decoded Bitmap, or null
     * if the asset cannot be opened or decoded. It calls loadImageOK once it is done with that
     * bitmap.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            AssetManager am = getAssets();

            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                return null;
            }

            Bitmap bmp = BitmapFactory.decodeStream(is);
            // A failed close is ignored because the bitmap has already been decoded.
            try {
                is.close();
            } catch (IOException e) {
            }
            return bmp;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // bmp should be recycled.
            if (bmp != null && !bmp.isRecycled()) {
                // After this the bitmap's pixels are freed, so nothing may draw it or read it
                // again.
                bmp.recycle();
            }
        }
    };
    /**
     * An empty MediaStore row is inserted first so the camera app writes straight into that Uri
     * through EXTRA_OUTPUT. If no activity handles ACTION_IMAGE_CAPTURE this returns null, and the
     * row and the Uri handed to FileUtils are removed again. context must be an AppCompatActivity or
     * the cast throws. The result comes back under request code 6969.
     */
    public Uri startCameraCapture(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New_Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.app_name));
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        FileUtils.setImageUri(imageUri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            ((AppCompatActivity) context).startActivityForResult(intent, 6969);
            return imageUri;
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            context.getContentResolver().delete(imageUri, null, null);
            FileUtils.setImageUri(null);
        }
        return null;
    }

    /**
     * Shows any drawable resource, whereas setDoneVisible always resets the icon to ic_next.
     */
    public void showDoneButton(int drawable) {
        iv_done.setImageDrawable(getResources().getDrawable(drawable));
        iv_done.setVisibility(View.VISIBLE);
    }
    public void setTitleText(String txt){
        tv_title.setText(txt);
    }
    /**
     * mode is the most images that can be selected. The result arrives in onActivityResult under
     * requestCode. Nothing happens if permission is denied.
     */
    public void pickImages(final String key, final int mode, final int requestCode) {

        PermissionHelper.getInstance().checkPermissions(this, new PermissionListener() {
            @Override
            public void onGranted() {
                pendingKey = key;
                // The picker's countable badges are on only when mode is exactly 1. With mode 4,
                // for example, up to four images can be picked with countable off.
                boolean multiSelect = mode == 1;
                Matisse.from(BaseActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .theme(R.style.Matisse_Zhihu)
                        .showSingleMediaType(true)
                        .maxSelectable(mode)
                        .countable(multiSelect)
                        .capture(false)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                        .forResult(requestCode);
            }

            @Override
            public void onDenied(String s) {

            }
        });
    }

    /**
     * The action string is set on the Intent for SubActivity. args are copied as extras only when
     * non-null.
     */
    public void openSubActivity(String action, Bundle args) {
        Intent in = new Intent(this, SubActivity.class);
        in.setAction(action);
        if (args != null) {
            in.putExtras(args);
        }
        startActivity(in);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Works like openSubActivity, but the result comes back to onActivityResult with requestCode.
     */
    public void openSubActivityForResult(String action, Bundle args, int requestCode) {
        Intent in = new Intent(this, SubActivity.class);
        in.setAction(action);
        if (args != null) {
            in.putExtras(args);
        }
        startActivityForResult(in, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * tag must be the full class name of a Fragment subclass, because it is both instantiated from
     * and stored as the tag. If addToBackStack is null, Back will not return to the fragment that
     * was there before.
     */
    public void replaceFragment(String tag, String addToBackStack, Bundle args) {
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        // An older instance with the same tag is removed in its own commit, so two fragments never
        // share one tag.
        if (prev != null) {
            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        Fragment fragment = Fragment.instantiate(this, tag, args);
        // The enter animation slides in from the right and the pop-exit slides out to the right.
        // Exit and pop-enter use 0, meaning no animation.
        if (addToBackStack != null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, fragment, tag).addToBackStack(addToBackStack).commit();
        else
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).replace(R.id.content_main, fragment, tag).commit();
    }
    /**
     * Same steps as replaceFragment, with zoom animations in place of the slides.
     */
    public void replaceFragmentWithZoom(String tag, String addToBackStack, Bundle args) {
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        Fragment fragment = Fragment.instantiate(this, tag, args);
        if (addToBackStack != null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out).replace(R.id.content_main, fragment, tag).addToBackStack(addToBackStack).commit();
        else
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out).replace(R.id.content_main, fragment, tag).commit();
    }


    /**
     * Also uses replace, so the fragment now in content_main is removed. No custom animations are
     * set.
     */
    public void addFragment(String tag, String addToBackStack, Bundle args) {
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        Fragment fragment =Fragment.instantiate(this, tag, args);
        if (addToBackStack != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, tag).addToBackStack(addToBackStack).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment, tag).commit();
    }

    /**
     * Each time it is shown, the icon is reset to ic_next, which overrides any drawable set by
     * showDoneButton.
     */
    public void setDoneVisible(boolean visible) {
        if (visible) {
            iv_done.setImageResource(R.drawable.ic_next);
            iv_done.setVisibility(View.VISIBLE);
        } else iv_done.setVisibility(View.GONE);
    }  public void setHelpVisible(boolean visible) {
        if (visible) {
            iv_help.setVisibility(View.VISIBLE);
        } else iv_help.setVisibility(View.GONE);
    }  public void openMainFragment(ArrayList<String> pickedMedia,Integer id) {
        // id must not be null, because putInt unboxes it. The back-stack name is CameraFrag's
        // class name, so popping that name returns to the screen shown before.
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putStringArrayList("SELECTED_IMAGES", pickedMedia);
        replaceFragment( MainFrag.class.getName(),CameraFrag.class.getName(), args);
    }



    /**
     * The banner shows only when cache is true, a network is available and nothing has been
     * purchased. Otherwise it is GONE and takes no space. Each visible call loads a new ad.
     */
    public void updateAdVisibility(boolean cache) {
        if (cache && ConnectivityChecker.getInstance().isNetworkAvailable(this) && !((CutPasteApp) getApplicationContext()).hasAnyPurchase()) {
            adView.setVisibility(View.VISIBLE);
            if (adRequest == null) {
                adRequest=new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.testDeviceId)).build();
            }
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    public  void handleClick(View view){
        // Back, done and help all come here through onClick. Any other id is ignored.
        int id = view.getId();
        switch (id){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_done:

                // The overlay blocks input while the result is produced. Only hideStopAllActions
                // clears it again, at once when none of the fragments below acts.
                stop_all_actions.setVisibility(View.VISIBLE);

                // Each lookup uses the class name as the tag, the same way replaceFragment and
                // addFragment store it.
                GridCollageFragment fragCollage = ((GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName()));
                BackgroundFragment frag = ((BackgroundFragment) getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName()));
                FilterFragment fragFilter = ((FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName()));
                AdjustFrag fragBC = ((AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName()));
                BlurFragment fragBlur = ((BlurFragment) getSupportFragmentManager().findFragmentByTag(BlurFragment.class.getName()));
                CutOutImageFrag fragCutOut = ((CutOutImageFrag) getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName()));
                // The order sets priority, and only the first match acts. The collage and
                // background fragments act whenever present; the others also need their isVisible() check
                // to pass.
                if (fragCollage != null) {
                    fragCollage.shareCollage();
                } else if (frag != null ) {
                    frag. processStickerBitmap();
                } else if (fragFilter != null && fragFilter.isVisible() ) {
                    fragFilter.onDoneClicked();
                } else if (fragBC != null && fragBC.isVisible()) {
                    fragBC. applyChanges();
                } else if (fragBlur != null && fragBlur.isVisible()) {
                    fragBlur.saveResult();
                } else if (fragCutOut != null&&fragCutOut.isVisible() ) {
                    fragCutOut.saveResultBitmap();
                } else {
                    hideStopAllActions();
                }

                break;

            case R.id.iv_help:
                // Help acts only while the cut-out fragment is present and visible. Otherwise the
                // tap does nothing.
                CutOutImageFrag fragCutImage = ((CutOutImageFrag) getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName()));
                if (fragCutImage != null&&fragCutImage.isVisible()) {
                    fragCutImage.openHelpScreen();
                }
                break;
        }
    }

    /**
     * Returns true only when an ad was shown. It returns false for purchasers, when no
     * interstitial exists, or when its isLoaded() check fails.
     */
    public boolean showInterstitialAd() {
        if(((CutPasteApp)getApplicationContext()).hasAnyPurchase()){
            return false;
        }
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
            return true;
        }
        return false;
    }
    public void hideActionBar(){
        // GONE rather than INVISIBLE, so the layout takes back the action bar's space.
        present_action_bar.setVisibility(View.GONE);
    }
    public void showActionBar(){
        present_action_bar.setVisibility(View.VISIBLE);

    }

    /**
     * Registers the same handler for all three ids. The binding class attaches it with debouncing
     * listeners, so quick repeated taps are dropped.
     */
    @OnClick({R.id.iv_back,R.id.iv_done,R.id.iv_help})
    void onClick( View view ){
        handleClick(view);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, and binding must finish before the
        // lines below touch stop_all_actions and adView.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        clickGuard = AdManager.getInstance();
        bitmapLoader=   BitmapLoader.getInstance();
        // INVISIBLE matches what hideStopAllActions sets, so the overlay starts in its cleared
        // state.
        stop_all_actions.setVisibility(View.INVISIBLE);
        // The native library uses this activity's assets to resolve image names. The extra
        // argument passed back to the callbacks is null.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback,null);
        updateAdVisibility(true);
        loadInterstitialAd();

    }

    /**
     * Nothing happens on denial. On grant, any exception from startCameraCapture is printed and
     * cameraUri keeps its previous value.
     */
    public void openCamera(View view) {
        PermissionHelper.getInstance().checkPermissions(this, new PermissionListener() {
            @Override
            public void onGranted() {
                captureCount++;
                try {
                    cameraUri = startCameraCapture(BaseActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(String s) {

            }
        });
    }

    /**
     * The only place the done overlay is cleared. Whatever work the done button started must reach
     * this call, or the screen stays blocked.
     */
    public void hideStopAllActions() {
        stop_all_actions.setVisibility(View.INVISIBLE);
    }
}
