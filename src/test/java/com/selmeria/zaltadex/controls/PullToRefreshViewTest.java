/*
 * Exercises PullToRefreshView and PullToRefreshView2 by hosting each one with a clickable content
 * view, feeding it a scripted finger path, and checking listener calls, the header's top margin
 * and the status text of the header and footer bars. host() adds the content, installs the view as
 * the activity content and idles the looper so layout has run before anything is measured. drag()
 * always starts at y 200, so later positions above 200 pull down and positions below it pull up.
 * The shared calls list records what each listener received, so a test can check both how many
 * calls happened and that the view itself was passed.
 */
package com.selmeria.zaltadex.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.controls.PullToRefreshView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull down at the top: header shows, release past it refreshes and calls the header listener, the
 * owner's "complete" hides it; pull up at the bottom: the footer listener loads more.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
    private Activity activity;
    /**
     * Collects listener arguments. Method references add the view and lambdas add a marker string,
     * so header and footer calls can be told apart.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The method is generic so each subclass comes back with its own type, for example
     * PullToRefreshView2 with its own listener setters.
     */
    private <T extends PullToRefreshView> T host(T view) {
        View content = new View(activity);
        content.setClickable(true); // a list consumes the touch; the container steals it when pulled
        // A fixed 400-pixel height gives the content concrete bounds inside the container.
        view.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Finger down at y 200, then through the given y positions, then up. */
    private static void drag(View view, int... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        int y = 200;
        for (int next : ys) {
            y = next;
            // t is advanced inside the call, so successive moves get event times 50 ms apart while
            // the down time stays fixed.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up event repeats the last position reached; with no ys it stays at 200.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private static String barText(PullToRefreshView view, int child) {
        // Reads the second child of a bar, the header being child 0 and the footer the last child;
        // the assertions treat that child as the status text.
        return ((TextView) ((LinearLayout) view.getChildAt(child)).getChildAt(1)).getText().toString();
    }

    private static int headerTop(PullToRefreshView view) {
        // The header is hidden by a negative top margin, and a margin of 0 means it is fully
        // shown.
        return ((LinearLayout.LayoutParams) view.getChildAt(0).getLayoutParams()).topMargin;
    }

    @Test
    public void pullDownRefreshesUntilComplete() {
        PullToRefreshView view = host(new PullToRefreshView(activity));
        view.setOnHeaderRefreshListener(calls::add);
        view.setOnFooterRefreshListener(v -> calls.add("footer"));
        int hidden = headerTop(view);
        assertTrue(hidden < 0);

        // The path 200 to 260 to 600 is a 400-pixel pull down, far enough for the release to fire
        // the header listener once with the view.
        drag(view, 260, 600);
        assertEquals(1, calls.size());
        assertSame(view, calls.get(0));
        assertEquals("正在刷新...", barText(view, 0));
        // In the refreshing state the header is pinned at margin 0.
        assertEquals(0, headerTop(view));

        // while refreshing a new pull goes to the list, not to the listener
        drag(view, 260, 600);
        // There is still only one call, because the second pull during the refresh does not reach
        // the listener.
        assertEquals(1, calls.size());

        view.onHeaderRefreshComplete();
        assertEquals("下拉刷新", barText(view, 0));
        // Completing the refresh restores both the idle text and the original negative margin.
        assertEquals(hidden, headerTop(view));
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        PullToRefreshView view = host(new PullToRefreshView(activity));
        view.setOnHeaderRefreshListener(calls::add);
        int hidden = headerTop(view);
        // A 70-pixel pull (200 to 270) is released too early, so there is no call and the header
        // returns to hidden.
        drag(view, 260, 270);
        assertTrue(calls.isEmpty());
        assertEquals(hidden, headerTop(view));
    }

    @Test
    public void pullUpLoadsMore() {
        PullToRefreshView view = host(new PullToRefreshView(activity));
        view.setOnHeaderRefreshListener(v -> calls.add("header"));
        view.setOnFooterRefreshListener(calls::add);
        int footer = view.getChildCount() - 1;
        assertEquals("上拉加载更多", barText(view, footer));

        // Moving from 200 to 140 and then to -300 is a 500-pixel upward pull, and only the footer
        // listener receives it.
        drag(view, 140, -300);
        assertEquals(1, calls.size());
        assertSame(view, calls.get(0));
        // The footer shows the loading text until onFooterRefreshComplete resets it.
        assertEquals("正在加载...", barText(view, footer));

        view.onFooterRefreshComplete();
        assertEquals("上拉加载更多", barText(view, footer));
    }

    @Test
    public void noListenerNoPull() {
        PullToRefreshView view = host(new PullToRefreshView(activity));
        view.setOnFooterRefreshListener(calls::add);
        int hidden = headerTop(view);
        // Without a header listener the pull is ignored completely, and the header margin never
        // changes.
        drag(view, 260, 600);
        assertTrue(calls.isEmpty());
        assertEquals(hidden, headerTop(view));
    }

    @Test
    public void secondVersionCallsItsOwnListenerTypes() {
        PullToRefreshView2 view = host(new PullToRefreshView2(activity));
        // The casts select the overloads that take PullToRefreshView2's own listener interfaces.
        view.setOnHeaderRefreshListener((PullToRefreshView2.OnHeaderRefreshListener2) calls::add);
        view.setOnFooterRefreshListener((PullToRefreshView2.OnFooterRefreshListener2) calls::add);
        drag(view, 260, 600);
        // The header refresh is ended before the footer pull, so the second gesture starts from
        // the idle state.
        view.onHeaderRefreshComplete();
        drag(view, 140, -300);
        assertEquals(2, calls.size());
        assertSame(view, calls.get(0));
        // Both calls receive the same view instance, once from the header and once from the
        // footer.
        assertSame(view, calls.get(1));
    }
}
