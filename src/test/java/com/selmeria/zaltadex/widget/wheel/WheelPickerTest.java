/*
 * Robolectric tests of WheelPicker, filled with four items and placed in a FrameLayout. The
 * listener records scroll-state changes and selections in the order they arrive. drag() feeds
 * synthetic touch events, then pumps the main looper and calls computeScroll so the settle
 * animation runs to its end. The tests cover snapping to the nearest item, stopping at either end,
 * a drag that catches a running fling, and a selection that is clamped when the data gets shorter.
 */
package com.selmeria.zaltadex.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hotel dialogs' wheel: a drag moves it, on release it settles on the nearest item (never past
 * the ends) and reports the item and its scroll states.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {
    private WheelPicker wheel;
    private final List<String> events = new ArrayList<>();

    /** Drags the wheel by the given number of item heights (positive: towards later items) and lets it settle. */
    public static void drag(WheelPicker wheel, float items) {
        // This assumes items 40 dp high, so that "items" can be turned into pixels.
        float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        float y = 150;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        int steps = 10;
        // The ten moves are 500 ms apart, so the finger's speed at release is tiny and the wheel
        // only snaps to an item instead of flinging. y decreases, so the finger moves up.
        for (int i = 0; i < steps; i++) {
            y -= items * itemHeight / steps;
            wheel.onTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, y, 0));
        // Fifty steps of 20 ms give the scroller a full second. computeScroll is called by hand
        // because the test never draws the view.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wheel = new WheelPicker(activity);
        wheel.setData(Arrays.asList("推荐", "价格", "评分", "距离"));
        wheel.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {
            }

            @Override
            public void onWheelSelected(int position) {
                events.add("selected " + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                events.add("state " + state);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel);
        activity.setContentView(root);
    }

    @Test
    public void dragSettlesOnTheNearestItem() {
        drag(wheel, 1.6f);
        // Starting from 0, a drag of 1.6 items ends nearest item 2.
        assertEquals(2, wheel.getCurrentItemPosition());
        // Exactly these events arrive, in this order: three state changes, then one selection
        // after the wheel has settled.
        assertEquals(Arrays.asList("state 1", "state 2", "state 0", "selected 2"), events);
        // 0.4 of an item back is less than half an item, so the wheel returns to 2.
        drag(wheel, -0.4f);
        assertEquals(2, wheel.getCurrentItemPosition());
    }

    @Test
    public void wheelSettlesWithinItsEnds() {
        // Nine items forward with only four items present stops at the last one, 3. Nine items
        // back stops at 0.
        drag(wheel, 9);
        assertEquals(3, wheel.getCurrentItemPosition());
        drag(wheel, -9);
        assertEquals(0, wheel.getCurrentItemPosition());
    }

    @Test
    public void aDragThatCatchesAFlingFollowsTheFinger() {
        float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // a flick sets the wheel turning
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // Moving 0.4 item in 10 ms gives a fast release.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 150 - 0.4f * itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 150 - 0.4f * itemHeight, 0));
        // the finger catches it at once and drags it two items on, the wheel drawn between the moves
        float y = 150;
        wheel.onTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 0; i < 10; i++) {
            // Calling computeScroll before each move plays the part of drawing. The end position
            // of 2, exactly the length of the drag, shows that the earlier flick's motion is not
            // added on top of the finger.
            wheel.computeScroll();
            y -= 2 * itemHeight / 10;
            wheel.onTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, y, 0));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            wheel.computeScroll();
        }
        assertEquals(2, wheel.getCurrentItemPosition());
    }

    @Test
    public void shorterDataKeepsTheSelectionInside() {
        // Position 3 is selected first; after the data shrinks to two items, the selection is
        // clamped to 1, the last item.
        wheel.setSelectedItemPosition(3);
        wheel.setData(Arrays.asList("推荐", "价格"));
        assertEquals(1, wheel.getCurrentItemPosition());
        // A negative position is clamped to 0.
        wheel.setSelectedItemPosition(-2);
        assertEquals(0, wheel.getCurrentItemPosition());
    }
}
