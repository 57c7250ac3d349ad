/*
 * Hosts a two-tab pager holding a hotel fragment and a card fragment, opening the tab chosen by
 * the "type" intent extra. onCreate reads the extra, initView binds views and click handlers, then
 * initViewPager fills the title and fragment lists, attaches adapter and tab strip, and logs each
 * later tab change. When LocalDataManager allows app tasks, a one-second delayed check handles
 * tasks 6 and 7. Back and home both finish the screen, home after opening HomeActivity with a
 * tab-dependent code.
 */
package com.selmeria.zaltadex.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.adapters.PagerIndicatorAdapter2;
import com.selmeria.zaltadex.constant.FinalUtils;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.model.NewUserTaskBean;
import com.selmeria.zaltadex.model.TypeMode;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.dialog.LoginDialog;
import com.selmeria.zaltadex.ui.fragment.page.NewUserCardFragment;
import com.selmeria.zaltadex.ui.fragment.page.NewUserHotelFragment;
import com.selmeria.zaltadex.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class NewUserActivity extends BaseActivity implements View.OnClickListener {

    public static final int TYPE_ALL = 1;
    public static final int TYPE_HOTEL = 2;
    public static final int TYPE_CARD = 3;

    protected String TAG_LOGIN_DIALOG = "login_dialog";
    ImageView back;
    PagerSlidingTabStrip taskTabstrip;
    ViewPager viewPager;
    TextView tvHome;

    /**
     * onCreate overwrites this whenever an intent exists, falling back to TYPE_ALL, so this
     * default only stands when getIntent returns null.
     */
    private int type = TYPE_HOTEL; //页面默认
    /**
     * Titles here and fragments in mListFragments stay index-aligned: tab i shows name i and
     * fragment i.
     */
    private List<TypeMode> typeModeList = new ArrayList<>();
    private ArrayList<Fragment> mListFragments = new ArrayList<Fragment>();
    private PagerIndicatorAdapter2 mViewPagerAdapter;
    private boolean isTaskNewUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user);

        Intent intent = getIntent();
        if (intent != null) {
            // Only TYPE_CARD opens the second tab; TYPE_ALL, TYPE_HOTEL or any other value opens
            // the first.
            type = intent.getIntExtra("type", TYPE_ALL);
        }
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        taskTabstrip = (PagerSlidingTabStrip) findViewById(R.id.taskTabstrip);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvHome = (TextView) findViewById(R.id.tv_home);
        back.setOnClickListener(this);
        tvHome.setOnClickListener(this);
       
        initViewPager();
    }

    private void initViewPager() {
        // Clearing first lets a repeated call rebuild exactly two tabs instead of appending
        // duplicates.
        typeModeList.clear();
        mListFragments.clear();
        typeModeList.add(new TypeMode().setName("常旅客"));
        mListFragments.add(new NewUserHotelFragment());

        typeModeList.add(new TypeMode().setName("信用卡"));
        mListFragments.add(new NewUserCardFragment());

        // The adapter is built once around these same list objects; later calls only signal that
        // their contents changed.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new PagerIndicatorAdapter2(getSupportFragmentManager(), mListFragments, typeModeList);
        }else{
            mViewPagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(mViewPagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        taskTabstrip.setShouldExpand(true);
        taskTabstrip.setViewPager(viewPager);
       
        if (type == TYPE_CARD) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
        // Attached after the initial setCurrentItem, so the opening tab is not reported as a click
        // event.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps an unknown position from throwing; the local type shadows
                // the field and holds the tab title.
                if (typeModeList.size() > position) {
                    String type = typeModeList.get(position).getName();
                    FinalUtils.statisticalEvent(NewUserActivity.this,"newbie_mainNav_click","navname",type);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (LocalDataManager.getInstance().showAppTask()) {
            // Complete task 6 if still open, otherwise notify when task 7 is still pending
            viewPager.postDelayed(() -> {
                NewUserTaskBean task6 = LocalDataManager.getInstance().getNewTaskBean(6);
                NewUserTaskBean task7 = LocalDataManager.getInstance().getNewTaskBean(7);
                // A missing task 6 record counts as open, while a missing task 7 record suppresses
                // the broadcast.
                if (task6 == null || task6.getIsComplete() == 0) {
                    missionAccomplished(6);

                }else if (task7 != null && task7.getIsComplete() == 0){
                    Intent intent = new Intent();
                    intent.setAction("com.selmeria.zaltadex.new_user_time");
                    sendBroadcast(intent);
                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }

    public void showLoginDialog(String info, int loginType, int fromType) {
        // Uses the same tag that show registers below, targeting any earlier login dialog before
        // the new one is added.
        removeDialogFragment(TAG_LOGIN_DIALOG);
        LoginDialog dialog = new LoginDialog();

        Bundle bundle = new Bundle();
        bundle.putString("data", info);
        bundle.putInt("from_type", fromType);
        bundle.putInt("type", loginType);

        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), TAG_LOGIN_DIALOG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_home:
                FinalUtils.statisticalEvent(this,"newbie_forumStroll_click");
                Bundle bundle = new Bundle();
                // Code 20 for the first tab, 30 for the second; the finish call afterwards keeps
                // this screen off the back stack.
                if (viewPager.getCurrentItem() == 0) {
                    bundle.putInt("code", 20);
                }else{
                    bundle.putInt("code", 30);
                }
                jumpActivity(HomeActivity.class, bundle);

                finish();
                break;
        }
    }

    
}
