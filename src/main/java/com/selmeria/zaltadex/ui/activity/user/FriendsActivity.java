/*
 * Contacts screen with three swipeable tabs, following, followers and nearby, shown through a
 * ViewPager and its tab strip, plus buttons to go back, search for new friends and open the full
 * friends list. The "type" extra only chooses the opening tab, and the full-friends button is
 * hidden unless a logged-in user has friends.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.ui.fragment.page.MineFriendsFragment;
import com.selmeria.zaltadex.ui.fragment.page.NearbyFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */

public class FriendsActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.task_tabstrip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.add_friends)
    ImageView addFriends;
    @BindView(R.id.task_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.all_friends)
    ImageView allFriends;
    private List<TypeMode> typeModeList;
    private ArrayList<Fragment> mListFragments;
    private PagerIndicatorAdapter2 mViewPagerAdapter;
    /**
     * Launch type read from the intent; 1, which is also the default, opens the first tab and any
     * other value opens the second.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        initPage();
    }

    @OnClick({R.id.back, R.id.add_friends, R.id.all_friends})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.add_friends:
                Bundle data = new Bundle();
                data.putInt("type", 4);
                jumpActivity(ThreadSearchActivity2.class, data);
                break;
            case R.id.all_friends:
                // The analytics event is logged on every tap of this button, before navigation.
                MobclickAgent.onEvent(this, "personal_friend_click");
                jumpActivity(OldFriendsActivity.class);
                break;
        }
    }

    /**
     * 初始化page界面功能
     */
    private void initPage() {
        typeModeList = new ArrayList<TypeMode>();
        mListFragments = new ArrayList<Fragment>();

        // 添加分类数据
        typeModeList.add(new TypeMode().setName("关注"));
        // Tab names are listed in the same order as the fragments added below: position 0 is
        // following with MineFriendsFragment(1), 1 is followers with MineFriendsFragment(2), and 2
        // is nearby.
        typeModeList.add(new TypeMode().setName("粉丝"));
        typeModeList.add(new TypeMode().setName("附近"));

        mListFragments.add(new MineFriendsFragment(1));
        mListFragments.add(new MineFriendsFragment(2));
        mListFragments.add(new NearbyFragment());

        mViewPagerAdapter = new PagerIndicatorAdapter2(getSupportFragmentManager(), mListFragments, typeModeList);
        mViewPager.setAdapter(mViewPagerAdapter);

        // Set after the adapter is attached so the pager opens directly on the chosen tab; type 2,
        // for example, lands on followers.
        mViewPager.setCurrentItem(type == 1 ? 0 : 1);
        // A limit of 3 with only three pages keeps every fragment alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(3);

        mTabStrip.setShouldExpand(true);
        mTabStrip.setViewPager(mViewPager);

        // The registered callbacks are all empty, so tab switches trigger no extra work here.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        //没有登陆或没有好友时隐藏按钮
        UserBean userInfo = UserManager.getUserInfo();
        // Visibility is decided only here in onCreate; a later change to the user's friends does
        // not update the button while this screen is open.
        if (userInfo != null && StringTools.isExist(userInfo.getFriends())) {
            WidgetUtils.setVisible(allFriends, true);
        } else {
            WidgetUtils.setVisible(allFriends, false);
        }
    }
}
