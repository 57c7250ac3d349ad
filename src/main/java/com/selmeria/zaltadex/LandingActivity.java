/*
 * Shows a swipeable onboarding pager of PAGE_COUNT LandingFragment pages. The fragments handle
 * their own content and buttons, and this activity only builds the pager and its adapter.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selmeria.zaltadex.fragment.LandingFragment;

/**
 * 引导页：首次启动时由启动页打开，四页 LandingFragment 左右翻，第一页和最后一页的按钮进入主界面
 */
public class LandingActivity extends BaseActivity {

    private static final int PAGE_COUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        ViewPager viewPager = (ViewPager) findViewById(R.id.landing_viewpager);
        // FragmentPagerAdapter asks getItem only for a page not already held by the fragment
        // manager, so each page fragment is created once and then kept.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are numbered from 1, so position 0 builds LandingFragment(1) and the last
                // position, 3, builds LandingFragment(4).
                return new LandingFragment(position + 1);
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
    }
}
