package com.ZensaLio.CutPastePhotosEditor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.ZensaLio.CutPastePhotosEditor.customViews.widgets.StartPointSeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The adjust job: raising brightness to its top and pressing Done writes a brighter picture and returns its Uri. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustFragTest {
    @Test
    public void brightnessBarChangesTheSavedPicture() throws Exception {
        StoreConnection.connect(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "src.png"), dst = new File(dir, "dst.png");
        Bitmap grey = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        try (FileOutputStream out = new FileOutputStream(src)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(AdjustFrag.class.getName()).putExtras(AdjustFrag.newArgs(src.getPath(), dst.getPath()));
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdjustFrag frag = (AdjustFrag) activity.getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());

        StartPointSeekBar brightness = (StartPointSeekBar) ((ViewGroup) frag.cont_category1.getChildAt(1)).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        brightness.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, brightness.getWidth(), 1, 0));
        frag.applyChanges();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(dst), shadowOf(activity).getResultIntent().getData());
        assertTrue(Color.red(BitmapFactory.decodeFile(dst.getPath()).getPixel(10, 10)) > 200);
    }
}
