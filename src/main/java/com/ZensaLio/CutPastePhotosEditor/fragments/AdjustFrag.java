/*
 * Builds a label and a StartPointSeekBar for each activeEffects slot from 1 up, lets each bar
 * write its effect's value, and after every change rebuilds one config string from all those slots
 * and hands it to the GL image view. The bitmap is loaded once in onCreateView and shown, with the
 * current config, only when the GL surface reports it exists. applyChanges reads the rendered
 * bitmap back, saves it to the destination path and, on success, finishes the host activity with
 * that file as its result. The effects live in static arrays, so their values are shared state,
 * and each onCreateView calls reset on them.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.BaseActivity;
import com.ZensaLio.CutPastePhotosEditor.activities.MainActivity;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;
import com.ZensaLio.CutPastePhotosEditor.effect.Effect;
import com.ZensaLio.CutPastePhotosEditor.effect.FilterRegistry;
import com.ZensaLio.CutPastePhotosEditor.utils.BitmapLoader;

import java.io.File;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Adjusts the image at "source" with one bar per adjustment effect (FilterRegistry.activeEffects
 * from slot 1 on) and writes the result to "destination". It uses FilterFragment's layout with the
 * thumbnail list replaced by the bars.
 */
public class AdjustFrag extends Fragment {
    @BindView(R.id.cont_category1)
    ConstraintLayout cont_category1;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.rvthumbView)
    RecyclerView rvthumbView;
    /**
     * Bound to the loading_indicator_view id; applyChanges shows it while saving and hides it
     * again only when the save fails.
     */
    @BindView(R.id.loading_indicator_view)
    RelativeLayout action_save;
    String sourcePath, destPath;
    Bitmap bitmap;

    /**
     * Set these arguments before the fragment is created: onCreate reads both keys straight from
     * getArguments().
     */
    public static Bundle newArgs(String source, String destination) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("destination", destination);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePath = getArguments().getString("source");
        destPath = getArguments().getString("destination");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);
        ButterKnife.bind(this, view);
        ((BaseActivity) getActivity()).showActionBar();
        ((BaseActivity) getActivity()).showDoneButton(R.drawable.ic_done);
        ((BaseActivity) getActivity()).setTitleText(getResources().getString(R.string.adjust));
        rvthumbView.setVisibility(View.GONE);
        LinearLayout bars = new LinearLayout(getActivity());
        bars.setOrientation(LinearLayout.VERTICAL);
        cont_category1.addView(bars, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts at 1 because slot 0 holds the chosen filter, which this screen neither shows as a
        // bar nor applies.
        for (int i = 1; i < FilterRegistry.activeEffects.length; i++) {
            // final so the listener below captures the effect of this iteration.
            final Effect effect = FilterRegistry.activeEffects[i];
            effect.reset();
            TextView label = new TextView(getActivity());
            label.setText(effect.getName());
            bars.addView(label);
            StartPointSeekBar bar = new StartPointSeekBar(getActivity(), null);
            // The bar runs over minValue..maxValue (lowest..highest) in hundredths, from the default.
            bar.setRange(effect.minValue * 100, effect.maxValue * 100, effect.defaultValue * 100);
            // Thumb and start point sit on the same default, so the filled part starts empty.
            bar.setProgress(effect.defaultValue * 100);
            bar.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            bar.setOnSeekBarChangeListener(new StartPointSeekBar.SeekBarListener() {
                @Override
                public void onProgressChanged(StartPointSeekBar seekBar, float progress) {
                    // Bar positions are hundredths: on a bar spanning 0..200, a thumb at 150 sets
                    // value 1.5.
                    effect.value = progress / 100f;
                    applyEffects();
                }

                @Override
                public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
                    // Release is treated like a move, so the last position is applied once more.
                    onProgressChanged(seekBar, progress);
                }
            });
            // Each bar is 40 dp tall, converted to pixels with the display density.
            bars.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        }
        // Loaded before the callback is registered, so the callback finds it set.
        bitmap = BitmapLoader.getInstance().loadBitmap(sourcePath, 1024, 1024);
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreatedOK() {
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(bitmap);
                // Applies the current slot values to the freshly set image.
                applyEffects();
            }
        });
        return view;
    }

    private void applyEffects() {
        // Each slot's formatted string is followed by a space, and the final trim drops the last
        // one, giving one space-separated command chain.
        StringBuilder config = new StringBuilder();
        for (int i = 1; i < FilterRegistry.activeEffects.length; i++) {
            config.append(FilterRegistry.activeEffects[i].getFormattedValue()).append(" ");
        }
        ivMain.setFilterWithConfig(config.toString().trim());
    }

    /**
     * Finishes the whole host activity without setting a result.
     */
    public void closeFragment() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The GL view hands the rendered bitmap back on its own thread. It is written there, and the
     * result is set on the UI thread the way FilterFragment returns its file.
     */
    public void applyChanges() {
        action_save.setVisibility(View.VISIBLE);
        ivMain.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
            @Override
            public void get(Bitmap bmp) {
                // A null from saveBitmap counts as failure; any non-null return counts as written.
                final boolean saved = BitmapLoader.getInstance().saveBitmap(bmp, destPath) != null;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing was written: the overlays go and the screen stays open.
                        if (!saved) {
                            action_save.setVisibility(View.GONE);
                            ((BaseActivity) getActivity()).hideStopAllActions();
                            return;
                        }
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // Hands the saved file back to the caller as a file URI in the result
                        // intent.
                        intent.setData(Uri.fromFile(new File(destPath)));
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        });
    }
}
