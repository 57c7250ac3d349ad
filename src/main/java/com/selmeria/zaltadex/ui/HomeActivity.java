/*
 * Hosts the bottom-tab screen: one Fragment per tab, kept in an array and shown or hidden in one
 * container rather than replaced. onCreate reads back the Fragments the system re-added, selects
 * the saved or default tab, then reads the launch extras; onNewIntent reads new extras the same
 * way. A switch inside a tab's Fragment cannot run at once, because the Fragment may not be
 * attached yet, so it is stored in pendingAction and run on the next onResume. Back presses pass
 * through the video player, the section Fragment and a double-press check before the screen
 * closes.
 */
package com.selmeria.zaltadex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberCenterActivity;
import com.selmeria.zaltadex.ui.activity.user.NewUserActivity;
import com.selmeria.zaltadex.ui.activity.user.PunchRecordMapActivity;
import com.selmeria.zaltadex.ui.fragment.page.FunctionalSectionFragment;
import com.selmeria.zaltadex.ui.fragment.page.GoodBaseFragment;
import com.selmeria.zaltadex.ui.fragment.page.MineFragment;
import com.selmeria.zaltadex.ui.fragment.page.NewHomeFragment;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.NotifcationClickUrlUtil;
import com.selmeria.zaltadex.utils.ToastUtils;

import java.io.Serializable;

import zaltadex.ideal.com.video.Jzvd;

/**
 * 首页：底部五个 tab(首页、机酒、用卡、好价、我的)，每个 tab 一个 Fragment，切换时 hide/show。
 * 启动参数：
 * "code"：落到哪个 tab/页面。20 机酒，30 用卡，50 好价，11 机酒的攻略，13 首页精选，14 首页发现，
 * 18 首页动态；其他值(如旧版的 3、4)落在首页。
 * "tab"：tab 序号(0~4)。
 * "type"/"key"/"bundle_push_jump"：推送跳转(及启动页 scheme 得到的 tab_mine、map)，首页自己的类型
 * (tab_mine、dynamic、map 等)在这里处理，其余交给 NotifcationClickUrlUtil 打开对应页面。
 * "userBean"：旧版登录页带进来的用户。
 * 返回键：2 秒内按两次退出。
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indexes are also positions in fragments and tabViews and the suffix of each Fragment
     * tag, so they must stay 0 to 4 in the order of the bottom bar.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_HOTEL = 1;
    public static final int TAB_CARD = 2;
    public static final int TAB_GOOD_PRICE = 3;
    public static final int TAB_MINE = 4;

    /**
     * Fragment tag prefix; the card tab, for example, is added as home_tab_2 and found again under
     * that tag after recreation.
     */
    private static final String TAG_TAB = "home_tab_";
    private static final String STATE_TAB = "home_current_tab";
    private static final long EXIT_INTERVAL = 2000;

    /**
     * A slot stays null until its tab is first shown, so unvisited tabs never create their
     * Fragment.
     */
    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabViews;
    /**
     * -1 means nothing is shown yet, so the first selectTab counts as a switch and releases
     * videos.
     */
    private int currentTab = -1;
    private long lastBackTime = 0;

    /** 切到目标 tab 后、界面恢复时要做的页面内切换(Fragment 的 view 此时已建好) */
    private Runnable pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The array order must match the TAB_ constants, because onClick turns the tapped view's
        // position into the tab index.
        tabViews = new TextView[]{
                findViewById(R.id.tv_tab_home),
                findViewById(R.id.tv_tab_hotel),
                findViewById(R.id.tv_tab_card),
                findViewById(R.id.tv_tab_good_price),
                findViewById(R.id.tv_tab_mine)};
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        // 重建时找回已添加的 Fragment，避免重叠
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the FragmentManager has already re-added the old Fragments; without
        // reading them back here, selectTab would add a second copy on top.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = manager.findFragmentByTag(TAG_TAB + i);
        }
        int tab = TAB_HOME;
        if (savedInstanceState != null) {
            tab = savedInstanceState.getInt(STATE_TAB, TAB_HOME);
        }
        // Selecting the saved or default tab first lets the launch extras below override it.
        selectTab(tab);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent, and so getUserBean and isPushJump, see the new extras.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before running so the action runs only once, and an action that sets a new
        // pendingAction is not wiped out afterwards.
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    /**
     * 按启动参数选 tab、做推送跳转；处理过的推送参数清掉，重建时不再跳
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // 0 means the extra is absent; removing it after use keeps a later handleIntent on the
        // same Intent from jumping again.
        int code = intent.getIntExtra("code", 0);
        if (code != 0) {
            intent.removeExtra("code");
            handleCode(code);
        }
        String tab = intent.getStringExtra("tab");
        // Only a digit string is parsed, so "3" opens the good-price tab, while "7" is dropped by
        // the range check and "-1" fails isDigitsOnly.
        if (!TextUtils.isEmpty(tab) && TextUtils.isDigitsOnly(tab)) {
            int index = Integer.parseInt(tab);
            if (index >= 0 && index < fragments.length) {
                selectTab(index);
            }
        }
        boolean isPush = intent.getBooleanExtra("bundle_push_jump", false);
        String type = intent.getStringExtra("type");
        // 启动页从 scheme(/profile、/profile/map)得到的类型不带推送标记
        boolean isScheme = TextUtils.equals(type, NotifcationClickUrlUtil.tab_mine)
                || TextUtils.equals(type, NotifcationClickUrlUtil.map);
        // A type counts only with the push flag or as one of the two scheme types; any other type
        // arriving without the flag is ignored.
        if (!TextUtils.isEmpty(type) && (isPush || isScheme)) {
            // The push flag is set to false rather than removed, so isPushJump answers false once
            // the jump has been handled.
            intent.putExtra("bundle_push_jump", false);
            intent.removeExtra("type");
            String key = intent.getStringExtra("key");
            handlePush(type, key == null ? "" : key);
        }
    }

    /**
     * For example, code 11 shows the hotel tab at once and leaves changeRaiders(true) for the next
     * onResume; unknown codes fall back to the home tab.
     */
    private void handleCode(int code) {
        switch (code) {
            case 20:
                selectTab(TAB_HOTEL);
                break;
            case 30:
                selectTab(TAB_CARD);
                break;
            case 50:
                selectTab(TAB_GOOD_PRICE);
                break;
            case 11:
                // 攻略
                selectTab(TAB_HOTEL);
                pendingAction = () -> {
                    if (fragments[TAB_HOTEL] instanceof FunctionalSectionFragment) {
                        ((FunctionalSectionFragment) fragments[TAB_HOTEL]).changeRaiders(true);
                    }
                };
                break;
            case 13:
                // 每日精选
                showHomePage(NewHomeFragment.PAGE_CHOICE);
                break;
            case 14:
                // 热门
                showHomePage(NewHomeFragment.PAGE_FIND);
                break;
            case 18:
                // 动态
                showHomePage(NewHomeFragment.PAGE_DYNAMIC);
                break;
            default:
                selectTab(TAB_HOME);
                break;
        }
    }

    /**
     * Each call overwrites pendingAction, so of several deferred page switches only the last one
     * runs.
     */
    private void showHomePage(int page) {
        selectTab(TAB_HOME);
        pendingAction = () -> {
            if (fragments[TAB_HOME] instanceof NewHomeFragment) {
                ((NewHomeFragment) fragments[TAB_HOME]).selectPage(page);
            }
        };
    }

    /**
     * 推送跳转。NotifcationClickUrlUtil.click 对不认识的类型会回到首页，所以首页自己的类型不交给它
     */
    private void handlePush(String type, String key) {
        // The login-gated types task and map send a logged-out user to the mine tab with the login
        // dialog, which gets the type; a logged-in user goes to the punch map for map and to the
        // member centre for task.
        switch (type) {
            case NotifcationClickUrlUtil.tab_mine:
                selectTab(TAB_MINE);
                break;
            case NotifcationClickUrlUtil.dynamic:
                showHomePage(NewHomeFragment.PAGE_DYNAMIC);
                break;
            case NotifcationClickUrlUtil.newflyer:
                jumpActivity(NewUserActivity.class);
                break;
            case NotifcationClickUrlUtil.task:
            case NotifcationClickUrlUtil.map:
                if (!UserManager.isLogin()) {
                    selectTab(TAB_MINE);
                    DialogUtils.showLoginDialog(this, type);
                } else if (TextUtils.equals(type, NotifcationClickUrlUtil.map)) {
                    jumpActivity(PunchRecordMapActivity.class);
                } else {
                    jumpActivity(MemberCenterActivity.class);
                }
                break;
            case NotifcationClickUrlUtil.thread:
            case NotifcationClickUrlUtil.activity:
            case NotifcationClickUrlUtil.remind:
            case NotifcationClickUrlUtil.announcement:
            case NotifcationClickUrlUtil.app_upgrade:
            case NotifcationClickUrlUtil.newsInfo:
            case NotifcationClickUrlUtil.AD:
            case NotifcationClickUrlUtil.collection:
            case NotifcationClickUrlUtil.member:
            case NotifcationClickUrlUtil.PM:
                // The listed types are forwarded with their key; any type not listed falls to the
                // default branch and only shows home.
                NotifcationClickUrlUtil.click(this, type, key);
                break;
            default:
                selectTab(TAB_HOME);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                if (i == currentTab) {
                    refreshTab(i);
                } else {
                    selectTab(i);
                }
                return;
            }
        }
    }

    /**
     * 再次点击当前 tab：刷新当前页
     */
    private void refreshTab(int index) {
        // The mine tab and an empty slot have no refresh, so tapping them again does nothing.
        Fragment fragment = fragments[index];
        if (fragment instanceof NewHomeFragment) {
            ((NewHomeFragment) fragment).refreshing();
        } else if (fragment instanceof FunctionalSectionFragment) {
            ((FunctionalSectionFragment) fragment).onRefresh();
        } else if (fragment instanceof GoodBaseFragment) {
            ((GoodBaseFragment) fragment).onRefresh();
        }
    }

    /**
     * 显示第 index 个 tab，没建过的 Fragment 此时创建
     */
    public void selectTab(int index) {
        if (index < 0 || index >= fragments.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every other visible Fragment is hidden in the same transaction, so only one tab
            // shows at a time.
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.fl_home_content, fragments[index], TAG_TAB + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Allowing state loss lets selectTab run from onNewIntent after state was saved without
        // throwing; the commit runs later, so a new Fragment is not attached when this method
        // returns, which is why page switches wait for onResume.
        transaction.commitAllowingStateLoss();
        // Only a real switch stops videos; reselecting the tab already shown, for example through
        // a default code, leaves playback alone.
        if (index != currentTab) {
            // 切走时停掉首页的视频
            Jzvd.releaseAllVideos();
        }
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(i == index ? Color.parseColor("#0062E6") : Color.parseColor("#666666"));
        }
    }

    /**
     * The hotel and card tabs share one Fragment class, told apart by the newInstance flag; any
     * index not listed builds the home Fragment.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_HOTEL:
                return FunctionalSectionFragment.newInstance(true);
            case TAB_CARD:
                return FunctionalSectionFragment.newInstance(false);
            case TAB_GOOD_PRICE:
                return new GoodBaseFragment();
            case TAB_MINE:
                return new MineFragment();
            case TAB_HOME:
            default:
                return new NewHomeFragment();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 旧版页面取当前用户：优先启动时带进来的 "userBean"，否则取登录用户
     */
    public UserBean getUserBean() {
        // The launch extra is read from the intent on every call and, when present, is returned
        // ahead of the logged-in user.
        Serializable extra = getIntent() == null ? null : getIntent().getSerializableExtra("userBean");
        if (extra instanceof UserBean) {
            return (UserBean) extra;
        }
        return UserManager.getUserInfo();
    }

    @Override
    public void onBackPressed() {
        // Order matters: a full-screen video, and then a section Fragment's own back handling, get
        // the press before the exit check.
        if (Jzvd.backPress()) {
            return;
        }
        Fragment fragment = currentTab >= 0 ? fragments[currentTab] : null;
        if (fragment instanceof FunctionalSectionFragment && ((FunctionalSectionFragment) fragment).onBack()) {
            return;
        }
        long now = System.currentTimeMillis();
        // lastBackTime starts at 0, so the first press only shows the toast; a press at 10,000 ms
        // followed by one at 11,500 ms (1,500 apart) closes the screen, while one at 12,500 ms
        // (2,500 apart) shows the toast again and restarts the window.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtils.showToast(getString(R.string.press_one_more_time_exitapp));
            return;
        }
        finish();
    }
}
