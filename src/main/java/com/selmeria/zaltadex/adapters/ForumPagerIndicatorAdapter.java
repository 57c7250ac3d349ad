/*
 * Pages forum modules in a tabbed pager. Fragments come from fragmentList and tab titles come from
 * the same index of listBean, so the two lists are read as parallel.
 */
package com.selmeria.zaltadex.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selmeria.zaltadex.entity.ForumModuleBean;

import java.util.List;

/**
 * One page per forum module, titled with the module's name.
 */
public class ForumPagerIndicatorAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;
    private final List<ForumModuleBean> listBean;

    public ForumPagerIndicatorAdapter(FragmentManager fm, List<Fragment> fragmentList, List<ForumModuleBean> listBean) {
        super(fm);
        this.fragmentList = fragmentList;
        this.listBean = listBean;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When listBean is missing or shorter than the fragment list, the extra tabs get an empty
        // title.
        return listBean != null && position < listBean.size() ? listBean.get(position).getName() : "";
    }
}
