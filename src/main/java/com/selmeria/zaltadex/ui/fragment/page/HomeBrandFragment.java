/*
 * Builds a tabbed pager of web pages from a list of home tab entries passed in the data argument.
 * initPager turns each usable entry into a tab title and a HomeBrandChildFragment, in the same
 * order. It hands both lists to a PagerIndicatorAdapter, which feeds the ViewPager and the tab
 * strip. Tab clicks are logged with the tab's name.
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

public class HomeBrandFragment extends BaseFragment {
    ViewPager viewPager;
    PagerSlidingTabStrip taskTabstrip;
    View rootView;


    /**
     * Parallel with mListFragments: index i holds the title of the fragment at index i.
     */
    private List<TypeMode> typeModeList = new ArrayList<>();

    private ArrayList<Fragment> mListFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_topic, container,false);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        taskTabstrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.task_tabstrip);
        initPager();
        return rootView;
    }


    private void initPager() {
        // The data argument must hold a List<HomeTabBean>; a missing arguments bundle throws,
        // while a missing list just leaves the pager empty.
        List<HomeTabBean> beans = (List<HomeTabBean>) getArguments().getSerializable("data");

        if (beans != null) {
            for (HomeTabBean bean : beans) {
                // An entry needs a url or a name to become a tab; one with only a url gets a null
                // or empty title.
                if (bean != null && (!TextUtils.isEmpty(bean.getDiyurl()) || !TextUtils.isEmpty(bean.getDiyname()))) {
                    String name = bean.getDiyname();
                    typeModeList.add(new TypeMode().setName(name));
                    HomeBrandChildFragment child = HomeBrandChildFragment.newInstance(bean.getDiyurl(), bean.getDiyname());
                    mListFragments.add(child);
                } else
                    continue;
            }
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        PagerIndicatorAdapter adapter = new PagerIndicatorAdapter(getChildFragmentManager(), mListFragments, typeModeList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps two pages on each side of the current one alive, so their web views are not
        // rebuilt on nearby swipes.
        viewPager.setOffscreenPageLimit(2);

        taskTabstrip.setShouldExpand(true);
        taskTabstrip.setOnTabClickListener(position -> {
            // Clicks beyond the end of the title list are not logged.
            if (typeModeList.size() > position) {
                final String s = typeModeList.get(position).getName();
                FinalUtils.statisticalEvent(getActivity(),"index_navbar_click","diylistdata",s);
            }
            return true;
        });
        // Attached after the adapter is set, so the strip can read the pages.
        taskTabstrip.setViewPager(viewPager);

    }
}
