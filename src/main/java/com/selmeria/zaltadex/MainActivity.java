/*
 * Hosts the home screen: a tab indicator over a ViewPager with one MainViewpagerFragment per forum
 * column, a left drawer menu, and a subscription-column overlay that is lazily inflated from a
 * ViewStub. initData builds forumList from the comma-separated default column names in
 * preferences, replaced by the presenter's list when logged in, and initWidget turns each entry
 * into a fragment, so forumList and fragmentList stay index-aligned. The overlay's add, delete and
 * hide callbacks, plus login and logout events from EventBus, change or rebuild those two lists
 * and then notify the indicator and adapter. Back hides a visible overlay; before the overlay is
 * first opened, exiting needs a second press within two seconds.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selmeria.zaltadex.ui.activity.search.ThreadSearchActivity2;
import com.selmeria.zaltadex.adapters.StatePagerIndicatorAdapter;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.entity.ForumSubModuleBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.fragment.MainViewpagerFragment;
import com.selmeria.zaltadex.fragment.SubScriptionColumnFragment;
import com.selmeria.zaltadex.interfaces.ISubScriptionColumnBack;
import com.selmeria.zaltadex.params.DrawerEvent;
import com.selmeria.zaltadex.popupwindow.NewhandAndSetPopupwindow;
import com.selmeria.zaltadex.presenter.MainPresenter;
import com.selmeria.zaltadex.tools.NetworkConnectChangedReceiver;
import com.selmeria.zaltadex.utils.ContextUtils;
import com.selmeria.zaltadex.utils.DataUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Activity
 * 
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements ISubScriptionColumnBack {
	@ViewInject(R.id.main_title_layout)
	private View titleLayout;// 主页面标头
	/**
	 * Inflated only on the first tap of the add-column button; from then on subscriptionColumnView
	 * holds the inflated layout.
	 */
	@ViewInject(R.id.main_subscription_column_viewstub)
	private ViewStub subscriptionColumnViewstub;

	@ViewInject(R.id.main_indicator)
	private TabPageIndicator indicator;
	@ViewInject(R.id.drawer_layout)
	private DrawerLayout drawerLayout;
	@ViewInject(R.id.main_viewpager)
	private ViewPager mViewPager;// viewpager主页面
	private StatePagerIndicatorAdapter fViewpagerAdapter;// 页面适配器

	private NewhandAndSetPopupwindow popupWindow;// 新手与设置弹出窗口
	/**
	 * Index of the tab last selected, written by the page-change listener; being public and
	 * static, it is shared across instances and outlives this activity.
	 */
	public static int fragmentIndex = 0;

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
	 * always takes the toast branch of exitApp.
	 */
	private long exitTime = 0;// 退出时系统时间
	private SharedPreferencesString preferences;
	/**
	 * Null until the ViewStub is inflated; onBackPressed uses null to tell that the overlay was
	 * never opened.
	 */
	private View subscriptionColumnView = null;// viewstub添加的view

	/**
	 * Parallel to fragmentList: entry i here is the column shown by fragment i, and every add,
	 * remove or clear touches both lists.
	 */
	private List<ForumSubModuleBean> forumList = new ArrayList<ForumSubModuleBean>();;// 显示的栏目信息
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Read from the launching Intent once; the null check in initData keeps later rebuilds from
	 * reading or doubling it again.
	 */
	private List<AdvertBean> advertList;
	private MainPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		presenter = MainPresenter.getInstance(this);

		// initData must run before initWidget, which builds one fragment per entry of forumList.
		initData();
		initWidget();
		initLisenner();

		// 注册网络状态广播接收者
		IntentFilter filter = new IntentFilter();
		// These three actions cover Wi-Fi network state, Wi-Fi enable state and general
		// connectivity changes, all delivered to NetworkConnectChangedReceiver.
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		NetworkConnectChangedReceiver netStateReceiver = new NetworkConnectChangedReceiver();
		registerReceiver(netStateReceiver, filter);
	}

	/**
	 * 标题栏按钮：打开菜单、查询页或订阅栏目
	 * 
	 * @param view
	 */
	@OnClick({ R.id.main_menu, R.id.main_search, R.id.main_add_module })
	public void addModuleViewShow(View view) {
		switch (view.getId()) {
		case R.id.main_menu:// 打开左侧菜单

			drawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.main_search:// 打开查询页

			Intent searchIntent = new Intent(MainActivity.this, ThreadSearchActivity2.class);
			startActivity(searchIntent);
			break;
		case R.id.main_add_module:// 打开订阅栏目

			if (DataUtils.isLogin(MainActivity.this)) {
				// A ViewStub can be inflated only once, so later taps just make the existing
				// overlay visible again.
				if (subscriptionColumnView == null) {
					// 首次打开时加载viewstub
					subscriptionColumnViewstub.inflate();
					subscriptionColumnView = findViewById(R.id.subscription_column_layout_fragment);
					// Setting a listener, even a null one, makes the view clickable, so taps on
					// the overlay are consumed instead of reaching the pager underneath.
					subscriptionColumnView.setOnClickListener(null);
				} else {
					subscriptionColumnView.setVisibility(View.VISIBLE);
				}

				Animation slideInAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_up_down_in);
				subscriptionColumnView.startAnimation(slideInAnimation);
			} else {
				// When not logged in, a toLogin string event is posted; this activity's own String
				// handler ignores it.
				EventBus.getDefault().post("toLogin");
			}

			break;
		default:
			break;
		}

	}

	// 点击标题按钮显示新手与设置弹出窗口
	@OnClick(R.id.main_sign_btn)
	public void showNewhandAndSetPop(View view) {
		int anchorWidth = view.getWidth();
		if (popupWindow == null) {
			popupWindow = new NewhandAndSetPopupwindow(this);
		}
		// Shifts the popup left by twice the anchor width; for example, a 48-pixel button puts the
		// popup's left edge 96 pixels left of the button's left edge.
		popupWindow.showAsDropDown(view, -(2 * anchorWidth), 0);

	}

	/**
	 * Description:初始化数据
	 * 
	 */
	public void initData() {
		// 获取缩放因子
		ContextUtils.getInstance(this);
		preferences = SharedPreferencesString.getInstances(MainActivity.this);
		// The scale factor is read from preferences into a static field on the application class.
		FlyerApplication.scale = preferences.getFloatToKey("scale");

		if (advertList == null) {
			// 广告消息
			advertList = (List<AdvertBean>) getIntent().getSerializableExtra("advertList");
			if (advertList.size() > 1) {
				// With more than one advert the list is appended to itself, doubling it: three
				// adverts become six, the same order repeated twice.
				advertList.addAll(advertList);
			}
		}

		// 默认栏目信息
		SubScriptionColumnFragment.setInterface(this);
		String moduleNames = preferences.getStringToKey("defaultModul");
		// Names are comma-separated; a stored value with four names yields four beans in that
		// order.
		String names[] = moduleNames.split(",");
		for (int i = 0; i < names.length; i++) {
			ForumSubModuleBean forum = new ForumSubModuleBean();
			forum.setName(names[i]);
			// 设置fid默认栏目id
			if (names[i].equals(getString(R.string.defaultNewPost))) {
				forum.setFid(-1);
			} else if (names[i].equals(getString(R.string.defaultHotPost))) {
				forum.setFid(-2);
			} else if (names[i].equals(getString(R.string.defaultCreamPost))) {
				forum.setFid(-3);
			} else if (names[i].equals(getString(R.string.defaultPreferential))) {
				forum.setFid(-4);
			}
			forumList.add(forum);
		}

		if (DataUtils.isLogin(this)) {
			// When logged in, the presenter receives the default list and its return value becomes
			// forumList.
			forumList = presenter.getMyfavthreadList(forumList);
		}
	}

	public void initWidget() {
		// Appends to fragmentList, so a rebuild must clear it first, as hideView and both login
		// handlers do.
		for (ForumSubModuleBean bean : forumList) {
			MainViewpagerFragment fragment = new MainViewpagerFragment(bean,advertList);
			fragmentList.add(fragment);
		}
		// The adapter and indicator are wired only once; later rebuilds reuse them and only notify
		// that the lists changed.
		if (fViewpagerAdapter == null) {
			fViewpagerAdapter = new StatePagerIndicatorAdapter(getSupportFragmentManager(), fragmentList, forumList);
			mViewPager.setAdapter(fViewpagerAdapter);
			indicator.setViewPager(mViewPager);
		} else {
			indicator.notifyDataSetChanged();
			fViewpagerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Description:初始化监听事件
	 * 
	 */
	public void initLisenner() {
		EventBus.getDefault().register(this);
		// Set on the indicator rather than the pager, because the indicator registers itself as
		// the pager's listener in setViewPager and forwards the events.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only selection is tracked; the scroll callbacks are left empty.
				fragmentIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initLisenner.
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(DrawerEvent event) {
		// Only index 6 closes the left drawer here; other indices are ignored.
		if (event.index == 6) {

			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	/**
	 * Description:添加订阅栏目的回调函数
	 * 
	 */
	@Override
	public void addColumnBack(ForumSubModuleBean forum) {
		// The new column is appended to both lists at the same position, keeping them
		// index-aligned, before the indicator and adapter are notified.
		MainViewpagerFragment f = new MainViewpagerFragment(forum,advertList);
		forumList.add(forum);
		fragmentList.add(f);
		indicator.notifyDataSetChanged();
		fViewpagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Description:删除订阅栏目的回调函数
	 * 
	 */
	@Override
	public void deleteColumnBack(ForumSubModuleBean forum) {
		// Moves to the first tab before removing, so the current page is not the one about to
		// disappear.
		indicator.setCurrentItem(0);

		for (int i = 0; i < forumList.size(); i++) {
			// Matches by fid and removes only the first hit, from both lists at the same index;
			// with no match nothing changes and nothing is notified.
			if (forumList.get(i).getFid() == forum.getFid()) {
				forumList.remove(i);
				fragmentList.remove(i);
				indicator.notifyDataSetChanged();
				fViewpagerAdapter.notifyDataSetChanged();
				return;
			}
		}

	}

	/**
	 * 隐藏视图
	 */
	@Override
	public void hideView() {
		// Closing the overlay discards every fragment and rebuilds both lists from preferences and
		// the presenter, so the tabs pick up whatever the overlay changed.
		subscriptionColumnView.setVisibility(View.GONE);
		Animation slideOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_up_down_out);
		subscriptionColumnView.startAnimation(slideOutAnimation);
		forumList.clear();
		fragmentList.clear();
		initData();
		initWidget();
	}

	@Override
	public void onBackPressed() {
		// There are three cases: a visible overlay is hidden; an inflated but gone overlay saves
		// uid and finishes at once; a never-inflated overlay goes through the double-press exit.
		// An INVISIBLE overlay matches neither inner branch, so back then does nothing.
		if (subscriptionColumnView != null) {
			if (subscriptionColumnView.getVisibility() == View.VISIBLE) {
				subscriptionColumnView.setVisibility(View.GONE);
				Animation slideOutAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.push_up_down_out);
				subscriptionColumnView.startAnimation(slideOutAnimation);
			} else if (subscriptionColumnView.getVisibility() == View.GONE) {
				preferences.savaToString("uid");
				finish();
			}
		} else {
			exitApp();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/**
	 * Description:监听用户登录事件
	 * 
	 */
	public void onEventMainThread(UserBean user) {
		// A non-null user triggers the same full rebuild as hideView, which now takes the
		// logged-in branch of initData.
		if (user != null) {
			forumList.clear();
			fragmentList.clear();
			initData();
			initWidget();
		}
	}

	/**
	 * Description:监听用户退出事件
	 * 
	 */
	public void onEventMainThread(String msg) {
		// Any other String event, including the toLogin and getnum events this activity posts, is
		// ignored here.
		if (msg.equals("outLogin")) {
			forumList.clear();
			fragmentList.clear();
			initData();
			initWidget();
			// 隐藏view视图
			if (subscriptionColumnView != null
					&& subscriptionColumnView.getVisibility() == View.VISIBLE)
				subscriptionColumnView.setVisibility(View.GONE);
		}
	}

	/**
	 * 退出程序 操作结束
	 */
	public void exitApp() {
		// Example: a press at time t shows the toast and stores t; a press at t+1500 ms sees 1500,
		// which is not over 2000, and exits, while a press at t+2500 shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			BToast(getString(R.string.press_one_more_time_exitapp));
			exitTime = System.currentTimeMillis();
		} else {
			preferences.savaToString("uid");
			preferences.commit();
			// Tells the Umeng analytics agent that the process is ending, before the activity
			// finishes.
			MobclickAgent.onKillProcess(this);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 posts the getnum event; other results go only to super.
		if (requestCode == 2) {
			// 通知更新消息数
			EventBus.getDefault().post("getnum");
		}
	}
}
