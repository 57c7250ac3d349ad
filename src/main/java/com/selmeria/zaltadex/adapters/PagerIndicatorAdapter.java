/*
 * Supplies ViewPager pages from a fixed list of fragments, with titles from a parallel list of
 * type modes; the FragmentPagerAdapter base keeps each fragment in the FragmentManager once it is
 * created.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmeria.zaltadex.model.TypeMode;

import java.util.List;

public class PagerIndicatorAdapter extends FragmentPagerAdapter {

    List<Fragment> fmList;
    List<TypeMode> modeList;

    public PagerIndicatorAdapter(FragmentManager fm, List fmList, List<TypeMode> modeList) {
        super(fm);
        this.fmList = fmList;
        this.modeList = modeList;
    }

    @Override
    public Fragment getItem(int position) {
        if (fmList != null && fmList.size() > position) return fmList.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return fmList != null ? fmList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the first mode's name when there are fewer titles than pages, e.g. 3
        // fragments and 2 modes give page 2 the title of mode 0; a null or empty mode list gives
        // an empty title.
        if (modeList != null && modeList.size() != 0)
            return modeList.get(position < modeList.size() ? position : 0).getName();
        else return "";
    }
}
