/*
 * Sends requests through the shared xUtils client, with the enum constant choosing the HTTP verb.
 * Get and Post each implement the same four overloads, which differ only in whether a
 * TakeNotesBean and RequestParams are given; missing ones are passed on as null. Every overload
 * ends in getHttpJson, which relays start, failure and success to the caller's IOAuthCallBack. The
 * bean is carried untouched into the success callback, so the caller receives it back with the
 * response text.
 */
package com.selmeria.zaltadex.utils;

import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public enum XutilsHttp {
	/**
	 * Both constants forward to the same helper and differ only in HttpMethod, so a change to
	 * request handling belongs in getHttpJson.
	 */
	Get {
		@Override
		public void getJsonString(String url, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.GET,null, url, null, iOAuthCallBack);
		}

		@Override
		public void getJsonString(String url, RequestParams params, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.GET,null, url, params, iOAuthCallBack);
		}

		@Override
		public void getJsonString(TakeNotesBean bean, String url, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.GET,bean, url, null, iOAuthCallBack);
		}

		@Override
		public void getJsonString(TakeNotesBean bean, String url, RequestParams params, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.GET,bean, url, params, iOAuthCallBack);
		}
	},
	Post {
		@Override
		public void getJsonString(String url, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.POST,null, url, null, iOAuthCallBack);
		}

		@Override
		public void getJsonString(String url, RequestParams params, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.POST,null, url, params, iOAuthCallBack);
		}

		@Override
		public void getJsonString(TakeNotesBean bean, String url, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.POST,bean, url, null, iOAuthCallBack);
		}

		@Override
		public void getJsonString(TakeNotesBean bean, String url, RequestParams params, IOAuthCallBack iOAuthCallBack) {
            getHttpJson(HttpRequest.HttpMethod.POST,bean, url, params, iOAuthCallBack);
		}
	};

	
	//Xutils请求
	private static void getHttpJson(HttpRequest.HttpMethod method,final TakeNotesBean bean,final String url, RequestParams params,final IOAuthCallBack iOAuthCallBack){
		// Uses the shared client, so its gbk charset, retry count of 3 and cache settings apply to
		// every request here.
		HttpUtils http = XutilsHelp.getHttpUtils();
		http.send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				// Reports the URL as held by the callback, while failure and success pass the url
				// argument as given.
				iOAuthCallBack.onStartCallBack(getRequestUrl());
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// The exception and message are dropped, so the caller learns only which url
				// failed.
				iOAuthCallBack.onFailureCallBack(url);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The result is the response body as text, decoded with the client's configured
				// charset.
				iOAuthCallBack.onSuccessCallBack(bean, url,responseInfo.result);
			}
		});
	}
	
	/**
	 * Only the overloads that take a bean give onSuccessCallBack a non-null bean.
	 */
	abstract public void getJsonString(String url, IOAuthCallBack iOAuthCallBack);
	
	abstract public void getJsonString(String url, RequestParams params, IOAuthCallBack iOAuthCallBack);
	
	abstract public void getJsonString(TakeNotesBean bean, String url, IOAuthCallBack iOAuthCallBack);
	
	abstract public void getJsonString(TakeNotesBean bean, String url, RequestParams params, IOAuthCallBack iOAuthCallBack);
	
}
