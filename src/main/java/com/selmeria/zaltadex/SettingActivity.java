/*
 * Runs the settings hub. It labels the included rows, then dispatches clicks to sub-screens, the
 * share panel, the feedback composer, an app store and the about screen. Logout is a GET whose
 * success body is fed back into onSuccessCallBack under the same URL constant. On a succeeded
 * logout it clears stored credentials, cookies, local posts and drafts, posts "outLogin" on
 * EventBus and closes. One UmengShare instance is configured in onCreate and is shared by the
 * share click and the SSO result handling in onActivityResult.
 */
package com.selmeria.zaltadex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.zaltadex.ui.activity.system.AboutUsActivity;
import com.selmeria.zaltadex.ui.activity.writethread.ReplyPostsActivity;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHelp;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.caff.UmengShare;
import com.selmeria.zaltadex.dal.ForumModuleHelper;
import com.selmeria.zaltadex.dal.MyPostHelper;
import com.selmeria.zaltadex.dal.RoughDraftHelper;
import com.selmeria.zaltadex.model.entity.BaseBean;
import com.selmeria.zaltadex.entity.ForumModuleBean;
import com.selmeria.zaltadex.model.entity.ListObjectBean;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.tools.IntentTools;
import com.selmeria.zaltadex.utils.tools.V;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity implements IOAuthCallBack {
	/**
	 * Assigned in onCreate and used by the logout-success branch to drop stored login keys.
	 */
	private SharedPreferencesString preferences;
	/**
	 * Created with this before onCreate runs; configPlatforms and setShareFriends in onCreate must
	 * happen before openShare or an SSO result uses it.
	 */
	UmengShare umengShare = new UmengShare(this);
	@ViewInject(R.id.include_left_title_text)
	TextView titleView;
	@ViewInject(R.id.setting_include_comment_set)
	View commentSetView;
	@ViewInject(R.id.setting_include_account_set)
	View accountSetView;
	@ViewInject(R.id.setting_include_recommend_friends)
	View recommendFriendsView;
	@ViewInject(R.id.setting_include_feedback)
	View feedbackView;
	@ViewInject(R.id.setting_include_comment_us)
	View commentUsView;
	@ViewInject(R.id.setting_include_about_us)
	View aboutUsView;
	@ViewInject(R.id.setting_loginout_btn)
	View loginBackBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		preferences = SharedPreferencesString.getInstances(this);
		initView();
		umengShare.configPlatforms();
		umengShare.setShareFriends();
	}

	private void initView() {
		titleView.setText(getString(R.string.title_name_setting));
		TextView commentSetText = V.f(commentSetView, R.id.include_setting_item_left_text);
		commentSetText.setText("通用设置");
		TextView accountSetText = V.f(accountSetView, R.id.include_setting_item_left_text);
		accountSetText.setText(getString(R.string.title_setting_account));
		TextView recommendFriendsText = (TextView) recommendFriendsView
				.findViewById(R.id.include_setting_item_left_text);
		recommendFriendsText.setText(getString(R.string.setting_recommend_friends));
		TextView feedbackText = (TextView) feedbackView.findViewById(R.id.include_setting_item_left_text);
		feedbackText.setText(getString(R.string.setting_feedback));
		TextView commentUsText = (TextView) commentUsView.findViewById(R.id.include_setting_item_left_text);
		commentUsText.setText(getString(R.string.setting_comment_us));
		TextView aboutUsText = (TextView) aboutUsView.findViewById(R.id.include_setting_item_left_text);
		aboutUsText.setText(getString(R.string.setting_about_us));
		// The logout button only makes sense with a session, so it is hidden for guests; a
		// successful logout hides it too.
		if (!DataUtils.isLogin(this)) {
			loginBackBtn.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.setting_include_comment_set, R.id.setting_include_account_set, R.id.setting_include_feedback,
			R.id.setting_include_recommend_friends, R.id.setting_include_about_us, R.id.setting_include_comment_us,
			R.id.setting_loginout_btn, R.id.include_left_title_back_layout })
	public void settingOnClick(View v) {
		switch (v.getId()) {
		case R.id.setting_include_comment_set:
			jumpActivity(SetCommonActivity.class, null);
			break;
		case R.id.setting_include_account_set:
			// Account settings need a logged-in user; guests get the dialog from DialogUtils
			// instead.
			if(DataUtils.isLogin(this)){
				jumpActivity(SetAccountActivity.class, null);
			}else{
				DialogUtils.showDialog(this);
			}
			break;
		case R.id.setting_include_recommend_friends:
			umengShare.openShare(false);
			break;
		case R.id.setting_include_feedback:
			// 意见反馈
            Intent feedbackIntent = new Intent(SettingActivity.this,ReplyPostsActivity.class);
            // Opens the reply composer with fixed posttype 4 and fid 73 extras, which
            // ReplyPostsActivity reads to decide where the feedback goes.
            feedbackIntent.putExtra("posttype", 4);
            feedbackIntent.putExtra("fid", 73);
            startActivity(feedbackIntent);
			break;
		case R.id.setting_include_comment_us:
			// Prefers the Tencent downloader app when that package is installed, and otherwise
			// falls back to the generic app store route.
			if (IntentTools.isAppInstalled(this, "com.tencent.android.qqdownloader")) {
				IntentTools.toTencentDownloaderAPP(this);
			} else {
				IntentTools.openAppStore(SettingActivity.this);
			}
			break;
		case R.id.setting_include_about_us:
			Intent aboutUsIntent = new Intent(SettingActivity.this, AboutUsActivity.class);
			startActivity(aboutUsIntent);
			break;
		case R.id.setting_loginout_btn:
			requestLogout();
			break;
		case R.id.include_left_title_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**
		 * SSO授权回调
		 */
		UMSsoHandler ssoHandler = umengShare.getController().getConfig().getSsoHandler(requestCode);
		// getSsoHandler returns null for request codes that belong to no SSO handler, so other
		// activity results are ignored here.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** 退出登录：当前程序的登出接口(FlyRequestParams.hostChange 转到登录主机)，带上当前会话 */
	private static final String LOGOUT_URL = "/api/mobile/index.php?action=logout&module=login";

	/**
	 * Builds the request from LOGOUT_URL plus the stored formhash, and hands the success body to
	 * onSuccessCallBack, which dispatches on that same URL string.
	 */
	private void requestLogout() {
		FlyRequestParams params = new FlyRequestParams(LOGOUT_URL);
		// formhash is whatever was last saved under that key; it is sent as-is, even if no login
		// stored one.
		String formhash = SharedPreferencesString.getInstances(SettingActivity.this).getStringToKey("formhash");
		params.addQueryStringParameter("formhash", formhash);
		com.selmeria.zaltadex.http.XutilsHttp.Get(params, new StringCallback() {
			@Override
			public void flySuccess(String result) {
				// LOGOUT_URL is passed through unchanged because the url.equals check in
				// onSuccessCallBack selects the logout branch by exact match.
				onSuccessCallBack(null, LOGOUT_URL, result);
			}
		});
	}

	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		super.onSuccessCallBack(takeNotesBean, url, result);
		if (url.equals(LOGOUT_URL)) {
			BaseBean bean = JsonUtils.jsonToLogout(result);
			// Only the ret_code "logout_succeed" clears local state; any other code leaves the
			// session intact and just shows the server message below.
			if (bean.getRet_code().equals("logout_succeed")) {// 退出成功
				// The uid, password, addId and cookie keys each go through savaToString and are
				// written together by the single commit.
				preferences.savaToString("uid");
				preferences.savaToString("password");
				preferences.savaToString("addId");
				preferences.savaToString("cookie");
				preferences.commit();
				// 当前程序的登录状态：用户信息与 Cookie
				preferences.saveUserinfo(null);
				// Resets the cookie in both UserManager and XutilsHelp, so neither store still
				// carries the old session on later requests.
				UserManager.setCookie("");
				XutilsHelp.clearCookie();
				// 删除本地用户帖子
				MyPostHelper myPostHelper = new MyPostHelper(this);
				myPostHelper.deteleAll();
				// 草稿箱数据
				RoughDraftHelper roughDraftHelper = new RoughDraftHelper(this);
				roughDraftHelper.deteleAll();
				// 设置按钮为不显示
				loginBackBtn.setVisibility(View.GONE);
				// 通知各界面(版块、我的)按未登录刷新
				EventBus.getDefault().post("outLogin");
				finish();
			}
			// Shown whether or not the logout succeeded, so the user always sees the server's
			// ret_msg.
			Toast.makeText(SettingActivity.this, bean.getRet_msg(), 5000).show();
		} else if (url.equals("http://www.forum-host.example/newcomment/index.php/Api/Subscribe/datalist.html")) {
			ListObjectBean beanList = JsonUtils.jsonToForumModuleList(result);
			if (beanList != null) {
				if (beanList.getRet_code() != null && beanList.getRet_code().equals("success")) {
					List<ForumModuleBean> moduleList = beanList.getDataList();
					if (moduleList == null) {
						return;
					}
					// Parses the same body again and stores that second result, which holds the
					// same modules as beanList.
					ListObjectBean listBean = JsonUtils.jsonToForumModuleList(result);
					ForumModuleHelper helper = new ForumModuleHelper(this);
					// 存入本地模块信息
					helper.insertForumModuleByDB(listBean);
				}
			}
			// 通知首页刷新模块
			EventBus.getDefault().post("outLogin");
			finish();
		}
	}
}
