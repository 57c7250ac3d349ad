/*
 * Registers a new account by username and password. init fills the base fragment's shared icon,
 * hint and thridTxt fields, and initView relabels the login button. onClick checks both inputs
 * before regist posts them. The server's JSON reply either passes the parsed result to loginInit
 * or closes the progress dialog, and in both cases its message is toasted.
 */
package com.selmeria.zaltadex.fragment.login;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.selmeria.zaltadex.HttpCallback.StringCallback;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.LoginBase;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.SmartUtil;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户名注册
 * 
 * 
 */
public class NameRegisterFragment extends LoginBaseFragment {
	private String userName;
	private String passWord;

	@Override
	protected void init() {
		imgOneResId = R.drawable.me;
		imgTwoResId = R.drawable.icon_key;
		hintOneTxt = "请输入用户名";
		hintTwoTxt = "请输入密码";
		thridTxt = getString(R.string.type_fast_register);
	}

	@Override
	protected void initView() {
		super.initView();
		btnLogin.setText("注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_login_btn:
			// Both inputs are trimmed, so text of only spaces counts as empty. That case toasts
			// the matching hint and skips registration.
			userName = etOne.getText().toString().trim();
			passWord = etTwo.getText().toString().trim();
			if (!DataUtils.isNotEmpty(userName)) {
				SmartUtil.BToast(hintOneTxt);
				break;
			}
			if (!DataUtils.isNotEmpty(passWord)) {
				SmartUtil.BToast(hintTwoTxt);
				break;
			}
			regist();
			break;
		}
		// The base handler still runs after every click, including the register button.
		super.onClick(v);
	}

	/**
	 * 使用用户名注册
	 */
	private void regist() {
		RequestParams params = new RequestParams("gbk");
		params.addQueryStringParameter("regtype", "2");
		// The username goes in the query string and both password copies go in the body. Each is
		// Base64-encoded from its default-charset bytes, and pwd1 and pwd2 carry the same value.
		params.addQueryStringParameter("uname", StringTools.encodeBase64(userName.getBytes()));
		params.addBodyParameter("pwd1", StringTools.encodeBase64(passWord.getBytes()));
		params.addBodyParameter("pwd2", StringTools.encodeBase64(passWord.getBytes()));
		// Sends the device's push registration ID along with the request.
		String registrationID = JPushInterface.getRegistrationID(FlyerApplication.getContext());
		params.addQueryStringParameter("Registrationid", registrationID);
		XutilsHttp.Post.getJsonString("http://www.community.example/source/plugin/mobile/mobile.php?module=register&regsubmit=yes&version=5", params, new
				com.selmeria.zaltadex.HttpCallback.StringCallback
						(){
			@Override
			public void onStartCallBack(String url) {
				super.onStartCallBack(url);
				mActivity.showDialog();
			}

			@Override
			public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
				LoginBase loginBase = JsonUtils.getBean(result, LoginBase.class);
				// A reply with no message object only closes the dialog, with no toast. On success
				// the dialog is not dismissed here.
				if(loginBase.getMessage()!=null){
					if ("register_succeed".equals(loginBase.getMessage().getRet_code())) {
						MobclickAgent.onEvent(mActivity, "register");
						loginInit(loginBase);
					}else{
						mActivity.dialogDismiss();
					}
					SmartUtil.BToast(loginBase.getMessage().getRet_msg());
				}else{
					mActivity.dialogDismiss();
				}
			}

			@Override
			public void onFailureCallBack(String url) {
				mActivity.dialogDismiss();
			}
		});
	}

	@Override
	protected boolean isPass() {
		// Always passes; input checks happen in onClick instead.
		return true;
	}
}
