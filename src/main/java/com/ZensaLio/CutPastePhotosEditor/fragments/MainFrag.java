/*
 * Shows the finished collage with save and share actions and routes each click to one of them.
 * Clicks reach onClick through the view binding, pass the busy check on the shared AdManager, and
 * go to its handleClick, whose callback switches on the clicked view's id. Most actions first
 * render frameLayout to a bitmap and write it to disk through saveTempPhoto or savePhoto. These
 * share photoPath and tempFile, so a later action reuses the file an earlier one wrote. The save
 * button posts one of two Runnables 1500 ms later; each fades a status label and then calls
 * onBackPressed.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.ShareActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.listeners.ItemClickListener;
import com.ZensaLio.CutPastePhotosEditor.utils.AdManager;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class MainFrag extends PhotoCameraFrag {

    @BindView(R.id.contShare)
    View contShare;

    @BindView(R.id.ivGoToMain)
    View ivGoToMain;

    @BindView(R.id.bottomlayout)
    HorizontalScrollView hsv;

    @BindView(R.id.tvSaved)
    TextView tvSaved;

    @BindView(R.id.loading_indicator_view)
    RelativeLayout progressBar;

    /**
     * savedPath holds what savePhoto last wrote and decides which Runnable the save button posts;
     * tempPath holds saveTempPhoto's last result.
     */
    String savedPath, tempPath;

    private Handler handler;
    /**
     * Shared AdManager instance whose busy flag gates onClick and whose handleClick runs the
     * per-id action callback.
     */
    private AdManager clickGuard;
    /**
     * Path of the image every action hands on; it is null until a save succeeds, so each action
     * saves first when it is null, and later actions reuse that file.
     */
    private String photoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so the Runnables posted by the save button also
        // run there, where views may be touched.
        handler = new Handler();
        clickGuard = AdManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick
    protected void onClick(View v) {
        // Ignore clicks while the guard is still handling a previous one
        if (clickGuard.busy) {
            return;
        }
        handleClick(v);
    }

    private void handleClick(View v) {
        // The action runs inside the listener passed to the guard, not directly here; when
        // onItemClick fires is up to AdManager.
        clickGuard.handleClick(v, new ItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                // v is captured from the enclosing method, so the switch uses the view that was
                // clicked, even if the callback fires later.
                switch (v.getId()) {
                    case R.id.ivGoToCut:
                        try {
                            // Saves lazily: only the first action writes to the .temp folder. If
                            // frameLayout gives no bitmap, photoPath stays null and null is what
                            // is passed on.
                            if (photoPath == null) {
                                saveTempPhoto();
                            }
                            // Pops this fragment off the back stack before the activity opens the
                            // next screen. Any exception, such as a ClassCastException when the
                            // host is not MainActivity, is swallowed and the click does nothing
                            // further.
                            getFragmentManager().popBackStack();
                            ((MainActivity) getActivity()).openCutOut(photoPath);
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.ivGoToEdit:
                        try {
                            if (photoPath == null) {
                                saveTempPhoto();
                            }
                            getFragmentManager().popBackStack();
                            // The collage screen receives the single path in a one-element list
                            // under the SELECTED_IMAGES key.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(photoPath);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("SELECTED_IMAGES", list);
                            ((MainActivity) getActivity()).replaceFragment(GridCollageFragment.class.getName(),
                                    HomeFragment.class.getName(), bundle);
                        } catch (Exception e) {
                        }
                        break;
                    case R.id.ivBackShare:
                    case R.id.cross:
                        // Both back controls defer to the activity's back handling rather than
                        // popping the stack here.
                        getActivity().onBackPressed();
                        break;
                    case R.id.share:
                        // All five share actions reuse the same saved file; the four named targets
                        // also pass frameLayout, and the generic share passes null.
                        if (photoPath == null) saveTempPhoto();
                        screenInfo.share(getActivity(), photoPath, null);
                        break;
                    case R.id.shareInsta:
                        if (photoPath == null) saveTempPhoto();
                        screenInfo.shareToInstagram(getActivity(), photoPath, frameLayout);
                        break;
                    case R.id.sharewhatsapp:
                        if (photoPath == null) saveTempPhoto();
                        screenInfo.shareToWhatsApp(getActivity(), photoPath, frameLayout);
                        break;
                    case R.id.shareTwitter:
                        if (photoPath == null) saveTempPhoto();
                        screenInfo.shareToTwitter(getActivity(), photoPath, frameLayout);
                        break;
                    case R.id.shareFacebook:
                        if (photoPath == null) saveTempPhoto();
                        screenInfo.shareToFacebook(getActivity(), photoPath, frameLayout);
                        break;
                    case R.id.share_with:
                        try {
                            // tempFile is set by saveTempPhoto or by the first branch of
                            // savePhoto, so a file from an earlier action is reused; otherwise
                            // savePhoto writes one into CutPaste_photo first. The interstitial is
                            // requested only if ShareActivity launches without an exception.
                            if (tempFile != null) {
                                ShareActivity.launch(getActivity(), Uri.fromFile(tempFile));
                            } else {
                                savePhoto();
                                ShareActivity.launch(getActivity(), Uri.fromFile(tempFile));
                            }
                            ((BaseActivity) getActivity()).showInterstitialAd();
                        } catch (Exception ee) {

                        }
                        break;
                    case R.id.save:
                        // The progress overlay stays up through the 1500 ms delay; successRunnable
                        // hides it at the end of its fade, and savedPathRunnable does not.
                        progressBar.setVisibility(View.VISIBLE);
                        // A non-null savedPath means this screen already saved once, so a second
                        // press only reports the existing path instead of writing again.
                        if (savedPath != null) {
                            handler.postDelayed(savedPathRunnable, 1500);
                        } else {
                            handler.postDelayed(successRunnable, 1500);
                        }
                        break;
                }
            }
        });
    }

    /**
     * First save: writes the image, shows the success text and fades it out (1000 ms delay, then a
     * 500 ms fade) before going back.
     */
    private Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            // This runs 1500 ms after the click, so getActivity() is checked again before any work.
            if (getActivity() == null)
                return;
            // Example: after a share click, photoPath points into CutPaste_photo/.temp, so
            // savePhoto overwrites that same file instead of creating a new one in CutPaste_photo.
            savePhoto();
            tvSaved.setText(R.string.savedSuccessfully);
            tvSaved.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animator = tvSaved.animate()
                    .setDuration(500)
                    .setStartDelay(1000)
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvSaved.setVisibility(View.GONE);
                            // The fade ends about 1500 ms after run, so getActivity() is checked once more.
                            if (getActivity() != null) {
                                // Two separate checks, so an activity of either type goes back
                                // once when the fade completes.
                                if (getActivity() instanceof SubActivity) {
                                    getActivity().onBackPressed();
                                }
                                if (getActivity() instanceof MainActivity) {
                                    getActivity().onBackPressed();
                                }
                            }
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            animator.start();
        }
    };
    /**
     * Repeat save: shows the already saved path in black with the same 1000 ms delay and 500 ms
     * fade, then goes back without saving again.
     */
    private Runnable savedPathRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null)
                return;
            tvSaved.setText("Saved at: " + savedPath);
            tvSaved.setVisibility(View.VISIBLE);
            tvSaved.setTextColor(getResources().getColor(R.color.black));
            ViewPropertyAnimator animator = tvSaved.animate()
                    .setDuration(500)
                    .setStartDelay(1000)
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvSaved.setVisibility(View.GONE);
                            // The screen may have been left during the fade.
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            animator.start();
        }
    };

    /**
     * The last file created by saveTempPhoto or savePhoto; share_with builds its Uri from it.
     */
    File tempFile;

    /**
     * Renders frameLayout to a bitmap, writes it to a new file in the CutPaste_photo/.temp folder
     * and adds it to the gallery; with no bitmap, no field changes.
     */
    public void saveTempPhoto() {
        Bitmap bitmap = bitmapLoader.getBitmapFromView(frameLayout);
        if (bitmap != null) {
            tempFile = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
            // The path returned by saveBitmap becomes photoPath, not tempFile's own path.
            tempPath = bitmapLoader.saveBitmap(bitmap, tempFile.getAbsolutePath());
            bitmapLoader.addToGallery(getActivity(), tempPath);
            photoPath = tempPath;
        }
    }

    /**
     * Writes the rendered bitmap as the kept copy and moves savedPath and photoPath to it.
     */
    public void savePhoto() {
        Bitmap bitmap = bitmapLoader.getBitmapFromView(frameLayout);
        if (bitmap != null) {
            // With no earlier file, a new one is created in CutPaste_photo; otherwise the bitmap
            // is written over photoPath, which may be a .temp file from a share action.
            if (photoPath == null) {
                tempFile = FileUtils.createImageFile(getActivity(), "CutPaste_photo");
                savedPath = bitmapLoader.saveBitmap(bitmap, tempFile.getAbsolutePath());
                bitmapLoader.addToGallery(getActivity(), savedPath);
            } else {
                savedPath = bitmapLoader.saveBitmap(bitmap, photoPath);
            }

            // Only a non-null result replaces photoPath, so a failed write leaves the previous
            // path in place.
            if (savedPath != null) {
                bitmapLoader.addToGallery(getActivity(), savedPath);
                photoPath = savedPath;
            }

        }
    }
}
