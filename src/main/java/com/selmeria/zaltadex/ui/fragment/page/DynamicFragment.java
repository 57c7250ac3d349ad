/*
 * Shows a two-page feed, with a "follow" page and a "hot" page, each a DynamicListFragment, in a
 * ViewPager under a tab strip. displayTabView picks the page from login state and the user's
 * following count, and hides the tabs when only the hot page makes sense. selectIndex tracks the
 * current page so that onPageRefresh refreshes the right list. Each tab selection also logs an
 * analytics event through MobclickAgent.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.task_tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Parallel lists: index 0 is the follow page and title, index 1 the hot page and title. The
     * adapter and onPageSelected both read them by pager position.
     */
    List<Fragment> fmList = new ArrayList<>();
    List<TypeMode> typeList = new ArrayList<>();

    /**
     * Kept as fields so that refresh and header-refresh calls can reach each page directly,
     * without a lookup in the fragment manager.
     */
    private DynamicListFragment followDynamicListFragment;
    private DynamicListFragment hotDynamicListFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic,container,false);
        unbinder = ButterKnife.bind(this,view);
        initView();
        return view;
    }


    /**
     * Re-runs the tab choice each time this page becomes visible, because login or following count
     * may have changed since the view was built. Exceptions are printed and swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            try {
                displayTabView();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void onRefresh(){
        try {
            displayTabView();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Position 0 refreshes the follow list and any other index refreshes the hot list. A null page
     * is skipped.
     */
    public void onPageRefresh() {
        if(selectIndex == 0){
            if(followDynamicListFragment != null)followDynamicListFragment.refreshList();
        }else{
            if(hotDynamicListFragment != null)hotDynamicListFragment.refreshList();
        }
    }

    /**
     * Mirrors the pager's current item. It is written by onPageSelected and displayTabView.
     */
    private int selectIndex = 0;

    private void initView(){
        // onCreateView runs again after onDestroyView while these fields survive, so clearing here
        // stops a second pair of pages and titles from piling up.
        typeList.clear();fmList.clear();
        typeList.add(new TypeMode().setName("关注"));
        typeList.add(new TypeMode().setName("热门"));

        Bundle followBundle = new Bundle();
        followBundle.putString("type",DynamicListFragment.REQUEST_FOLLOW);
        followDynamicListFragment = new DynamicListFragment();
        followDynamicListFragment.setArguments(followBundle);
        fmList.add(followDynamicListFragment);

        Bundle hotBundle = new Bundle();
        hotBundle.putString("type",DynamicListFragment.REQUEST_HOT);
        hotDynamicListFragment = new DynamicListFragment();
        hotDynamicListFragment.setArguments(hotBundle);
        fmList.add(hotDynamicListFragment);

        // Uses the child fragment manager so the pages are owned by this fragment.
        PagerIndicatorAdapter indicatorAdapter = new PagerIndicatorAdapter(getChildFragmentManager(), fmList,typeList);
        viewPager.setAdapter(indicatorAdapter);
        viewPager.setOffscreenPageLimit(0);
        mTabStrip.setShouldExpand(true);//使得Tab均分占满屏幕
        mTabStrip.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int offset) {

            }

            @Override
            public void onPageSelected(int position) {
                 // Keeps selectIndex in step with swipes and tab taps, so onPageRefresh targets
                 // the visible page.
                 selectIndex = position;
                 HashMap<String,String> map = new HashMap<String,String>();
                 map.put("name",typeList.get(position).getName());
                 // The event carries the selected tab's title under "name".
                 MobclickAgent.onEvent(mActivity,"index_feedTab_click",map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        try {
            displayTabView();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A logged-out user, or a following count that is empty or "0", gets hidden tabs and the hot
     * page (index 1). Otherwise the tabs show and the follow page (index 0) is selected. For
     * example, following "12" shows the tabs and loads the follow list, while "0" shows only the
     * hot list.
     */
    private void displayTabView() throws Exception{
        if(UserManager.isLogin()){
            String followCount = UserManager.getUserInfo().getFollowing();
            if(TextUtils.isEmpty(followCount) || TextUtils.equals(followCount,"0")){
                mTabStrip.setVisibility(View.GONE);
                selectIndex = 1;
                viewPager.setCurrentItem(selectIndex);
                if(hotDynamicListFragment != null)hotDynamicListFragment.headerRefreshing();
            }else{
                mTabStrip.setVisibility(View.VISIBLE);
                selectIndex = 0;
                viewPager.setCurrentItem(selectIndex);
                if(hotDynamicListFragment != null)followDynamicListFragment.headerRefreshing();
            }
        }else{
            mTabStrip.setVisibility(View.GONE);
            selectIndex = 1;
            viewPager.setCurrentItem(selectIndex);
            if(hotDynamicListFragment != null)hotDynamicListFragment.headerRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; they are bound again on the next onCreateView.
        unbinder.unbind();
    }
}
