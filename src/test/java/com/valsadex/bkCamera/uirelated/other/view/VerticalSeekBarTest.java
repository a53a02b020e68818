/*
 * Checks how the vertical seek bar maps touches to progress and the order of its callbacks. A 40
 * by 400 bar is laid out so touches land on real coordinates. A touch near the top and a release
 * near the bottom go to onTouchEvent, and a later setProgress must reach the same listener marked
 * as not from the user.
 */
package com.valsadex.bkCamera.uirelated.other.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    @Test
    public void topIsMaxBottomIsZeroAndListenerHearsTheTouch() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        // Exact sizes give a known 400 px height against which the y positions are read.
        bar.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 400);
        final List<String> calls = new ArrayList<>();
        bar.setOnVerticalSeekBarChangeListener(new VerticalSeekBar.OnVerticalSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                calls.add(progress + " " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
                calls.add("start");
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                calls.add("stop " + s.getProgress());
            }
        });

        // y=2 at the top should give the max of 100, and y=398 at the bottom should give 0. No
        // ACTION_MOVE is sent, so the down and up events must each report progress on their own.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 2, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 398, 0));
        bar.setProgress(30);

        assertEquals(Arrays.asList("start", "100 true", "0 true", "stop 0", "30 false"), calls);
    }
}
