/*
 * Works like the plain pager adapter, but uses FragmentStatePagerAdapter as its base, so pages
 * away from the current one may be destroyed and then rebuilt from the fragment list.
 */
package com.selmeria.zaltadex.adapters;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selmeria.zaltadex.model.TypeMode;

import java.util.List;

public class PagerIndicatorAdapter2 extends FragmentStatePagerAdapter {

    List<Fragment> fmList;
    List<TypeMode> modeList;

    public PagerIndicatorAdapter2(FragmentManager fm, List fmList, List<TypeMode> modeList) {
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
        if (modeList != null && modeList.size() != 0)
            return modeList.get(position < modeList.size() ? position : 0).getName();
        else return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on each
        // notifyDataSetChanged, so fragments swapped into the list appear.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no saved fragment states when the host saves and
        // restores its state.
        return null;
    }
}
