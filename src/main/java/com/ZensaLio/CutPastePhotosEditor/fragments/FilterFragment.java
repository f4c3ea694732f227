/*
 * Shows the image named by the SELECTED_IMAGES argument in an OpenGL preview, lets the user pick a
 * filter from a horizontal thumbnail strip, and saves the filtered result. Filter state lives in
 * the shared FilterRegistry arrays: a tap writes the chosen filter into slot 0 of activeEffects,
 * and applyCurrentFilters joins every active effect's formatted value into one config string for
 * the GL view. Thumbnails are filtered on a background task and handed to the adapter on the UI
 * thread. The preview waits for the first layout pass so it can load at the frame's measured size.
 * Saving reads the rendered bitmap back, writes it on another background task and returns the file
 * URI to the calling activity.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.CutPasteApp;
import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.adapters.FilterThumbAdapter;
import com.ZensaLio.CutPastePhotosEditor.effect.Effect;
import com.ZensaLio.CutPastePhotosEditor.effect.FilterRegistry;
import com.ZensaLio.CutPastePhotosEditor.layout.Thumbnail;
import com.ZensaLio.CutPastePhotosEditor.utils.AspectUtils;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;
import com.ZensaLio.CutPastePhotosEditor.utils.FileUtils;
import com.ZensaLio.CutPastePhotosEditor.helpers.RecyclerTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

public class FilterFragment extends Fragment {
    String imagePath = "";
    Bitmap thumbBitmap, previewBitmap, lastFilteredBitmap;
    List<Thumbnail> thumbItems;
    FilterThumbAdapter thumbAdapter;
    @BindView(R.id.cont_category1)
    ConstraintLayout cont_category1;
    @BindView(R.id.fl_collage)
    FrameLayout fl_collage;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.rvthumbView)
    RecyclerView rvthumbView;
    @BindView(R.id.loading_indicator_view)
    RelativeLayout action_save;

    /**
     * Stays 0 until the user taps a thumbnail, and 0 makes onDoneClicked close without saving.
     */
    int selectedIndex;
    int previousIndex;
    /**
     * This is the same array object as FilterRegistry.activeEffects, assigned in onCreateView, so
     * a write through either name is seen through both.
     */
    private Effect[] filterEffects;
    private StringBuilder configBuilder;
    BitmapLoader bitmapLoader;
    LinearLayoutManager layoutManager;
    Point previewSize;

    public void saveEditedImage() {
        action_save.setVisibility(View.VISIBLE);
        ivMain.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap bmp) {
                new SaveBitmapTask().execute(bmp);
            }
        });
    }

    /**
     * Does nothing when the thumbnail source failed to load or was recycled, and thumbAdapter then
     * stays null. The adapter starts with position 0 selected, which matches selectedIndex's
     * starting value.
     */
    private void setupThumbnailAdapter() {
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbAdapter = new FilterThumbAdapter(getActivity(), thumbBitmap);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvthumbView.setLayoutManager(layoutManager);
            rvthumbView.setAdapter(thumbAdapter);
            if (thumbAdapter != null) {
                thumbAdapter.setSelectedPosition(0);
            }
        }
    }

    private void showPreviewWithDefaultFilters() {
        try {
            // The bitmap and the starting adjustments are applied from the surface-created
            // callback, so they take effect once the GL surface reports it is ready.
            ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                @Override
                public void surfaceCreatedOK() {
                    ivMain.setImageBitmap(previewBitmap);
                    // Builds "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust
                    // sharpen 0" as the first config the preview receives.
                    String initialFilter = "@adjust brightness 0 @adjust contrast " + 1 + " @adjust saturation " + 1 + " @adjust sharpen " + 0;
                    ivMain.setFilterWithConfig(initialFilter);
                }
            });
        } catch (OutOfMemoryError ue) {
            ue.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Index 0 is the filter that resetFilterStates installs, so done just closes; any other choice
     * goes through the save path.
     */
    public void onDoneClicked() {
        if (selectedIndex == 0) {
            closeFragment();
        } else {
            saveEditedImage();
        }
    }

    /**
     * Puts filters[0] back into slot 0. It then clears the format string of each editable active
     * effect and resets every active effect, so each creation of the screen starts from
     * filters[0]. filterEffects must already be set, since iterating a null array throws.
     */
    private void resetFilterStates() {
        Effect resetEffect = FilterRegistry.filters[0];
        FilterRegistry.activeEffects[0] = resetEffect;
        for (Effect effect : filterEffects) {
            if (effect.editable) {
                effect.setFormat("");
            }
            effect.reset();
        }
    }

    public void onFilterChanged() {

    }

    private void applyCurrentFilters() {
        if (configBuilder == null) {
            configBuilder = new StringBuilder();
        } else {
            configBuilder.delete(0, configBuilder.length());
        }
        for (Effect effect : filterEffects) {
            String value = effect.getFormattedValue();
            if (!TextUtils.isEmpty(value)) {
                configBuilder.append(value);
                configBuilder.append(" ");
            }
        }
        // The length check is needed because deleteCharAt on an empty builder throws; with no
        // effect values the view gets an empty config.
        if (configBuilder.length() > 0) {
            configBuilder.deleteCharAt(configBuilder.length() - 1);
        }
        ivMain.setFilterWithConfig(String.valueOf(configBuilder));
        Effect firstEffect = filterEffects[0];
        if (firstEffect.editable && !TextUtils.isEmpty(firstEffect.getFormattedValue())) {
            ivMain.setFilterIntensity(firstEffect.value);
        }
    }

    /**
     * Runs on GenerateThumbsTask's worker thread and renders each registry filter onto the 200x200
     * thumbnail source at intensity 1.0. An OutOfMemoryError asks for a garbage collection and
     * ends the loop, and any other exception ends it silently. In either case thumbItems keeps
     * whatever was added before the failure.
     */
    private void generateFilteredThumbnails() {
        try {
            thumbItems = new ArrayList<>(10);
            for (int index = 0; index < FilterRegistry.filters.length; index++) {
                lastFilteredBitmap = CGENativeLibrary.filterImage_MultipleEffects(thumbBitmap, FilterRegistry.filters[index].getFormattedValue(), 1.0f);
                Thumbnail thumbItem = new Thumbnail();
                thumbItem.setBitmap(lastFilteredBitmap);
                thumbItem.setName(FilterRegistry.filters[index].getName());
                thumbItems.add(thumbItem);
                notifyThumbnailsReady();
            }
        } catch (OutOfMemoryError os) {
            System.gc();
        } catch (Exception ex) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        ButterKnife.bind(this, view);
        if(getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showActionBar();
            ((SubActivity) getActivity()).showDoneButton(R.drawable.ic_done);
            ((SubActivity) getActivity()).setTitleText(getResources().getString(R.string.filter));
        }
        filterEffects = FilterRegistry.activeEffects;
        resetFilterStates();
        // Once the GL surface is ready, the preview is fitted to the view with its aspect ratio
        // kept and the current effect config is applied.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreatedOK() {
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                applyCurrentFilters();
            }
        });
        // The thumbnail source is loaded with 200 by 200 as the size arguments. If imagePath is
        // null it stays null, and setupThumbnailAdapter then does nothing.
        if (imagePath != null) {
            thumbBitmap = bitmapLoader.loadBitmap(imagePath, 200, 200);
        }
        setupThumbnailAdapter();
        new GenerateThumbsTask().execute("");
        // Measured sizes are only known after layout, so the preview load waits for the first
        // global layout pass. The listener removes itself straight away so the load runs a single
        // time. removeGlobalOnLayoutListener is the name this call has before Jelly Bean.
        fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int width = fl_collage.getMeasuredWidth();
                int height = fl_collage.getMeasuredHeight();
                previewBitmap = bitmapLoader.loadBitmap(imagePath, width, height);
                if (previewBitmap != null) {
                    // The frame is resized to the fit size returned for the bitmap's dimensions
                    // within the measured area, so the GL view takes the image's shape. If loading
                    // failed, no preview is shown.
                    previewSize = AspectUtils.getFitSize(new Point(previewBitmap.getWidth(), previewBitmap.getHeight()), width, height);
                    fl_collage.getLayoutParams().height = previewSize.y;
                    fl_collage.getLayoutParams().width = previewSize.x;
                    fl_collage.requestLayout();
                    showPreviewWithDefaultFilters();
                }
            }
        });
        rvthumbView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvthumbView, new RecyclerTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Each item view must carry a Boolean under the R.string.isPaid tag, since the
                // cast unboxes it. A paid filter tapped by a user without a monthly or buy-all
                // purchase opens the purchase screen with request code 2001 and leaves the
                // selection unchanged.
                boolean isPaid = (boolean) view.getTag(R.string.isPaid);
                if (isPaid && !isProUser()) {
                    ((BaseActivity) getActivity()).openSubActivityForResult(InAppPurchaseFrag.class.getName(), null, 2001);
                    return;
                }
                selectedIndex = position;
                thumbAdapter.setSelectedPosition(selectedIndex);
                if (selectedIndex != -1) {
                    Effect filterEffectNew = FilterRegistry.filters[selectedIndex];
                    previousIndex = selectedIndex;
                    // Overwrites slot 0 of the shared active-effects array, which is also
                    // filterEffects[0], so applyCurrentFilters picks up the new filter.
                    FilterRegistry.activeEffects[0] = filterEffectNew;
                    onFilterChanged();
                    applyCurrentFilters();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return view;
    }

    /**
     * Relies on the application context being a CutPasteApp; the cast throws otherwise.
     */
    private boolean isProUser() {
        return ((CutPasteApp) getActivity().getApplicationContext()).isMonthlyOrBuyAllPurchased();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        imagePath = getArguments().getString("SELECTED_IMAGES");
        bitmapLoader = BitmapLoader.getInstance();
    }

    public void closeFragment() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts the host activity's done icon back to ic_next when this screen goes away.
        if(getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showDoneButton(R.drawable.ic_next);
        }
        // Each thumbnail bitmap is recycled and the list is emptied. The thumbnail source, last
        // filtered and preview bitmaps are recycled only inside this branch, when at least one
        // thumbnail was built, and each one is checked first so it is not recycled twice.
        if (thumbItems != null && thumbItems.size() > 0) {
            for (int index = 0; index < thumbItems.size(); index++) {
                thumbItems.get(index).getBitmap().recycle();
            }
            thumbItems.clear();
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }
            if (lastFilteredBitmap != null && !lastFilteredBitmap.isRecycled()) {
                lastFilteredBitmap.recycle();
            }
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                previewBitmap.recycle();
            }

        }
    }

    /**
     * Called from the worker thread after each thumbnail is added. It posts the list to the
     * adapter on the UI thread only when the count is exactly ten, for example right after the
     * tenth filter's thumbnail.
     */
    public void notifyThumbnailsReady() {
        if (thumbItems.size() == 10) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    thumbAdapter.setThumbs(getActivity(), thumbItems);
                }
            });
        }
    }

    /**
     * Writes the read-back bitmap to a new file under CutPaste_photo/.temp on a worker thread and
     * then recycles that bitmap. The result is null when nothing was written and true otherwise,
     * and outputFile carries the path to onSaveComplete on the UI thread.
     */
    private class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean> {
        File outputFile;

        protected void reportProgress(Void... values) {

        }

        protected void onSaveComplete(Boolean success) {
            // Nothing was written: the overlays go and the screen stays open.
            if (success == null) {
                action_save.setVisibility(View.GONE);
                ((BaseActivity) getActivity()).hideStopAllActions();
                return;
            }
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.setData(Uri.fromFile(outputFile));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

        protected Boolean saveBitmap(Bitmap... params) {
            // Returns null without writing when the bitmap is missing or already recycled, or
            // when no file can be created.
            if (params[0] == null || params[0].isRecycled()) {
                return null;
            }
            outputFile = FileUtils.createImageFile(getActivity(), "CutPaste_photo/.temp");
            if (outputFile == null) {
                return null;
            }
            BitmapLoader.getInstance().saveBitmap(params[0], outputFile.getPath());
            params[0].recycle();
            return true;
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            return saveBitmap(params);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onSaveComplete(success);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }
    }

    /**
     * Its only job is to run generateFilteredThumbnails off the main thread; the thumbnails reach
     * the adapter through notifyThumbnailsReady, not through onPostExecute.
     */
    private class GenerateThumbsTask extends AsyncTask<String, Void, String> {

        protected void reportProgress(Void... values) {

        }

        protected void onThumbnailsGenerated(String result) {

        }

        protected String generateThumbnails(String... params) {
            generateFilteredThumbnails();
            return "Executed";
        }

        @Override
        protected String doInBackground(String... params) {
            return generateThumbnails(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onThumbnailsGenerated(result);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            reportProgress(values);
        }
    }
}
