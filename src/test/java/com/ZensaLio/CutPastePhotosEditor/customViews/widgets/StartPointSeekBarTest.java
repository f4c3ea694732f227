/*
 * Checks StartPointSeekBar with bars built in code at a fixed 230 by 30 size: how touch positions
 * map to values, which listener calls a drag makes, and where the fill is drawn. The listener
 * writes each call as text into the calls list, so a test compares the whole sequence of change
 * and stop reports at once. The range comes either from setRange or from the android min and max
 * attributes.
 */
package com.ZensaLio.CutPastePhotosEditor.customViews.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPointSeekBarTest {
    /**
     * JUnit makes a new test instance for each method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    // 230 px wide, 30 high: the thumb radius is 10, so the track runs from x 10 to x 220
    private StartPointSeekBar bar(Robolectric.AttributeSetBuilder attrs) {
        StartPointSeekBar bar = new StartPointSeekBar(RuntimeEnvironment.getApplication(), attrs.build());
        bar.layout(0, 0, 230, 30);
        bar.setOnSeekBarChangeListener(new StartPointSeekBar.SeekBarListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar b, float value) {
                calls.add("changed " + value);
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar b, float value) {
                calls.add("stopped " + value);
            }
        });
        return bar;
    }

    private void touch(StartPointSeekBar bar, int action, float x) {
        // Every touch is at y 15, the vertical middle of the 30 px bar; only x varies.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 15, 0));
    }

    @Test
    public void dragReportsLiveThenOnReleaseWithinTheRangeAndSetProgressStaysSilent() {
        StartPointSeekBar bar = bar(Robolectric.buildAttributeSet());
        bar.setRange(40, 250, 0);
        // setProgress makes no listener call, so the recorded calls come only from the touches
        // below.
        bar.setProgress(100);
        // x 115 is (115 - 10) / 210 = 0.5 of the way along the track, and the range 40 to 250
        // spans 210, so the value is 40 + 105 = 145.
        touch(bar, MotionEvent.ACTION_DOWN, 115);
        // x 1000 lies past the track's end, so the released value is clamped to the maximum, 250;
        // the up event reports only a stop, with no extra change.
        touch(bar, MotionEvent.ACTION_UP, 1000);
        assertEquals(Arrays.asList("changed 145.0", "stopped 250.0"), calls);
    }

    @Test
    public void layoutMinAndMaxBoundTheValue() {
        // There is no setRange call here, so the range 1 to 25 comes from the attributes alone.
        StartPointSeekBar bar = bar(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.min, "1").addAttribute(android.R.attr.max, "25"));
        // x -50 lies left of the track, so the value clamps to the minimum, 1.
        touch(bar, MotionEvent.ACTION_DOWN, -50);
        touch(bar, MotionEvent.ACTION_UP, 500);
        assertEquals(Arrays.asList("changed 1.0", "stopped 25.0"), calls);
    }

    @Test
    public void fillsOnlyBetweenTheStartPointAndTheThumb() {
        StartPointSeekBar bar = bar(Robolectric.buildAttributeSet());
        bar.setThumbColor(Color.RED);
        bar.setRange(-100, 100, 0);
        // -50 is a quarter of the way through -100 to 100, so the thumb sits at x = 10 + 0.25 *
        // 210 = 62.5; the midpoint 0 sits at 10 + 0.5 * 210 = 115.
        bar.setProgress(-50);
        Bitmap bitmap = Bitmap.createBitmap(230, 30, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // x 90 lies between the thumb and x 115, so it takes the thumb colour; x 150 lies beyond
        // 115 and x 40 lies left of the thumb's 10 px radius, so both show the grey track.
        assertEquals(Color.RED, bitmap.getPixel(90, 15));
        assertEquals(Color.LTGRAY, bitmap.getPixel(150, 15));
        assertEquals(Color.LTGRAY, bitmap.getPixel(40, 15));
    }
}
