/*
 * Runs a side navigation drawer. It binds its views with xUtils, listens on EventBus and fills a
 * grid with destination items, plus panels for private letters, reminders, posts and favorites
 * that need a logged-in user. User state lives in bean: it is read from the host activity's
 * intent, replaced by UserBean events or login results, and cleared by the "outLogin" string
 * event. While a user is present, initWeight sends GET requests whose JSON replies come back
 * through onSuccessCallBack, which picks the handler by the exact request URL. A grid tap either
 * posts a DrawerEvent when its target is the running screen, or starts the target and then
 * notifies the main screen or finishes the host.
 */
package com.selmeria.zaltadex.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zaltadex.ui.activity.user.PerfectDatumActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.RemindActivity;
import com.selmeria.zaltadex.CreditCardPointActivity;
import com.selmeria.zaltadex.FlightReportActivity;
import com.selmeria.zaltadex.ForumActivity;
import com.selmeria.zaltadex.HotelReservationActivity;
import com.selmeria.zaltadex.InformationArticleActivity;
import com.selmeria.zaltadex.MainActivity;
import com.selmeria.zaltadex.MyThreadActivity;
import com.selmeria.zaltadex.PrivateLetterActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.TravelExperienceActivity;
import com.selmeria.zaltadex.adapters.NavigationItemAdapter;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.dal.MyPostHelper;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.entity.GetNumBean;
import com.selmeria.zaltadex.entity.ItemInfo;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.DrawerEvent;
import com.selmeria.zaltadex.presenter.MainPresenter;
import com.selmeria.zaltadex.tools.MyCookieStore;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.tools.HttpTools;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.selmeria.zaltadex.utils.XutilsGet;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every XutilsGet call in this class passes this fragment as the IOAuthCallBack, so all HTTP
 * replies come back through onSuccessCallBack.
 */
public class NavigationDrawerFragment<T> extends Fragment implements IOAuthCallBack {

	/**
	 * showDialog uses this request code to start login, and onActivityResult reads the "userBean"
	 * extra back under it when the result is RESULT_OK.
	 */
	public static final int loginRequestCod = 100;
	/**
	 * 页面下标
	 */
	public static final int loginIndex = 0;
	public static final int userInfoIndex = 1;
	public static final int privateLetterIndex = 2;
	public static final int remindIndex = 3;
	public static final int myThreadIndex = 4;
	public static final int collectIndex = 5;
	public static final int mainIndex = 6;
	public static final int forumIndex = 7;
	public static final int preferentialIndex = 8;
	public static final int creditCardPointIndex = 9;
	public static final int informationArticleIndex = 10;
	public static final int travelExperienceIndex = 11;
	public static final int hotelReservationIndex = 12;
	public static final int flightReportIndex = 13;
	/**
	 * 需要跳转的各页面类名
	 */
	private String activityName;
	/**
	 * The order must match the index constants, because isNotCurrentLocation and
	 * notifyMainOrFinish look up names by index. For example, mainIndex 6 gives "MainActivity",
	 * which is then prefixed with the package name and compared with the running activity's name.
	 */
	private static final String[] activityArray = { "LoginActivity",
			"UserInfoActivity", "PrivateLetterActivity", "RemindActivity",
			"MyThreadActivity", "CollectActivity", "MainActivity",
			"ForumActivity", "PreferentialActivity", "CreditCardPointActivity",
			"InformationArticleActivity", "TravelExperienceActivity",
			"HotelReservationActivity", "FlightReportActivity" };

	@ViewInject(R.id.navigation_drawer_layout)
	private View drawerLayout;
	@ViewInject(R.id.drawer_face_img)
	private RoundImageView face;
	@ViewInject(R.id.drawer_username_view)
	private TextView userNameText;
	@ViewInject(R.id.drawer_grader_text)
	private TextView graderText;
	@ViewInject(R.id.drawer_private_letter_newnum)
	private TextView letter_newnum_text;
	@ViewInject(R.id.drawer_private_letter_allnum)
	private TextView letter_allnum_text;
	@ViewInject(R.id.letter_newnum_layout)
	private View letter_newlayout;
	@ViewInject(R.id.drawer_remind_newnum)
	private TextView remind_newnum;
	@ViewInject(R.id.remind_newnum_layout)
	private View remind_newlayout;
	@ViewInject(R.id.drawer_remind_allnum)
	private TextView remind_allnum_text;
	@ViewInject(R.id.drawer_collect_allnum)
	private TextView collect_allnum;
	@ViewInject(R.id.drawer_posts_allnum)
	private TextView posts_allnum_text;
	@ViewInject(R.id.navigation_drawer_signin_img)
	private ImageView signinImg;
	@ViewInject(R.id.navigation_drawer_signin_text)
	private TextView signinText;
	@ViewInject(R.id.navigation_item_gridview)
	private GridView baseItemGv;

	/**
	 * Starts false and is set only by a sign-in or check response. While it is true, signin sends
	 * no request.
	 */
	private boolean isSignin = false;
	private MainPresenter presenter;
	/**
	 * A null value means logged out for isLogin, login and requestSignin. requestGetnum reads its
	 * uid without a null check.
	 */
	private UserBean bean;
	private MyPostHelper myPostHelper;
	private BitmapUtils bitmapUtils;
	private SharedPreferencesString preferences;

	/**
	 * The grid shows items in list order. toActivity maps a tapped position to the item's index
	 * field, not to the position itself.
	 */
	List<ItemInfo> itemAll = new ArrayList<ItemInfo>();

	/**
	 * Appends to itemAll rather than replacing it, so each onCreateView call adds another seven
	 * entries to the same list.
	 */
	private void initItem() {
		ItemInfo homeItem = new ItemInfo();
		homeItem.icon = R.drawable.home;
		homeItem.name = R.string.drawer_home_page;
		homeItem.index = mainIndex;
		ItemInfo forumItem = new ItemInfo();
		forumItem.icon = R.drawable.froum;
		forumItem.name = R.string.drawer_forum;
		forumItem.index = forumIndex;
		ItemInfo articleItem = new ItemInfo();
		articleItem.icon = R.drawable.article;
		articleItem.name = R.string.drawer_information_article;
		articleItem.index = informationArticleIndex;
		ItemInfo hotelReportItem = new ItemInfo();
		hotelReportItem.icon = R.drawable.hotel_report;
		hotelReportItem.name = R.string.drawer_hotel_report;
		// The hotel report entry carries travelExperienceIndex, so toActivity sends a tap on it to
		// TravelExperienceActivity.
		hotelReportItem.index = travelExperienceIndex;
		ItemInfo flightReportItem = new ItemInfo();
		flightReportItem.icon = R.drawable.flight_report;
		flightReportItem.name = R.string.drawer_flight_report;
		flightReportItem.index = flightReportIndex;
		ItemInfo hotelReservationItem = new ItemInfo();
		hotelReservationItem.icon = R.drawable.hotel_phone;
		hotelReservationItem.name = R.string.drawer_hotel_reservation;
		hotelReservationItem.index = hotelReservationIndex;
		ItemInfo creditCardPointItem = new ItemInfo();
		creditCardPointItem.icon = R.drawable.integral_mall;
		creditCardPointItem.name = R.string.drawer_credit_card_point;
		creditCardPointItem.index = creditCardPointIndex;

		itemAll.add(homeItem);
		itemAll.add(forumItem);
		itemAll.add(articleItem);
		itemAll.add(hotelReportItem);
		itemAll.add(flightReportItem);
		itemAll.add(hotelReservationItem);
		itemAll.add(creditCardPointItem);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化数据
		View view = inflater.inflate(R.layout.fragment_navigation_drawer,
				container, false);
		// Fills the @ViewInject fields and binds the @OnClick and @OnItemClick methods. It has to
		// run before any view field is used, or those fields are still null.
		ViewUtils.inject(this, view);
		// Subscribes the onEventMainThread methods. This is paired with the unregister in
		// onDestroy.
		EventBus.getDefault().register(this);
		// Alpha 240 of 255 leaves the drawer background slightly translucent.
		drawerLayout.getBackground().setAlpha(240);
		// 实例化组件
		bitmapUtils = XutilsHelp.getBitmapUtils(getActivity());
		// The default image serves as both loading and failure image, so the avatar shows it until
		// a load succeeds or when a load fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.drawer_face);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.drawer_face);
		bitmapUtils.configDiskCacheEnabled(true);
		presenter = MainPresenter.getInstance(getActivity());
		preferences = SharedPreferencesString
				.getInstances(getActivity());
		// Captured once, so isNotCurrentLocation and notifyMainOrFinish always compare against the
		// activity that created this fragment.
		activityName = Tools.getRunningActivityName(getActivity());
		// This is null when the host intent has no "userBean" extra. The drawer then stays logged
		// out until a UserBean event or a login result arrives.
		bean = (UserBean) getActivity().getIntent().getSerializableExtra(
				"userBean");
		// Must come after presenter and preferences are set, because it may start requests that
		// read them.
		initWeight();
		initItem();
		NavigationItemAdapter adapter = new NavigationItemAdapter(
				getActivity(), itemAll);
		baseItemGv.setAdapter(adapter);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化视图
	 */
	private void initWeight() {
		if (isLogin()) {
			// Requests are sent only when the username is non-empty. A bean without one leaves the
			// default texts and no counts.
			if (DataUtils.isNotEmpty(bean.getUsername())) {
				userNameText.setText(bean.getUsername());
				bitmapUtils.display(face, bean.getUser_icon());
				graderText.setText(bean.getGroupname());
				requestGetnum();
				// This request and requestGetnum run in parallel. onSuccessCallBack tells their
				// replies apart by URL.
				requestIsSignin();
			}
		}
	}

	/**
	 * 拦截点击事件
	 * 
	 * @param view
	 */
	@OnClick(R.id.drawer_null)
	public void clickNull(View view) {

	}

	/**
	 * 签到
	 * 
	 * @param view
	 */
	@OnClick(R.id.navigation_drawer_signin)
	public void signin(View view) {
		// A logged-in tap does nothing once isSignin is true. A logged-out tap shows the login
		// dialog.
		if (isLogin()) {
			if (!isSignin) {
				requestSignin();
			}
		} else {
			showDialog();
		}
	}

	/**
	 * 已登录则进入个人信息页面，否则提示登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.drawer_login)
	public void login(View view) {
		if (bean != null) {
			Intent intent = new Intent(getActivity(), PerfectDatumActivity.class);
			intent.putExtra("userBean", bean);
			startActivity(intent);
		} else {
			showDialog();
		}
	}

	/**
	 * 私信布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.letter_send_private_layout)
	public void toPrivateLetter(View view) {
		intentUserActivity(PrivateLetterActivity.class);
	}

	/**
	 * 收藏布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.collect_layout)
	public void toCollect(View view) {
		// Opens the MyThreadActivity in ui.activity.user, which is a different class from the
		// top-level MyThreadActivity that toMyThread opens.
		intentUserActivity(com.selmeria.zaltadex.ui.activity.user.MyThreadActivity.class);
	}

	/**
	 * 我的帖子布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.threa_posts_layout)
	public void toMyThread(View view) {
		intentUserActivity(MyThreadActivity.class);
	}

	/**
	 * 消息布局
	 * 
	 * @param view
	 */
	@OnClick(R.id.remind_layout)
	public void toRemind(View view) {
		intentUserActivity(RemindActivity.class);
	}

	/**
	 * 跳转界面
	 * 
	 * @param view
	 */
	@OnItemClick(R.id.navigation_item_gridview)
	public void toActivity(AdapterView<?> parent, View view, final int position,
			long id) {
		// Example: position 1 holds forumItem, so index is 7 and the forum case runs.
		int index = itemAll.get(position).index;
		switch (index) {
		case mainIndex:
			intentActivity(mainIndex, MainActivity.class);
			break;
		case forumIndex:
			// The forum opens only when the "columnVersion" preference is non-empty. Otherwise the
			// tap is ignored with no message.
			if(!preferences.getStringToKey("columnVersion").equals(""))
			{
				intentActivity(forumIndex, ForumActivity.class);
			}
			break;
		case informationArticleIndex:
			intentActivity(informationArticleIndex,
					InformationArticleActivity.class);
			break;
		case travelExperienceIndex:
			intentActivity(travelExperienceIndex,
					TravelExperienceActivity.class);
			break;
		case flightReportIndex:
			intentActivity(flightReportIndex, FlightReportActivity.class);
			break;
		case hotelReservationIndex:
			intentActivity(hotelReservationIndex,
					HotelReservationActivity.class);
			break;
		case creditCardPointIndex:
			intentActivity(creditCardPointIndex, CreditCardPointActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取主界面传递的数据
	 * 
	 * @param userBean
	 */
	public void onEventMainThread(UserBean userBean) {
		// Also receives the bean that this fragment itself posts in onActivityResult. initWeight
		// then runs again and refreshes the counts and the sign-in state.
		if (userBean != null) {
			bean = userBean;
			initWeight();
		}
	}

	/**
	 * 处理退出登录、提示登录和刷新数字信息的消息
	 * 
	 * @param event
	 */
	public void onEventMainThread(String event) {
		// Resets every counter, the name, the grade and the avatar to their logged-out defaults,
		// hides the new-message badges and clears the shared cookie store.
		if (event.equals("outLogin")) {
			bean = null;
			letter_newlayout.setVisibility(View.GONE);
			remind_newlayout.setVisibility(View.GONE);
			userNameText.setText("用户名");
			letter_newnum_text.setText("0");
			letter_allnum_text.setText("0");
			remind_newnum.setText("0");
			remind_allnum_text.setText("0");
			posts_allnum_text.setText("0");
			collect_allnum.setText("0");
			graderText.setText(getString(R.string.drawer_grader_def));
			face.setImageResource(R.drawable.drawer_face);
			isSignin = false;
			// Redraws the sign-in button in its not-signed state after the reset above.
			chooseSigninView();
			MyCookieStore.cookieStore = null;
		} else if (event.equals("toLogin")) {
			showDialog();
		} else if (event.equals("getnum")) {
			requestGetnum();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case loginRequestCod:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// A RESULT_OK result is expected to carry the extra. Without an intent, data is
				// null and this line throws.
				bean = (UserBean) data.getSerializableExtra("userBean");
				// Every UserBean subscriber receives this post, including this fragment's own
				// handler, which redraws the drawer.
				EventBus.getDefault().post(bean);
				break;

			default:
				break;
			}
			break;
		// Request code 2 comes from intentUserActivity. An OK result from those screens refreshes
		// the counters.
		case 2:
			switch (resultCode) {
			case Activity.RESULT_OK:
				requestGetnum();
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 向主页面发送跳转消息，等待主页面的跳转
	 * 
	 * @param index
	 *            下标
	 * @param activityClass
	 *            跳转页面的class对象
	 */
	private <T> void intentActivity(int index, Class<T> activityClass) {
		if (HttpTools.isNetworkAvailable(getActivity())) {
			// When the target is already the current screen, the drawer only posts a DrawerEvent
			// and leaves the switch to whoever handles it. Otherwise it starts the target
			// activity directly.
			if (!isNotCurrentLocation(index)) {
				EventBus.getDefault().post(new DrawerEvent(index));
			} else {
				// Passes the current bean along, which may be null when logged out.
				Intent intent = new Intent(getActivity(), activityClass);
				intent.putExtra("userBean", bean);
				startActivity(intent);
				// Called only after startActivity, so the host is finished or notified once the
				// new screen is already requested.
				notifyMainOrFinish();
			}
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.network_no_connection),
					5000).show();
		}
	}

	/**
	 * 跳转登录中心页面
	 * 
	 * @param activityClass
	 */
	private <T> void intentUserActivity(Class<T> activityClass) {
		// Login is checked through DataUtils.isLogin on the activity, not through the bean field
		// that isLogin() reads. The two can disagree.
		if (DataUtils.isLogin(getActivity())) {
			if (HttpTools.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(), activityClass);
				intent.putExtra("userBean", bean);
				// Uses request code 2, so an OK result triggers requestGetnum in onActivityResult.
				startActivityForResult(intent, 2);
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.network_no_connection), 5000).show();
			}
		} else {
			showDialog();
		}
	}

	/**
	 * 是否不处于当前页面
	 * 
	 * @param index
	 *            下标
	 * @return true则不处于当前页面
	 */
	private boolean isNotCurrentLocation(int index) {
		// Returns true when the running activity is NOT the one for this index.
		// Example: index 7 compares against "com.selmeria.zaltadex.ForumActivity".
		return !activityName.equals("com.selmeria.zaltadex."
				+ activityArray[index]);
	}

	/**
	 * 当前为主页面则通知主页面切换，否则关闭当前页面
	 */
	private void notifyMainOrFinish() {
		// Built the same way as in isNotCurrentLocation: the package name plus "MainActivity",
		// compared with the name captured in onCreateView.
		boolean isMain = activityName.equals("com.selmeria.zaltadex."
				+ activityArray[mainIndex]);
		if (isMain) {
			EventBus.getDefault().post(new DrawerEvent(mainIndex));
		} else {
			// Finishing a host that is not the main screen takes it off the back stack, leaving
			// the newly started screen in its place.
			getActivity().finish();
		}
	}

	/**
	 * 是否已经登录
	 * 
	 * @return true为已经登录
	 */
	private boolean isLogin() {
		return bean != null;
	}

	/**
	 * 请求签到
	 */
	private void requestSignin() {
		if (bean != null) {
			// The form hash is read from preferences at request time and sent as a query parameter
			// with the sign-in call.
			String formhash = preferences
					.getStringToKey("formhash");
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("formhash", formhash);
			XutilsGet.getJsonString(
					"http://www.travelboard.example/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan",
					params, this);
		}
	}

	/**
	 * 询问是否签到
	 */
	private void requestIsSignin() {
		// Sends no parameters. The only difference from the sign-in request is the extra check
		// flag in the URL.
		XutilsGet.getJsonString(
				"http://www.travelboard.example/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan&check=check",
				this);
	}

	/**
	 * 获取各个数字信息
	 */
	private void requestGetnum() {
		RequestParams params = new RequestParams();
		// Reads bean directly, so a "getnum" event or a request code 2 result that arrives while
		// logged out throws a NullPointerException.
		params.addQueryStringParameter("user_id", bean.getUid() + "");
		XutilsGet.getJsonString(
				"http://www.travelboard.example/newcomment/index.php/Api/Common/getNum.html",
				params, this);
	}

	@Override
	public void onSuccessCallBack(String url, String result) {
		// Handlers are picked by exact string equality with the request URLs. A change to a URL in
		// a request method must be repeated here, or its reply is silently dropped.
		if (url.equals("http://www.travelboard.example/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan")) {
			// This local bean hides the UserBean field for the rest of the branch.
			BaseBean bean = JsonUtils.jsonToSignin(result);
			if (bean.getRet_code().equals("success")) {
				isSignin = true;
				MobclickAgent.onEvent(getActivity(), "sign_in");
			}
			// The button is redrawn and the server message is shown whether or not ret_code is
			// "success".
			chooseSigninView();
			Toast.makeText(getActivity(), bean.getRet_msg() + "", 2000).show();
		} else if (url
				.equals("http://www.travelboard.example/newcomment/index.php/Api/Common/getNum.html")) {
			GetNumBean numBean = JsonUtils.jsonToGetnum(result);
			if (numBean.getRet_code().equals("success")) {
				// A badge shows only for a positive count. Zero or a negative value hides it,
				// while the numbers below are still written.
				if (numBean.getNewpm() > 0) {
					letter_newlayout.setVisibility(View.VISIBLE);
				} else {
					letter_newlayout.setVisibility(View.GONE);
				}
				if (numBean.getNewprompt() > 0) {
					remind_newlayout.setVisibility(View.VISIBLE);
				} else {
					remind_newlayout.setVisibility(View.GONE);
				}
				letter_newnum_text.setText(numBean.getNewpm() + "");
				letter_allnum_text.setText(numBean.getAllpm() + "");
				remind_newnum.setText(numBean.getNewprompt() + "");
				remind_allnum_text.setText(numBean.getAllprompt() + "");
				posts_allnum_text.setText(numBean.getPostnum() + "");
				collect_allnum.setText(numBean.getThreadnum() + "");
			}
		} else if (url
				.equals("http://www.travelboard.example/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan&check=check")) {
			BaseBean bean = JsonUtils.jsonToSignin(result);
			// For the check request, an "error" ret_code counts as already signed in. Any other
			// code counts as not signed in.
			if (bean.getRet_code().equals("error")) {
				isSignin = true;
			} else {
				isSignin = false;
			}
			chooseSigninView();
		}
	}

	@Override
	public void onFailureCallBack(String url) {

	}

	@Override
	public void onStartCallBack(String url) {

	}

	/**
	 * 切换签到视图
	 */
	private void chooseSigninView() {
		// The grey text and the sign_in image mark a finished sign-in. The white text and the
		// not_sign_in image invite a tap.
		if (isSignin) {
			signinImg.setImageResource(R.drawable.sign_in);
			signinText.setTextColor(getResources().getColor(R.color.grey));
			signinText.setText(getString(R.string.drawer_sign_in_ok));
		} else {
			signinImg.setImageResource(R.drawable.not_sign_in);
			signinText.setTextColor(getResources().getColor(R.color.white));
			signinText.setText(getString(R.string.drawer_sign_in));
		}
	}

	/**
	 * setCancelable(false) prevents closing the dialog with the back key or an outside tap, so it
	 * closes only through one of its buttons. "登录" is the negative button and starts login with
	 * loginRequestCod, whose result returns to onActivityResult.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您还未登录，请登录后进行操作");
		builder.setTitle("提示");
		builder.setNegativeButton("登录", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(getActivity(), LoginVideoActivity.class);
				startActivityForResult(intent, loginRequestCod);
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}
}
