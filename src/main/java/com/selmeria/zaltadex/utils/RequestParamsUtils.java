/*
 * Builds xUtils request parameters: the generic overloads serialize an object into a JSON body and
 * attach a Cookie header, while the body-less overloads add the stored cookie only when it is
 * non-empty.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;

import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class RequestParamsUtils {
	/**
	 * Uses the caller's cookie rather than the stored one, and the given charset for the params,
	 * yet the body is always encoded as UTF-8.
	 */
	public static <T> RequestParams getParsms(String charset, T t , String cookie) {
		String body = JsonUtils.objectToJsonString(t);
		RequestParams params = new RequestParams(charset);
		try {
			// If building the entity throws, the trace is printed and the params are still
			// returned with the JSON content type but no body.
			params.setBodyEntity(new StringEntity(body,"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setContentType("application/json");
		params.addHeader("Cookie", cookie);
		return params;
	}

	public static <T> RequestParams getParsms(T t) {
		String cookie = SharedPreferencesString.getCookie();
		String body = JsonUtils.objectToJsonString(t);
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(body,"utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.setContentType("application/json");
		params.addHeader("Cookie", cookie);
		return params;
	}

	public static RequestParams getParsms() {
		String cookie = SharedPreferencesString.getCookie();
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(cookie))
			params.addHeader("Cookie", cookie);
		return params;
	}

	public static RequestParams getParsms(String charset) {
		String cookie = SharedPreferencesString.getCookie();
		RequestParams params = new RequestParams(charset);
		if (!TextUtils.isEmpty(cookie))
			params.addHeader("Cookie", cookie);
		return params;
	}
}
