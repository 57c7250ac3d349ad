/*
 * Forum home screen that shows one pager tab per forum module, first from the locally stored
 * module list and then from the list fetched from the server. onCreate loads the local list,
 * builds the fragments, adapter and tab indicator from it, then starts the request. A successful
 * reply saves its version to shared preferences, replaces the module list and rebuilds the pager
 * the same way. The left title button opens the side drawer.
 */
package com.selmeria.zaltadex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.adapters.ForumPagerIndicatorAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.dal.ForumModuleHelper;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.fragment.ForumViewpagerFragment;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛首页
 */
@ContentView(R.layout.activity_forum)
public class ForumActivity extends BaseActivity implements IOAuthCallBack {

    @ViewInject(R.id.forum_drawer_layout)
    private DrawerLayout drawerLayout;

    @ViewInject(R.id.include_title_text)
    private TextView titleText;
    @ViewInject(R.id.forumhome_indicator)
    private TabPageIndicator indicator;
    @ViewInject(R.id.forumhome_viewpager_1)
    private ViewPager mViewPager;
    @ViewInject(R.id.include_title_right_btn)
    private View rightBtn;

    /**
     * Each entry gets one fragment in fragmentList, at the same position.
     */
    private List<ForumModuleBean> listBean = new ArrayList<ForumModuleBean>();//对应板块的实体list
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private ForumPagerIndicatorAdapter indicatorAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        initData();
        initWidget();
        updateForumModule();
    }

    @OnClick({R.id.include_title_left_btn})
    public void menuClick(View v) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    private void initData() {
        ForumModuleHelper helper = new ForumModuleHelper(this);
        // The returned list replaces the field; if it is null, initWidget builds no tabs.
        listBean = helper.getForumModuleList(listBean, -1);
    }

    private void initWidget() {
        titleText.setText("飞客论坛");
        rightBtn.setVisibility(View.GONE);

        // A new adapter is built on every call, so after a refresh the pager and indicator are
        // bound to the fresh fragment list rather than updated in place.
        if (listBean != null) {
            for (ForumModuleBean module : listBean) {
                ForumViewpagerFragment fragment = new ForumViewpagerFragment(module);
                fragmentList.add(fragment);
            }
            indicatorAdapter = new ForumPagerIndicatorAdapter(getSupportFragmentManager(), fragmentList, listBean);
            mViewPager.setAdapter(indicatorAdapter);
            indicator.setViewPager(mViewPager);//将indicator与ViewPager关联
        }
    }

    public void updateForumModule() {
        // The reply arrives in onSuccessCallBack or onFailureCallBack, because this activity is
        // passed as the callback.
        XutilsHttp.Get.getJsonString("http://www.forum-app.example/newcomment/index.php/Api/Subscribe/datalist.html", ForumActivity.this);
    }

    @Override
    public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
        SharedPreferencesString preferences = SharedPreferencesString.getInstances(this);
        ListObjectBean beanList = JsonUtils.jsonToForumModuleList(result);
        // Only a reply whose ret_code is success changes anything; otherwise the local tabs stay
        // as they are.
        if (beanList != null && beanList.getRet_code() != null && beanList.getRet_code().equals("success")) {
            preferences.savaToString("columnVersion", Integer.valueOf(beanList.getVersion()));
            preferences.commit();
            if (listBean == null) {
                listBean = new ArrayList<ForumModuleBean>();
            }
            // removeAll called with the list itself empties it. Both lists are cleared so
            // initWidget appends one fragment per new module without keeping the old ones.
            listBean.removeAll(listBean);
            fragmentList.removeAll(fragmentList);
            listBean.addAll(beanList.getDataList());
            initWidget();
        }
    }

    @Override
    public void onFailureCallBack(String url) {
        // On failure, the tabs built from local data stay on screen.
        BToast(getResources().getString(R.string.network_no_connection));
    }

    @Override
    public void onStartCallBack(String url) {

    }
}
