/*
 * Drives the personal tab by switching the header between a logged-out login/register panel and a
 * logged-in profile panel, and by routing taps on its rows to other screens. The user comes from
 * the host activity's intent extra or from HomeActivity. loginBack fills in the profile, then
 * requestGetnum asks the forum for counts when DataUtils reports a login. The reply reaches
 * onSuccessCallBack, and getNumSuccess then updates the badges and count labels and posts
 * HintRedDotEvent on EventBus for the home screen. The bean field holds the current user and is
 * passed on as the userBean extra when a row opens an activity.
 */
package com.selmeria.zaltadex.fragment.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.share.RegisterShareActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.RemindActivity;
import com.selmeria.zaltadex.CreditCardPointActivity;
import com.selmeria.zaltadex.DiscountActivity;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.HotelReservationActivity;
import com.selmeria.zaltadex.MyThreadActivity;
import com.selmeria.zaltadex.NewhandActivity;
import com.selmeria.zaltadex.PrivateLetterActivity;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.RebateActivity;
import com.selmeria.zaltadex.SettingActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.ui.controls.RoundImageView;
import com.selmeria.zaltadex.entity.GetNumBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.fragment.Base.BaseFragment;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.params.HintRedDotEvent;
import com.selmeria.zaltadex.utils.tools.ViewTools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.Log;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHelp;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MyFragment extends BaseFragment implements IOAuthCallBack {

	private HomeActivity mActivity;
	private View mView;
	private BitmapUtils bitmapUtils;
	private SharedPreferencesString preferences;
	private UserBean bean;
	/**
	 * Request code used when the not-logged-in dialog starts the login screen for a result.
	 */
	public static final int loginRequestCod = 100;

	/**
	 * One handler for every tappable row bound by id. Cases that put a url into the shared bundle
	 * open RebateActivity with it, and the two cases that pass null open their screen without
	 * extras. The boolean given to intentActivity decides whether a login is required: true opens
	 * the screen even when logged out.
	 */
	@OnClick({ 2131559048, 2131559049, 2131559050, 2131559055, 2131559059,
			2131559063, 2131559065, 2131559067, 2131559067, 2131559070,
			2131559073, 2131559097, 2131559051, 2131559082, 2131559085,
			2131559088, 2131559091, 2131559094, 2131559076, 2131559079 })
	public void click(View v) {
		// Created on each click, and only the url cases fill it.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.my_login_btn:// 登录
			Intent intentLogin = new Intent();
			intentLogin.setClass(getActivity(), LoginVideoActivity.class);
			startActivity(intentLogin);
			break;
		case R.id.my_register_btn:// 注册
			Intent intentRegister = new Intent();
			intentRegister.setClass(getActivity(), RegisterShareActivity.class);
			// Tells the shared register screen which mode to use, through the activity key.
			intentRegister.putExtra("activity", "register");
			startActivity(intentRegister);
			break;
		case R.id.linetool_message:// 我的私信
			// false means this screen needs a login; a logged-out user gets showDialog instead.
			intentActivity(PrivateLetterActivity.class, false);
			break;
		case R.id.linetool_remind:// 我的提醒
			intentActivity(RemindActivity.class, false);
			break;
		case R.id.linetool_post:// 我的帖子
			intentActivity(MyThreadActivity.class, false);
			break;
		case R.id.linetool_collection:// 我的收藏
			intentActivity(com.selmeria.zaltadex.ui.activity.user.MyThreadActivity.class, false);
			break;
		case R.id.person_hotel_reservation:// 酒店预订
			intentActivity(HotelReservationActivity.class, true);
			break;
		case R.id.person_card_integral:// 信用卡积分
			intentActivity(CreditCardPointActivity.class, true);
			break;
		case R.id.person_points:// 新手入门
			intentActivity(NewhandActivity.class, true);
			break;
		case R.id.person_flyer_hui:// 飞鸟惠
			jumpActivity(DiscountActivity.class, null);
			break;
		case R.id.person_flyer_fanli:// 飞鸟返利
			jumpActivity(RebateActivity.class, null);
			break;
		case R.id.person_flyer_housekeeper:
			bundle.putString("url", "http://www.travel-site.example/photels/customized.php");
			jumpActivity(RebateActivity.class, bundle);
			// This row also records an analytics event after opening the page.
			MobclickAgent.onEvent(getActivity(), "person_steward");
			break;
		case R.id.person_flyer_experience:
			bundle.putString("url", "http://www.forum-site.example/free");
			jumpActivity(RebateActivity.class, bundle);
			break;
		case R.id.person_earn_fly_meters:
			bundle.putString("url", "http://www.forum-site.example/flashsale");
			jumpActivity(RebateActivity.class, bundle);
			break;
		case R.id.person_mutual_exchange:
			bundle.putString("url", "http://www.forum-site.example/ershou");
			jumpActivity(RebateActivity.class, bundle);
			break;
		case R.id.person_commonly_used_telephone:// 常用电话
			bundle.putString("url",
					"http://www.forum-site.example/plugin.php?id=dzapp_phone114");
			jumpActivity(RebateActivity.class, bundle);
			break;
		case R.id.person_setting:// 设置
			intentActivity(SettingActivity.class, true);
			break;
		default:
			break;
		}
	}

	@ViewInject(R.id.linetool_collection)
	private LinearLayout linetool_collection;// 我的收藏

	@ViewInject(R.id.linetool_post)
	private LinearLayout linetool_post;// 我的帖子

	@ViewInject(R.id.linetool_remind)
	private View linetool_remind;// 我的提醒

	@ViewInject(R.id.linetool_message)
	private View linetool_message;// 我的私信

	@ViewInject(R.id.person_card_integral)
	private LinearLayout person_card_integral;// 信用卡积分

	@ViewInject(R.id.person_points)
	private LinearLayout person_points;// 新手入门

	@ViewInject(R.id.person_hotel_reservation)
	private LinearLayout person_hotel_reservation;// 酒店预订

	@ViewInject(R.id.person_setting)
	private LinearLayout person_setting;// 设置

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no container layout params are applied to the root.
		mView = inflater.inflate(R.layout.layout_my, null);
		// Injection has to run right after inflation, because every @ViewInject field used here
		// and in loginBack and loginOut stays null until then.
		ViewUtils.inject(this, mView);
		preferences = SharedPreferencesString.getInstances(getActivity());
		bitmapUtils = XutilsHelp.getBitmapCacheUtils(getActivity());
		// The avatar shows def_face while it loads and again if the load fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.def_face);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.def_face);
		// Passes the header background view to ViewTools with 750, 150 and the stored scale
		// factor.
		ViewTools.setViewSize(750, 150, preferences.getScale(),
				infoCenterLayout);// 背景
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes the host is HomeActivity; any other host throws ClassCastException at this cast.
		HomeActivity homeActivity = (HomeActivity) getActivity();
		// This local shadows the field, and loginBack copies it in. The intent extra takes
		// priority over HomeActivity's stored user.
		UserBean bean = (UserBean) getActivity().getIntent().getSerializableExtra("userBean");
		if (bean == null) {
			bean = homeActivity.getUserBean();
		}
		// Runs after onCreateView, so the injected views exist when either branch touches them.
		if (bean != null) {
			loginBack(bean);
		} else {
			loginOut();
		}
	}

	/**
	 * 外部传入登录用户
	 */
	public void loginUser(UserBean userBean) {
		// A null user is ignored for display: the field becomes null, but the profile panel stays
		// as it was, unlike with loginOut.
		bean = userBean;
		if (bean != null) {
			loginBack(bean);
		}
	}

	/**
	 * The start of a request needs no action.
	 */
	@Override
	public void onStartCallBack(String url) {

	}

	/**
	 * 用户跳转页面
	 */
	// 登录判断
	private <T> void intentActivity(Class<T> activityClass, boolean openWithoutLogin) {
		// The login check comes from DataUtils, not from the bean field. When openWithoutLogin is
		// true the field may be null, and null is then passed as the userBean extra.
		if (DataUtils.isLogin(getActivity()) || openWithoutLogin) {
			Intent intent = new Intent(getActivity(), activityClass);
			intent.putExtra("userBean", bean);
			startActivity(intent);
		} else {
			showDialog();
		}
	}

	/**
	 * 提示未登录
	 */
	private void showDialog(){
		// Blocking prompt: with setCancelable(false), back or an outside tap cannot close it, so
		// the user must press one of the two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u8bf7\u767b\u5f55\u540e\u8fdb\u884c\u64cd\u4f5c");
        builder.setTitle("\u63d0\u793a");
        builder.setNegativeButton("\u767b\u5f55", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent intentLogin = new Intent(getActivity(), LoginVideoActivity.class);
    			// The negative button opens the login screen for a result under loginRequestCod.
    			startActivityForResult(intentLogin, loginRequestCod);
            }
        });
        builder.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// The positive button only closes the dialog.
            	dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();

	}

	/**
	 * 获取论坛相关信息
	 */
	public void requestGetnum() {
		// Skipped when DataUtils reports no login, so the counts keep whatever was last shown.
		if (DataUtils.isLogin(getActivity())) {
			RequestParams params = RequestParamsUtils.getParsms();
			// The fragment itself receives the reply, which onSuccessCallBack matches by this same
			// URL.
			XutilsHttp.Get.getJsonString("http://www.forum-site.example/newcomment/index.php/Api/Common/getNum.html", params, this);
		}
	}

	/**
	 * 判断是否登录
	 */
	private boolean isLogin() {
		// Based only on the bean field, which loginBack sets and loginOut clears.
		if (bean != null) {
			return true;
		} else {
			return false;
		}
	}

	@ViewInject(R.id.message_newnum_layout)
	View letter_newlayout;// 私信提醒
	@ViewInject(R.id.remind_newnum_layout)
	View remind_newlayout;// 提醒提醒

	@ViewInject(R.id.num_message_newnum)
	TextView letter_newnum_text;// 私信提醒条数
	@ViewInject(R.id.num_remind_newnum)
	TextView remind_newnum;// 提醒提醒条数

	@ViewInject(R.id.my_grade)
	private ImageView userGradle;// 等级

	@ViewInject(R.id.num_message)
	private TextView num_message;// 私信

	@ViewInject(R.id.num_remind)
	private TextView num_remind;// 提醒

	@ViewInject(R.id.num_post)
	private TextView num_post;// 帖子

	@ViewInject(R.id.num_collection)
	private TextView num_collection;// 收藏

	@ViewInject(R.id.drawer_face_img)
	private RoundImageView personHead;// 头像

	@ViewInject(R.id.tv_person_name)
	private TextView userName;// 用户名称

	@ViewInject(R.id.my_person_head)
	RelativeLayout person_head;// 头部布局

	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url,
			String result) {
		// Replies from any other URL are ignored here.
		if (url.equals("http://www.forum-site.example/newcomment/index.php/Api/Common/getNum.html")) {// 获取论坛相关信息
			GetNumBean numBean = JsonUtils.jsonToGetnum(result);
			// Any ret_code other than success leaves the badges and counts as they were.
			if (numBean.getRet_code().equals("success")) {
				getNumSuccess(numBean);
			}
		}
	}

	/**
	 * 获取论坛相关信息成功后
	 */
	public void getNumSuccess(GetNumBean numBean) {
		// The tag on letter_newlayout records whether new letters exist, so the reminder branch
		// below can tell whether to clear the home dot. Example: newpm 0 and newprompt 3 posts
		// false, then true, so the dot stays shown; newpm 2 and newprompt 0 posts true only; both
		// at zero posts false twice.
		if (numBean.getNewpm() > 0) {// 有新私信
			letter_newlayout.setVisibility(View.VISIBLE);
			//给首页发事件，主页显示红点
			EventBus.getDefault().post(new HintRedDotEvent(true));
			
			letter_newlayout.setTag(true);
		} else {
			letter_newlayout.setVisibility(View.GONE);
			//给首页发事件，取消红点
			EventBus.getDefault().post(new HintRedDotEvent(false));
			letter_newlayout.setTag(false);
		}
		if (numBean.getNewprompt() > 0) {// 有新提醒
			remind_newlayout.setVisibility(View.VISIBLE);
			//给首页发事件，主页显示红点
			EventBus.getDefault().post(new HintRedDotEvent(true));
		} else {
			remind_newlayout.setVisibility(View.GONE);
			//判断是否有新私信，如果没有，取消红点。
			if(!(boolean)letter_newlayout.getTag()){
				EventBus.getDefault().post(new HintRedDotEvent(false));
			}
		}
		// Each number is joined with an empty string so setText gets text rather than an int that
		// it would read as a resource id.
		letter_newnum_text.setText(numBean.getNewpm() + "");// 私信信息条数
		num_message.setText(numBean.getAllpm() + "");// 我的私信
		remind_newnum.setText(numBean.getNewprompt() + "");// 提醒信息条数
		num_remind.setText(numBean.getAllprompt() + "");// 我的提醒
		num_post.setText(numBean.getPostnum() + "");// 我的帖子
		num_collection.setText(numBean.getThreadnum() + "");// 我的收藏
	}

	/**
	 * 显示
	 */
	public void loginBack(UserBean bean) {
		// The user is stored first so that intentActivity passes it on; the views used below must
		// already be injected.
		this.bean = bean;
		personHead.setVisibility(View.VISIBLE);
		userinfoView.setVisibility(View.VISIBLE);
		loginAndRegisterView.setVisibility(View.GONE);
		userName.setText(bean.getMember_username());
		// 设置等级
		DataUtils.setGroupName(userGradle, bean.getGroupname());
		Log.e(bean.getFace());// 设置头像
		bitmapUtils.display(personHead, bean.getFace());
		// A has_sm value of "2" shows the rengzheng drawable, and any other value shows
		// hui_renzhen.
		if (bean.getHas_sm().equals("2")) {// 认证
			rengzhengView.setImageResource(R.drawable.rengzheng);
		} else {// 未认证
			rengzhengView.setImageResource(R.drawable.hui_renzhen);
		}
		// The counts are refreshed on every profile display, including the one from
		// onActivityCreated.
		requestGetnum();// 获取论坛消息相关信息
	}

	/**
	 * 隐藏
	 */
	public void loginOut() {
		// Clearing the user makes isLogin false and makes intentActivity pass no user. All counts
		// go back to 0 and both new-item badges are hidden, but no HintRedDotEvent is posted here.
		bean = null;
		personHead.setVisibility(View.GONE);
		userinfoView.setVisibility(View.GONE);
		loginAndRegisterView.setVisibility(View.VISIBLE);
		letter_newlayout.setVisibility(View.GONE);
		remind_newlayout.setVisibility(View.GONE);

		letter_newnum_text.setText("0");
		num_message.setText("0");
		remind_newnum.setText("0");
		num_remind.setText("0");
		num_post.setText("0");
		num_collection.setText("0");
		personHead.setImageResource(R.drawable.drawer_face);
	}

	/**
	 * 刷新头像(外部调用)
	 */
	public void updateFace(Bitmap bm){
		// A null bitmap is ignored, and the current avatar stays.
		if(bm!=null){
			personHead.setImageBitmap(bm);
			faceBitmap=bm;
		}
	}

	/**
	 * Failures need no handling here, so badges and counts keep their previous values.
	 */
	@Override
	public void onFailureCallBack(String url) {

	}

	@ViewInject(R.id.my_rengzheng)
	ImageView rengzhengView;

	@ViewInject(R.id.user_info_layout)
	View userinfoView;// 头像+用户名布局

	@ViewInject(R.id.login_register_view)
	View loginAndRegisterView;// 登录+注册布局

	@ViewInject(R.id.user_info_layout_center)
	View infoCenterLayout;// 背景视图

	/**
	 * The last avatar bitmap given to updateFace; null until then.
	 */
	Bitmap faceBitmap;
}
