/*
 * Serves the subscribed columns as view-pager pages: each page's fragment comes from fragmentList
 * and its tab title from the matching entry of forumList. Both lists belong to the caller, so the
 * caller refills them and then calls notifyDataSetChanged.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selmeria.zaltadex.entity.ForumSubModuleBean;

import java.util.List;

/**
 * The subscribed columns of the main page, titled with their names; the lists are refilled in
 * place when the subscriptions change, and notifyDataSetChanged rebuilds every page.
 */
public class StatePagerIndicatorAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList;
    private final List<ForumSubModuleBean> forumList;

    public StatePagerIndicatorAdapter(FragmentManager fm, List<Fragment> fragmentList, List<ForumSubModuleBean> forumList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.forumList = forumList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than an exception.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list: with 5 fragments and 4 columns,
        // position 4 gets an empty title.
        return forumList != null && position < forumList.size() ? forumList.get(position).getName() : "";
    }
}
