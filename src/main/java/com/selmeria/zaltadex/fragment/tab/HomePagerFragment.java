/*
 * Home tab. An AppTitleBar sits above a ViewPager of tab fragments, with a TabPageIndicator bound
 * to the pager. The tab list and titles come from HomePagerPresenter. Each tab's type code is
 * compared with integer resources to choose the fragment class. The class also implements
 * HomePagerImpl so the presenter can call back to update the sign-in icon or ask the user to log
 * in.
 */
package com.selmeria.zaltadex.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.HomePagerAdapter;
import com.selmeria.zaltadex.entity.HomePagerBean;
import com.selmeria.zaltadex.fragment.Base.BaseFragment;
import com.selmeria.zaltadex.fragment.tab.homepager.HomeFragment;
import com.selmeria.zaltadex.fragment.tab.homepager.HomePagerContentDaFragment;
import com.selmeria.zaltadex.fragment.tab.homepager.HomePagerContentFragment;
import com.selmeria.zaltadex.fragment.tab.homepager.HomePagerHuiFragment;
import com.selmeria.zaltadex.fragment.tab.homepager.HomePagerWeiwenFragment;
import com.selmeria.zaltadex.presenter.fragment.HomePagerPresenter;
import com.selmeria.zaltadex.presenter.fragment.fmpsimpl.HomePagerImpl;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.view.AppTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomePagerFragment extends BaseFragment implements HomePagerImpl{

    //titleBar
    @ViewInject(R.id.fm_homepager_titlebar)
    private AppTitleBar mAppTitleBar;
    //viewpager
    @ViewInject(R.id.fm_homepager_viewpager)
    private ViewPager mViewPager;
    //tabPageIndicator
    @ViewInject(R.id.fm_homepager_tabpageindicator)
    private TabPageIndicator mTabPageIndicator;
    //adapter
    private HomePagerAdapter mHomePagerAdapter;
    //Fragment
    private List<Fragment> tabFragment = new ArrayList<Fragment>();

    //Presenter
    private HomePagerPresenter presenter = new HomePagerPresenter(this);

    /**
     * Builds one fragment per bean, in the beans' order. That order has to match
     * presenter.getTabNameArray(), because the adapter pairs fragments with titles.
     */
    private void initFragment(List<HomePagerBean> tabBean){
        int type_home = getResources().getInteger(R.integer.type_home);
        int type_hui = getResources().getInteger(R.integer.type_hui);
        int type_article_da = getResources().getInteger(R.integer.type_article_datu);
        int type_weiwen = getResources().getInteger(R.integer.type_weiwen);
        tabFragment.clear();
        for (HomePagerBean bean : tabBean) {
            Fragment fragment;
            if (bean.getTabType() == type_home){
                fragment = new HomeFragment(bean);
            }else if (bean.getTabType() == type_hui){
                fragment = new HomePagerHuiFragment();
            }else if (bean.getTabType() == type_weiwen){
                fragment = new HomePagerWeiwenFragment(bean);
            }else if (bean.getTabType() == type_article_da){
                fragment = new HomePagerContentDaFragment(bean);
            }else {
                fragment = new HomePagerContentFragment(bean);
            }
            // The list is cleared at the start of every call, so each tab appears only once.
            tabFragment.add(fragment);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewpager(){
        //初始化Fragment
        initFragment(presenter.getTabData());
        //初始化Adapter
        mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager(),
                tabFragment, presenter.getTabNameArray());
        // The adapter is built on the child fragment manager, so the tab fragments are nested
        // inside this fragment.
        mViewPager.setAdapter(mHomePagerAdapter);

        //绑定Viewpager
        mTabPageIndicator.setViewPager(mViewPager);

    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar(){
        mAppTitleBar.setTitleTxt(getString(R.string.drawer_home_page));

        // The starting icon is the same one chooseSigninView sets for the not-signed-in state.
        mAppTitleBar.leftImg.setImageResource(R.drawable.jiandao);
        mAppTitleBar.rightImg.setImageResource(R.drawable.serach);

        mAppTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in action is handed to the presenter, which may answer through
                // chooseSigninView or notLogin.
                presenter.toSingin();
            }
        });
        mAppTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with no extras, unlike the chat tab, which passes type 4 for user
                // search.
                startActivity(new Intent(HomePagerFragment.this.getActivity()
                        , ThreadSearchActivity2.class));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepager_layout, container, false);
        // Injection must come first, because initTitleBar and initViewpager use the injected
        // views.
        ViewUtils.inject(this, view);
        initTitleBar();
        initViewpager();
        // Requested after the title bar is set up, so the presenter's chooseSigninView callback
        // has a left image to update.
        requestIsSignin();
        return view;
    }

    public void resetSignStatus(){
        // Delegates to the presenter; the icon changes only if the presenter then calls
        // chooseSigninView.
        presenter.resetSignStatus();
    }

    public void requestIsSignin(){
        presenter.requestIsSignin();
    }

    ///////////////////////////HomePagerImpl//////////////////////////////
    @Override
    public void chooseSigninView(boolean signedIn) {
        // Switches the title bar's left icon between the signed-in and not-signed-in images.
        if (signedIn){
            mAppTitleBar.leftImg.setImageResource(R.drawable.yiqian);
        }else {
            mAppTitleBar.leftImg.setImageResource(R.drawable.jiandao);
        }
    }

    @Override
    public void notLogin() {
        // mActivity comes from BaseFragment and is used as the dialog's context.
        DialogUtils.showDialog(mActivity);
    }
}
