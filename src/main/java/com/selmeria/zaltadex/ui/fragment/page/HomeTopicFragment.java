/*
 * Builds the home screen's tab pager from the HomeTabBean list passed as the "data" argument. Each
 * bean with a non-empty ctid becomes one tab title and one grid page, added to two lists at the
 * same index so that a tab position maps to both its name and its page. Tab clicks are reported as
 * statistics events, and the strip is bound to the pager last.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.model.HomeTabBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeTopicFragment extends BaseFragment {
    /**
     * typeModeList and mListFragments stay index-aligned, and tab click handling relies on this.
     */
    private List<TypeMode> typeModeList;
    private ArrayList<Fragment> mListFragments;
    View rootView;
    ViewPager viewPager;
    PagerSlidingTabStrip taskTabstrip;

    {
        typeModeList = new ArrayList<>();
        mListFragments = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_topic, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        taskTabstrip = rootView.findViewById(R.id.task_tabstrip);
        initPager();
        return rootView;
    }

    private void initPager() {
        // The arguments must be set, because getArguments() is used without a null check; a
        // missing "data" entry gives a pager with no tabs.
        List<HomeTabBean> data = (List<HomeTabBean>) getArguments().getSerializable("data");
        if (data != null)
            for (HomeTabBean datum : data) {
                if (datum != null && !TextUtils.isEmpty(datum.getCtid())) {
                    String name = datum.getShortdesc();
                    // The short description is preferred as the tab name, and the collection name
                    // is used when it is empty.
                    if (TextUtils.isEmpty(name)) name = datum.getCtname();
                    typeModeList.add(new TypeMode().setName(name));
                    // Uses the header variant of newInstance, so these tabs show no ads.
                    HomeTabStaggeredGridFragment homeGridFragment = HomeTabStaggeredGridFragment.newInstance(datum.getCtid(), name, datum.getHomeparentname(), datum.getHomeicon());
                    mListFragments.add(homeGridFragment);
                }
            }
        // The child fragment manager makes the grid pages belong to this fragment.
        PagerIndicatorAdapter adapter = new PagerIndicatorAdapter(getChildFragmentManager(), mListFragments, typeModeList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive, so their loaded lists survive
        // swiping.
        viewPager.setOffscreenPageLimit(2);

        this.taskTabstrip.setShouldExpand(true);
        taskTabstrip.setOnTabClickListener(position -> {
            // Checks position against the list size before reading the tab name for the statistics
            // event.
            if (typeModeList.size() > position) {
                String name = typeModeList.get(position).getName();
                FinalUtils.statisticalEvent(getActivity(), "index_navbar_click", "collectionName", name);
            }
            return true;
        });
        taskTabstrip.setViewPager(viewPager);
    }
}
