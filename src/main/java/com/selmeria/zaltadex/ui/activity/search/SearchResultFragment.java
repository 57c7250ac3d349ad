/*
 * Builds a tab pager for one search. Each tab is a child fragment made with the same key words,
 * and the tab strip follows the pager. The "type" argument picks the first tab shown. specialData
 * is only stored here, for other code to set and read.
 */
package com.selmeria.zaltadex.ui.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.SearchSpecialDataBean;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of one search in tabs: threads, users, reports, guides and offers. Argument
 * "data": the key words; "type": the tab to open.
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * These indexes match the order in which the tabs are added in onCreateView: threads at 0 and
     * users at 1.
     */
    public static final int TAB_THREAD = 0;
    public static final int TAB_USER = 1;

    private SearchSpecialDataBean specialData;

    /**
     * Each search gets a new instance; the key words and tab travel in the arguments, so they
     * survive recreation.
     */
    public static SearchResultFragment getFragment(String searchKey, int type) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", searchKey);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // Without arguments the key is empty and the first tab opens.
        String key = getArguments() == null ? "" : getArguments().getString("data");
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        List<Fragment> fragments = new ArrayList<>();
        List<TypeMode> modes = new ArrayList<>();
        // The adding order sets each tab's index, and the TAB_ constants rely on it.
        fragments.add(SearchThreadFragment.getFragment(key));
        modes.add(new TypeMode("帖子", "0"));
        fragments.add(SearchUserFragment.getFragment(key));
        modes.add(new TypeMode("用户", "1"));
        fragments.add(SearchReportFragment.getFragment(key, true));
        modes.add(new TypeMode("报告", "2"));
        fragments.add(SearchRaidersFragment.getFragment(key, true));
        modes.add(new TypeMode("攻略", "3"));
        fragments.add(SearchDiscountFragment.getFragment(key, true));
        modes.add(new TypeMode("优惠", "4"));
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The limit equals the tab count, so all five tabs stay alive once created and keep their
        // loaded results while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new PagerIndicatorAdapter(getChildFragmentManager(), fragments, modes));
        PagerSlidingTabStrip tabStrip = view.findViewById(R.id.task_tabstrip);
        tabStrip.setViewPager(viewPager);
        // A type outside 0 to 4 leaves the pager on the threads tab.
        if (type >= 0 && type < fragments.size()) {
            viewPager.setCurrentItem(type);
        }
        return view;
    }

    /** The related articles that came with the thread results. */
    public void setSpecialData(SearchSpecialDataBean specialData) {
        this.specialData = specialData;
    }

    public SearchSpecialDataBean getSpecialData() {
        return specialData;
    }
}
