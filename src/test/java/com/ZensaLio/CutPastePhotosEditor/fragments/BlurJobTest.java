/*
 * Opens BlurFragment in SubActivity with a generated 300 by 200 picture made of four solid
 * colours. It checks the blur by looking for opaque pixels that match none of those colours near
 * their edges. Tests drag the brush, the eraser and the blur-shape handles across the edges and
 * sample pixels on both sides. The Done test checks RESULT_OK, the destination path in the result
 * and a saved image identical to the panel. A last test checks that large photos are scaled down
 * to 1024 on their longer side.
 */
package com.ZensaLio.CutPastePhotosEditor.fragments;

import static com.ZensaLio.CutPastePhotosEditor.fragments.CollageJobBase.click;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CollageJobBase.drag;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CollageJobBase.shot;
import static com.ZensaLio.CutPastePhotosEditor.fragments.CollageJobBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ZensaLio.CutPastePhotosEditor.R;
import com.ZensaLio.CutPastePhotosEditor.activities.SubActivity;
import com.ZensaLio.CutPastePhotosEditor.billing.StoreConnection;
import com.mibenex.view.PanelListener;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The blur screen as the collage opens it: brush and eraser, focus circle, horizontal and vertical bands, Done. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurJobTest {
    SubActivity sub;
    View panel;
    File dst;

    @Before
    public void openBlur() throws Exception {
        // Billing is connected first, because it is part of the app's start, before the sub
        // activity is built.
        StoreConnection.connect(RuntimeEnvironment.getApplication());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "src.png");
        dst = new File(dir, "dst.png");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Quadrants meet at x 150 and y 100: red top left, blue top right, green bottom left,
        // yellow bottom right.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 300; x++) b.setPixel(x, y, y < 100 ? (x < 150 ? Color.RED : Color.BLUE) : (x < 150 ? Color.GREEN : Color.YELLOW));
        try (FileOutputStream out = new FileOutputStream(src)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent action names the fragment to show, and newArgs carries the source and
        // destination paths.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(BlurFragment.class.getName()).putExtras(BlurFragment.newArgs(src.getPath(), dst.getPath()));
        sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        CollageJobBase.idle(300);
        panel = sub.findViewById(R.id.fl_main);
    }

    /** Whether the panel shows the colour at (x, y) mixed with its neighbour across the nearest edge (blurred there). */
    boolean blurred(int x, int y) {
        int c = shot(panel).getPixel(x, y);
        // Opaque and not one of the four solid colours counts as mixed; a transparent pixel counts
        // as not blurred.
        return Color.alpha(c) == 255 && c != Color.RED && c != Color.GREEN && c != Color.BLUE && c != Color.YELLOW;
    }

    @Test
    public void brushEraserAndDone() {
        BlurFragment blur = (BlurFragment) sub.getSupportFragmentManager().findFragmentById(R.id.content_main);
        // The brush width is 14 times the screen density plus 0.5; at density 1 that is 14.5.
        assertEquals(14 * sub.getResources().getDisplayMetrics().density + 0.5f, blur.blurView.brushView.paint.getStrokeWidth(), 0.01f);
        drag(panel, 20, 100, 130, 100); // the brush blurs along the red/green edge
        // y 97 lies 3 px above the red/green edge, inside the stroke, so the colours mix there,
        // while the unbrushed blue at x 225 stays solid.
        assertTrue(blurred(75, 97));
        assertEquals(Color.BLUE, shot(panel).getPixel(225, 97));
        click(sub.findViewById(R.id.iv_erase));
        drag(panel, 20, 100, 130, 100);
        // Erasing along the same line brings back the solid red.
        assertEquals(Color.RED, shot(panel).getPixel(75, 97));
        click(sub.findViewById(R.id.iv_brush));
        drag(panel, 170, 100, 280, 100);
        assertTrue(blurred(225, 97));

        click(sub.findViewById(R.id.iv_done));
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        assertTrue(sub.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(sub).getResultIntent().getStringExtra("PATH"));
        // sameAs compares size, configuration and every pixel, so the saved file must match the
        // panel exactly.
        assertTrue(saved.sameAs(shot(panel)));
        assertEquals(dst.getPath(), shadowOf(sub).getResultIntent().getStringExtra("PATH"));
    }

    @Test
    public void focusCircleAndBands() {
        click(sub.findViewById(R.id.cv_circle_blur));
        waitFor(() -> blurred(3, 97)); // outside the circle
        // (145, 97), inside the focus circle, stays solid red.
        assertEquals(Color.RED, shot(panel).getPixel(145, 97));

        click(sub.findViewById(R.id.cv_h_linear_blur));
        drag(panel, 150, 10, 150, 130); // the band's top handle down to 120
        waitFor(() -> blurred(147, 50));
        // After the band moves, y 50 is blurred while y 150 stays solid green.
        assertEquals(Color.GREEN, shot(panel).getPixel(147, 150));

        click(sub.findViewById(R.id.cv_v_linear_blur));
        drag(panel, 15, 100, 165, 100); // the band's left handle right to 150
        waitFor(() -> blurred(75, 97));
        // After the band moves, x 75 is blurred while x 225 stays solid blue.
        assertEquals(Color.BLUE, shot(panel).getPixel(225, 97));
    }

    @Test
    public void photosOver1024AreScaledDown() throws Exception {
        Bitmap big = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        // Built directly with a 2000 by 1000 bitmap: the scale is 1024 / 2000, so the height
        // becomes 1000 * 0.512 = 512, and the brush's shader bitmap is 1024 wide.
        PanelListener p = new PanelListener(sub, new Point(300, 200), big, 14, 14);
        assertEquals(512, ((BitmapDrawable) p.imageView.getDrawable()).getBitmap().getHeight());
        assertEquals(1024, p.brushView.getShaderBitmap().getWidth());

        File src = new File(dst.getParent(), "big.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .setAction(BlurFragment.class.getName()).putExtras(BlurFragment.newArgs(src.getPath(), dst.getPath()));
        SubActivity s = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        CollageJobBase.idle(300);
        Bitmap shown = ((BlurFragment) s.getSupportFragmentManager().findFragmentById(R.id.content_main)).bitmap;
        // The same size picture opened through the screen is also shown at 1024 by 512.
        assertEquals(new Point(1024, 512), new Point(shown.getWidth(), shown.getHeight()));
    }
}
