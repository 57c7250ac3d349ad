/*
 * Pages a board's thread lists in a tabbed pager, taking each page's fragment from fmList and its
 * tab title from titles at the same index.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Thread list pages of a board (by post, by reply, hot ...), titled from the given names.
 */
public class ForumPostIndicatorAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fmList;
    private final String[] titles;

    public ForumPostIndicatorAdapter(FragmentManager fm, List<Fragment> fmList, String[] titles) {
        super(fm);
        this.fmList = fmList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fmList.get(position);
    }

    @Override
    public int getCount() {
        // A null fmList means the pager has no pages.
        return fmList == null ? 0 : fmList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing titles array, or one shorter than fmList, leaves the extra tabs untitled
        // instead of failing.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
