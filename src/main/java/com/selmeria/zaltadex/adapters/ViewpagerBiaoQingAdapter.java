/*
 * Serves the smiley pages of a view pager from a fragment list that the caller owns; a null list
 * gives no pages.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of smileys.
 */
public class ViewpagerBiaoQingAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fmList;

    public ViewpagerBiaoQingAdapter(FragmentManager fm, List<Fragment> fmList) {
        super(fm);
        this.fmList = fmList;
    }

    @Override
    public Fragment getItem(int position) {
        return fmList.get(position);
    }

    @Override
    public int getCount() {
        return fmList == null ? 0 : fmList.size();
    }
}
