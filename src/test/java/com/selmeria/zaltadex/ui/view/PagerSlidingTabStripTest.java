/*
 * Hosts a PagerSlidingTabStrip above a ViewPager whose adapter serves three blank pages with
 * titles, joins them with setViewPager and reads the tabs by child index. The strip's first child
 * is a LinearLayout of FrameLayouts. Each FrameLayout holds its title TextView at 0 and a badge at
 * 1. The current tab is told apart by its text colour, blue for selected and gray otherwise, and
 * both colours are set before the strip is joined to the pager.
 */
package com.selmeria.zaltadex.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tab row takes its titles from the pager, follows its page and switches it on a click. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {
    private static final String[] TITLES = {"推荐", "关注", "酒店"};
    private ViewPager pager;
    private PagerSlidingTabStrip strip;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewPager(activity);
        // Only getPageTitle feeds the strip; instantiateItem and destroyItem just add and remove
        // blank views so the pager can page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed heights give both views a size inside the vertical root.
        root.addView(strip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        // The colours are set before setViewPager, and the assertions expect the tabs built there
        // to carry them.
        strip.setTabTextColor(Color.GRAY);
        strip.setTabTextColorSelected(Color.BLUE);
        strip.setViewPager(pager);
        // Drains work posted while the strip and pager attach, before any test reads the tabs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameLayout tab(int i) {
        return (FrameLayout) ((LinearLayout) strip.getChildAt(0)).getChildAt(i);
    }

    private TextView title(int i) {
        return (TextView) tab(i).getChildAt(0);
    }

    @Test
    public void tabsCarryThePagerTitlesAndMarkTheCurrentPage() {
        assertEquals(3, ((LinearLayout) strip.getChildAt(0)).getChildCount());
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(TITLES[i], title(i).getText().toString());
        }
        // The pager starts on page 0, so only the first tab is blue.
        assertEquals(Color.BLUE, title(0).getCurrentTextColor());
        assertEquals(Color.GRAY, title(1).getCurrentTextColor());
    }

    @Test
    public void clickOnATabSelectsItsPage() {
        // A click moves the pager to that page and restyles the tabs.
        tab(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.BLUE, title(2).getCurrentTextColor());
        assertEquals(Color.GRAY, title(0).getCurrentTextColor());
    }

    @Test
    public void tabListenerCanKeepThePage() {
        List<Integer> clicked = new ArrayList<>();
        // ArrayList.add returns true, so the listener returns position != 1; the strip switches
        // pages only when it returns true, so tab 1 leaves the pager on 0.
        strip.setOnTabClickListener(position -> clicked.add(position) && position != 1);
        tab(1).performClick();
        assertEquals(0, pager.getCurrentItem());
        tab(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The listener is called for both clicks, including the one whose page change it refused.
        assertEquals(2, clicked.size());
    }

    @Test
    public void pagerChangesRestyleTheTabsAndReachTheDelegate() {
        List<Integer> selected = new ArrayList<>();
        // The strip passes the pager's page events on to this listener as well as using them to
        // restyle.
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // Passing false moves without smooth scrolling, so selection and restyling happen at once.
        pager.setCurrentItem(1, false);
        assertEquals(Color.BLUE, title(1).getCurrentTextColor());
        assertEquals(Color.GRAY, title(0).getCurrentTextColor());
        assertEquals(1, (int) selected.get(0));
    }

    @Test
    public void badgesFindTheirTab() {
        // showNewIcon finds its tab by title, so only the third tab's badge at child 1 shows.
        strip.showNewIcon("酒店", true);
        assertEquals(View.VISIBLE, tab(2).getChildAt(1).getVisibility());
        assertEquals(View.GONE, tab(0).getChildAt(1).getVisibility());
        strip.showRemindIcon(1, true);
        assertTrue(strip.isShowRemindIcon(1));
        assertFalse(strip.isShowRemindIcon(0));
        // An index past the three tabs reads as false instead of throwing.
        assertFalse(strip.isShowRemindIcon(7));
    }

    @Test(expected = IllegalStateException.class)
    public void pagerWithoutAdapterIsRefused() {
        // A pager with no adapter has no titles to read, and setViewPager rejects it with
        // IllegalStateException.
        strip.setViewPager(new ViewPager(strip.getContext()));
    }
}
