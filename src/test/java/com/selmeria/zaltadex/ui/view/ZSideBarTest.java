/*
 * Lays out a city list and a ZSideBar side by side in a real activity. The list holds one
 * frequent-group row under "+" followed by twelve cities for each of A to E, 61 rows in all, with
 * the sticky header decoration. touchLetter taps the bar at the centre of a letter's slice. The
 * tests then check which row is first visible, how much header room the decoration leaves above a
 * row, the header text and what a row click reports.
 */
package com.selmeria.zaltadex.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.adapters.MainlandCityAdapter;
import com.selmeria.zaltadex.model.CityBaseBean;
import com.selmeria.zaltadex.model.MainlandCityBean;
import com.selmeria.zaltadex.ui.view.choose.StickyRecyclerHeadersDecoration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker: rows grouped by first letter ("+" is the frequent group, shown as 常用), a header
 * above the first row of each group, and the side letters scrolling the list to their group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the letters' height comes from real font metrics
public class ZSideBarTest {
    /**
     * touchLetter assumes the bar shows exactly these six letters, in this order, in equal slices
     * of its height.
     */
    private static final String LETTERS = "+ABCDE";
    private RecyclerView list;
    private ZSideBar sideBar;
    private MainlandCityAdapter adapter;
    /**
     * Position 0 is the frequent row, and letter k (A = 0) starts at 1 + 12k, so A is at 1, B at
     * 13 and D at 37.
     */
    private final List<MainlandCityBean> cities = new ArrayList<>();
    /**
     * Filled by the click listener with three entries per click: index, type and value.
     */
    private final List<Object> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainlandCityBean recent = new MainlandCityBean();
        recent.setCityType(MainlandCityBean.HISTORY);
        recent.setSortLetters("+");
        // An empty history list, so the frequent row has no cities to show.
        recent.setHistory(new ArrayList<CityBaseBean>());
        cities.add(recent);
        for (char letter = 'A'; letter <= 'E'; letter++) {
            for (int i = 0; i < 12; i++) {
                MainlandCityBean city = new MainlandCityBean();
                city.setCityType(MainlandCityBean.NORMAL);
                city.setSortLetters(String.valueOf(letter));
                city.setCityName(letter + "城" + i);
                cities.add(city);
            }
        }
        adapter = new MainlandCityAdapter(cities);
        adapter.setOnItemClickListener((index, type, value) -> {
            clicked.add(index);
            clicked.add(type);
            clicked.add(value);
        });
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        sideBar = new ZSideBar(activity);
        LinearLayout root = new LinearLayout(activity);
        // The list takes all width the bar leaves. The bar is 60 px wide with wrap-content height,
        // so its height comes from its letters' metrics.
        root.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(sideBar, new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Links the bar to the list so that touching a letter scrolls the list.
        sideBar.setupWithRecycler(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touchLetter(char letter) {
        // For example, a bar 600 px high gives 100 px per letter, and 'D' at index 4 gives y =
        // 450, the middle of its slice.
        float itemHeight = sideBar.getHeight() / (float) LETTERS.length();
        float y = itemHeight * (LETTERS.indexOf(letter) + 0.5f);
        long t = SystemClock.uptimeMillis();
        // x = 30 is the middle of the 60 px bar. A down and then an up 10 ms later at the same
        // point make a plain tap.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 30, y, 0));
        // Runs the scroll that the tap queued before the caller reads the first visible row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room the header decoration leaves above the row at this position. */
    private int headerSpace(int position) {
        Rect offsets = new Rect();
        // Asks the decoration directly for this row's offsets. A top above zero means header room
        // is left above the row.
        list.getItemDecorationAt(0).getItemOffsets(offsets,
                list.findViewHolderForAdapterPosition(position).itemView, list, new RecyclerView.State());
        return offsets.top;
    }

    private int firstVisible() {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Test
    public void letterScrollsToItsGroup() {
        assertTrue(sideBar.getHeight() > 0);
        touchLetter('D');
        // D is index 3 among A to E, so its first row is 1 + 3 × 12 = 37.
        assertEquals(1 + 3 * 12, firstVisible());
        touchLetter('+');
        assertEquals(0, firstVisible());
    }

    @Test
    public void headersSitAboveTheFirstRowOfEachGroup() {
        // Position 2 is the second A row, so it has no header, while 0 starts "+" and 1 starts A.
        assertEquals(0, headerSpace(2));
        assertTrue(headerSpace(0) > 0);
        assertTrue(headerSpace(1) > 0);
        // Scrolling to B gives rows 13 and 14 view holders; off-screen rows have none for
        // headerSpace to read.
        touchLetter('B');
        assertTrue(headerSpace(13) > 0);
        assertEquals(0, headerSpace(14));

        // Builds and binds a header holder outside the decoration. Position 0 belongs to "+",
        // shown as 常用, and 13 is the first B row.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
        adapter.onBindHeaderViewHolder(header, 0);
        assertEquals("常用", ((TextView) header.itemView).getText().toString());
        adapter.onBindHeaderViewHolder(header, 13);
        assertEquals("B", ((TextView) header.itemView).getText().toString());
    }

    @Test
    public void cityRowReportsItsCity() {
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // Position 1 is A城0, so position 2 is A城1.
        assertEquals("A城1", ((TextView) row.findViewById(com.selmeria.zaltadex.R.id.text)).getText().toString());
        row.performClick();
        // The reported index is the adapter position, compared here as a boxed Integer.
        assertEquals(2, clicked.get(0));
        assertEquals(MainlandCityBean.NORMAL, clicked.get(1));
        assertSame(cities.get(2), clicked.get(2));
    }
}
