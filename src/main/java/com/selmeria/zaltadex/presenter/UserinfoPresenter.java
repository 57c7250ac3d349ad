/*
 * Supplies user profiles for the RongIM chat SDK from local storage and fetches missing ones from
 * the forum's profile API. requestFriend remembers the provider and sends a GET request with this
 * object as callback. onSuccessCallBack parses the reply, replaces the stored record, and then
 * either asks the provider for that user again or sets the result as the current Rong user. The
 * provider field holds only the one passed to the most recent request.
 */
package com.selmeria.zaltadex.presenter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.selmeria.zaltadex.dal.UserinfoHelper;
import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.model.entity.Userinfo;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.JsonUtils;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.RongUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class UserinfoPresenter implements IOAuthCallBack{
	private UserinfoHelper helper = null;
	private RongIM.UserInfoProvider provider = null;
	public UserinfoPresenter(Context context){
		this.helper = new UserinfoHelper(context);
	}
	
	public Userinfo getUserinfo(String uid){
		return helper.getUserinfoByUid(uid);
	}
	
	/**
	 * Returns null when no local record exists for the uid, so callers must handle a missing
	 * profile.
	 */
	public UserInfo getRongUserinfo(String uid){
		UserInfo info = null;
		Userinfo userinfo = getUserinfo(uid);
		if(userinfo!= null){
			info = new UserInfo(userinfo.getUid(), userinfo.getUsername(), Uri.parse(userinfo.getFace()));
		}
		return info;
	}
	
	/**
	 * 网络请求个人资料接口
	 * @param uid
	 * @param provider 
	 */
	public void requestFriend(String uid, RongIM.UserInfoProvider provider){
		// Stored for onSuccessCallBack; a later call overwrites it, so overlapping requests share
		// the last provider.
		this.provider = provider;
		RequestParams params = RequestParamsUtils.getParsms();
		params.addQueryStringParameter("uid", uid);
		XutilsHttp.Get.getJsonString("http://www.forum.example/api/mobile/index.php?module=space&do=profile", params, this);
	}

	@Override
	public void onSuccessCallBack(TakeNotesBean takeNotesBean, String url, String result) {
		Userinfo userinfo = null;
		userinfo = JsonUtils.getToUserinfo(result);
		Log.e("FLogcat", "Userinfo");
		if(userinfo!=null){
			// The old record is deleted before saving so that only one row per uid remains.
			helper.deleteUserinfoById(userinfo.getUid());
			helper.saveBean(userinfo);
			// With a provider, the saved profile is requested again through it; without one, the
			// fetched user becomes the current Rong user.
			if(provider != null){
				provider.getUserInfo(userinfo.getUid());
			}else {
				RongUtils.setCurrentUserInfo(new UserInfo(userinfo.getUid(), userinfo.getUsername(), Uri.parse(userinfo.getFace())));
			}
		}
	}

	/**
	 * Failed requests are ignored, so no profile is stored and the provider is not called.
	 */
	@Override
	public void onFailureCallBack(String url) {
		
	}

	@Override
	public void onStartCallBack(String url) {
		
	}
	
	
	
}
