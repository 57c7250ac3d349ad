/*
 * Drives a DragGridView of six named beans in three columns with synthetic touch events and checks
 * the order of the backing list after each step. setUp builds the grid with a
 * SubscriptionGridviewAdapter over the shared columns list, puts it in an activity and idles the
 * main looper so the children are laid out. Each test finds cells by child index, aims events at
 * their centres and reads the order back from the list the adapter holds. The long press fires
 * only when the paused looper is advanced, not through real waiting.
 */
package com.selmeria.zaltadex.controls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selmeria.zaltadex.adapters.SubscriptionGridviewAdapter;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Long press lifts a column cell, moving the finger over another cell reorders the list. */
@RunWith(RobolectricTestRunner.class)
public class DragGridViewTest {
    private DragGridView grid;
    /**
     * This is the same list handed to the adapter, so order() sees any reordering the drag makes
     * through the adapter.
     */
    private final List<ForumSubModuleBean> columns = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : new String[]{"A", "B", "C", "D", "E", "F"}) {
            ForumSubModuleBean bean = new ForumSubModuleBean();
            bean.setName(name);
            columns.add(bean);
        }
        grid = new DragGridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(new SubscriptionGridviewAdapter(activity, columns));
        activity.setContentView(grid);
        // Idling runs the pending layout pass, so the children exist and have real bounds before
        // the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Concatenates names in list order; before any drag this gives "ABCDEF".
     */
    private String order() {
        StringBuilder sb = new StringBuilder();
        for (ForumSubModuleBean bean : columns) sb.append(bean.getName());
        return sb.toString();
    }

    /**
     * Gives the horizontal centre of a cell, so an event lands inside the cell rather than on its
     * border; for example, left 0 and right 100 give 50.
     */
    private static int x(View cell) {
        return (cell.getLeft() + cell.getRight()) / 2;
    }

    private static int y(View cell) {
        return (cell.getTop() + cell.getBottom()) / 2;
    }

    /**
     * All events of one gesture share the down time t, while the event time is the current uptime
     * and the meta state is 0.
     */
    private MotionEvent event(long t, int action, View cell) {
        return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x(cell), y(cell), 0);
    }

    @Test
    public void longPressAndMoveReordersTheColumns() {
        // Cells are captured before the drag. With three columns, a is row 0 column 0, c is row 0
        // column 2 and e is row 1 column 1.
        View a = grid.getChildAt(0), c = grid.getChildAt(2), e = grid.getChildAt(4);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, a));
        // Advancing the paused looper by one second fires the long-press timer.
        // quickTapDoesNotDrag skips this step, and nothing moves there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, c));
        // Moving A onto C's slot takes A out and inserts it at index 2, so B and C each shift one
        // place left.
        assertEquals("BCADEF", order());
        shadowOf(Looper.getMainLooper()).idle();
        // After the relayout, the slot that now holds the lifted item (index 2) is hidden while
        // the drag lasts.
        assertEquals(View.INVISIBLE, grid.getChildAt(2).getVisibility());

        // Continuing onto index 4 moves A from 2 to 4, so BCADEF becomes BCDEAF.
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, e));
        assertEquals("BCDEAF", order());
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, e));
        shadowOf(Looper.getMainLooper()).idle();
        // Lifting the finger makes the cell at A's final slot visible again.
        assertEquals(View.VISIBLE, grid.getChildAt(4).getVisibility());
    }

    @Test
    public void dragBackwardsShiftsTheOthersRight() {
        View b = grid.getChildAt(1), f = grid.getChildAt(5);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // F moves from index 5 to index 1 and is inserted before B, so B through E each shift one
        // place right.
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, b));
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, b));
        assertEquals("AFBCDE", order());
    }

    @Test
    public void quickTapDoesNotDrag() {
        View a = grid.getChildAt(0), c = grid.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        // The looper is not advanced between down and move, so the long press never fires and the
        // move is not treated as a drag.
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, a));
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, c));
        grid.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, c));
        assertEquals("ABCDEF", order());
    }
}
