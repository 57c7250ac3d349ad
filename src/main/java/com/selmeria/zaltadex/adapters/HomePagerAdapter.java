/*
 * Backs a view pager with a fixed list of fragments and a parallel array of tab titles. The same
 * position indexes into both.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home columns, titled from the given names.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing titles array, or one shorter than the fragment list, gives an empty title
        // instead of an index error. For example, with 3 fragments and 2 titles the third tab is
        // blank.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
