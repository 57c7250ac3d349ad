/*
 * Sends asynchronous HTTP POST requests through the HttpUtils instance from XutilsHelp and
 * forwards their start, failure and success events to an IOAuthCallBack. The structure mirrors
 * XutilsGet: getJsonString overloads delegate to getHttpJson, which builds a
 * RequestCallBack<String> adapter around the caller's callback. Calls return immediately, and the
 * response body arrives later through onSuccessCallBack.
 */
package com.selmeria.zaltadex.utils;

import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class XutilsPost {

	/**
	 * xUtils post请求访问网络数据
	 * @param ulr
	 * @param iOAuthCallBack
	 */
	public static void getJsonString(final String ulr, final IOAuthCallBack iOAuthCallBack) {
		// Delegates unchanged; both method names produce the same POST.
		getHttpJson(ulr, iOAuthCallBack);
	}
	
	/**
	 * xUtils post请求访问网络数据
	 * @param ulr
	 * @param params
	 * @param iOAuthCallBack
	 */
	public static void getJsonString(final String ulr, RequestParams params,final IOAuthCallBack iOAuthCallBack) {
		getHttpJson(ulr,params,iOAuthCallBack);
	}
	
	/**
	 * xUtils post形式获取json数据,可以用于分析并进行解析
	 * @param url
	 * @param params
	 * @param iOAuthCallBack
	 */
	public static void getHttpJson(final String url, RequestParams params,final IOAuthCallBack iOAuthCallBack) {
		// Uses the HttpUtils provided by XutilsHelp, so its settings come from that helper.
		HttpUtils http = XutilsHelp.getHttpUtils();
		// The params are passed to xUtils along with the POST; this is the only overload here that
		// sends them.
		http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				// Start reports getRequestUrl() from the xUtils callback, whereas failure and
				// success report the url argument.
				iOAuthCallBack.onStartCallBack(getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Error details are dropped; only the url reaches the callback.
				iOAuthCallBack.onFailureCallBack(url);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The response body is passed as an unparsed string.
				iOAuthCallBack.onSuccessCallBack(url, responseInfo.result);
			}
		});
	}
	
	/**
	 * xUtils post形式获取json数据,可以用于分析并进行解析
	 * @param url
	 * @param iOAuthCallBack
	 */
	public static void getHttpJson(final String url, final IOAuthCallBack iOAuthCallBack) {
		HttpUtils http = XutilsHelp.getHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				iOAuthCallBack.onStartCallBack(getRequestUrl());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				iOAuthCallBack.onFailureCallBack(url);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				iOAuthCallBack.onSuccessCallBack(url, responseInfo.result);
			}
		});
	}
}
