/*
 * Starts the app the way Android does and checks that MainActivity opens on HomeFragment in its
 * content area. It then draws the whole window into a PNG under target.
 */
package com.ZensaLio.CutPastePhotosEditor.activities;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.ZensaLio.CutPastePhotosEditor.fragments.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** The start: creates the app and MainActivity as Android does and writes the home screen to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void startShowsHomeScreen() throws Exception {
        // Connecting first reruns the app's start with the billing service in place, before the
        // activity is built.
        StoreConnection.connect(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work, such as fragment transactions, so the home fragment is
        // attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);

        View root = activity.getWindow().getDecorView();
        // setup has laid out the decor view, so its size is the full window, and native graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the directory the tests run in; if the target folder does not
        // exist, FileOutputStream throws.
        File out = new File(System.getProperty("user.dir"), "target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Only checks that bytes were written, not what the image shows.
        assertTrue(out.length() > 0);
    }
}
