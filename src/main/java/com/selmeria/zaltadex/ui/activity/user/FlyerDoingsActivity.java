/*
 * Two-tab screen of activities. It builds two FlyerDoingsFragment pages that differ only in the
 * "TYPE" flag, pairs them with tab labels in PagerIndicatorAdapter, and links the tab strip to the
 * pager. showTab lets other code switch tabs after onCreate.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.fragment.page.FlyerDoingsFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.ui.view.ToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞客活动: all activities and my activities in two tabs (FlyerDoingsFragment, "TYPE" true for
 * mine).
 */
public class FlyerDoingsActivity extends BaseActivity {

    /**
     * Kept as a field only so showTab can reach the pager.
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        ToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle("飞客活动");
        toolBar.setLeftClickListener(v -> finish());

        List<Fragment> fragments = new ArrayList<>();
        List<TypeMode> modes = new ArrayList<>();
        // Fragments and labels are added in pairs, so a list index is also the tab index: 0 for
        // all activities, 1 for mine.
        fragments.add(doingsFragment(false));
        modes.add(new TypeMode("全部活动", "0"));
        fragments.add(doingsFragment(true));
        modes.add(new TypeMode("我的活动", "1"));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerIndicatorAdapter(getSupportFragmentManager(), fragments, modes));
        PagerSlidingTabStrip tabStrip = findViewById(R.id.task_tabstrip);
        tabStrip.setViewPager(viewPager);
    }

    private Fragment doingsFragment(boolean mine) {
        FlyerDoingsFragment fragment = new FlyerDoingsFragment();
        Bundle bundle = new Bundle();
        // "TYPE" is the only argument; true for my activities, false for all.
        bundle.putBoolean("TYPE", mine);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Shows the tab at index (0 all activities, 1 mine). */
    public void showTab(int index) {
        // ViewPager clamps an out-of-range index to a valid page, so 5 shows tab 1.
        viewPager.setCurrentItem(index);
    }
}
