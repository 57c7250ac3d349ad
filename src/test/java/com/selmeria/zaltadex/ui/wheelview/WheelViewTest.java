/*
 * Puts a WheelView with five city rows from CityListAdapter into an activity. It measures one row
 * to get the item height, then sends slow touch drags built from quarter-item moves. The tests
 * check the current item, the {old, new} pairs passed to the changing listener, and clamping both
 * at the ends of a drag and in setCurrentItem.
 */
package com.selmeria.zaltadex.ui.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selmeria.zaltadex.model.entity.CitysBean;
import com.selmeria.zaltadex.ui.wheelview.adapters.CityListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Dragging the wheel moves the current item one row per item height and reports each change. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private WheelView wheel;
    private int itemHeight;
    /**
     * Each entry is {oldValue, newValue} from one change callback, kept in call order.
     */
    private final List<int[]> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CitysBean> cities = new ArrayList<>();
        for (String name : new String[]{"北京", "上海", "广州", "深圳", "成都"}) {
            CitysBean city = new CitysBean();
            city.setCity(name);
            cities.add(city);
        }
        CityListAdapter adapter = new CityListAdapter(activity, cities);
        // One row is measured with no constraints, and its height becomes the unit every drag
        // distance is given in.
        View row = adapter.getItem(0, null, null);
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        itemHeight = row.getMeasuredHeight();
        wheel = new WheelView(activity);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(new int[]{oldValue, newValue}));
        FrameLayout root = new FrameLayout(activity);
        root.addView(wheel);
        activity.setContentView(root);
    }

    /** A slow drag by dy pixels, in steps of a quarter item. */
    private void drag(int dy) {
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // For example, itemHeight 40 and dy -80 give a step of -10, so the finger moves up in 8
        // moves. A negative dy moves the finger up.
        int step = Integer.signum(dy) * itemHeight / 4;
        for (int moved = 0; Math.abs(moved) < Math.abs(dy); moved += step) {
            y += step;
            // Each move comes 500 ms after the one before, which keeps the pointer speed low when
            // the finger is released.
            wheel.onTouchEvent(MotionEvent.obtain(t, t += 500, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The finger lifts where the last move left it.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, y, 0));
    }

    @Test
    public void dragUpMovesToLaterItems() {
        assertTrue(itemHeight > 0);
        // Moving up two rows passes through item 1, so there are two changes: 0 to 1, then 1 to 2.
        drag(-2 * itemHeight);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(2, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(1, changes.get(0)[1]);
        assertEquals(2, changes.get(1)[1]);

        // Moving down one row goes back from 2 to 1.
        drag(itemHeight);
        assertEquals(1, wheel.getCurrentItem());
    }

    @Test
    public void wheelStopsAtItsEnds() {
        // Item 0 has no row before it, so moving down changes nothing and reports nothing.
        drag(3 * itemHeight);
        assertEquals(0, wheel.getCurrentItem());
        assertTrue(changes.isEmpty());
        // Moving up ten rows stops at the last index, 4, after one change for each of the four
        // rows passed.
        drag(-10 * itemHeight);
        assertEquals(4, wheel.getCurrentItem());
        assertEquals(4, changes.size());
    }

    @Test
    public void setCurrentItemClampsAndReports() {
        // 99 clamps to 4 and reports 0 to 4. Setting 4 again reports nothing. -3 clamps to 0 and
        // reports 4 to 0. That makes two changes in all.
        wheel.setCurrentItem(99);
        assertEquals(4, wheel.getCurrentItem());
        wheel.setCurrentItem(4);
        wheel.setCurrentItem(-3);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(2, changes.size());
    }
}
