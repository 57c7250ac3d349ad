/*
 * Drives SwipeMenuListView with synthetic touch streams. setUp gives every row one delete button
 * MENU_WIDTH pixels wide. swipe() feeds a down, 20-pixel moves 16 ms apart and an up through the
 * list, then lets the settle animation run. offset() reads how far a row's content has slid. Rows
 * are expected to be ViewGroups with the content at child 0 and the menu at child 1; the tests
 * rely on that layout to reach the button.
 */
package com.selmeria.zaltadex.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A row swiped left past half its menu stays open; a menu button calls the listener and closes it. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {
    /**
     * Menu width in pixels; by the class comment, a swipe must pass half of it, 60 px, for the
     * menu to stay open.
     */
    private static final int MENU_WIDTH = 120;
    private SwipeMenuListView list;
    private final List<Object> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeMenuListView(activity);
        // Called for each row's menu; every row gets the same single delete item.
        list.setMenuCreator(menu -> {
            SwipeMenuItem delete = new SwipeMenuItem(menu.getContext());
            delete.setTitle("删除");
            delete.setWidth(MENU_WIDTH);
            menu.addMenuItem(delete);
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"北京", "上海", "广州", "深圳"}));
        activity.setContentView(list);
        // Lets the list lay out its rows, so getChildAt and the row positions are valid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup row(int i) {
        return (ViewGroup) list.getChildAt(i);
    }

    /** Horizontal swipe across row i from x0 to x1 (slow, step by step). */
    private void swipe(int i, int x0, int x1) {
        // Touches go through the vertical middle of row i, so the list routes them to that row.
        int y = row(i).getTop() + row(i).getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        int step = x1 > x0 ? 20 : -20;
        int x = x0;
        // Moves stop once within 20 px of x1, so the final move may fall short of x1. From 300 to
        // 100 this gives ten moves ending at 100; from 300 to 290 it gives none, which is just a
        // tap.
        while (Math.abs(x1 - x) >= 20) {
            x += step;
            // Each move is stamped 16 ms after the previous event.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0));
        // 400 ms lets the open or snap-back animation finish before offsets are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** How far the row's content is slid left. */
    private int offset(int i) {
        // The content slides left, so its left edge goes negative; negating it gives 120 for a
        // fully open row.
        return -row(i).getChildAt(0).getLeft();
    }

    @Test
    public void swipeOpensTheMenuAndAButtonClosesIt() {
        assertEquals("北京", ((TextView) row(0).getChildAt(0)).getText().toString());
        // A 200 px swipe passes the 60 px threshold, so row 1 opens fully while row 0 stays
        // closed.
        swipe(1, 300, 100);
        assertEquals(MENU_WIDTH, offset(1));
        assertEquals(0, offset(0));

        // The menu is child 1 of the row, and its first child is the delete button.
        TextView delete = (TextView) ((ViewGroup) row(1).getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        // Returning false lets the list close the menu after the click.
        list.setOnMenuItemClickListener((position, menu, index) -> {
            clicks.add(position);
            clicks.add(index);
            clicks.add(menu);
            return false;
        });
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The listener gets row position 1 and button index 0.
        assertEquals(1, clicks.get(0));
        assertEquals(0, clicks.get(1));
        assertTrue(clicks.get(2) instanceof SwipeMenu);
        assertEquals(0, offset(1));
    }

    @Test
    public void shortSwipeSnapsBack() {
        // 40 px is under the 60 px threshold, so the row springs back shut.
        swipe(0, 300, 260);
        assertEquals(0, offset(0));
    }

    @Test
    public void anotherRowsTouchClosesTheOpenOne() {
        swipe(0, 300, 100);
        assertEquals(MENU_WIDTH, offset(0));
        // A tap on row 2 with no horizontal movement is enough to close the open row 0.
        swipe(2, 300, 290);
        assertEquals(0, offset(0));
    }

    @Test
    public void swipingCanBeSwitchedOffOrLimitedToLaterRows() {
        // With swiping off, even a full swipe leaves row 0 closed.
        list.isSwipe(false);
        swipe(0, 300, 100);
        assertEquals(0, offset(0));
        list.isSwipe(true);
        // With the limit at 2, row 1 refuses to open while row 2 opens normally.
        list.setNotSwipeToPos(2);
        swipe(1, 300, 100);
        assertEquals(0, offset(1));
        swipe(2, 300, 100);
        assertEquals(MENU_WIDTH, offset(2));
    }

    @Test
    public void keptOpenWhenTheListenerSaysSo() {
        swipe(0, 300, 100);
        // Returning true keeps the menu open; the same button view is still in place afterwards.
        list.setOnMenuItemClickListener((position, menu, index) -> true);
        View delete = ((ViewGroup) row(0).getChildAt(1)).getChildAt(0);
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(delete, ((ViewGroup) row(0).getChildAt(1)).getChildAt(0));
        assertEquals(MENU_WIDTH, offset(0));
    }
}
