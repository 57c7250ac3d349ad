/*
 * Pulls one string field out of JSON object text.
 */
package com.selmeria.zaltadex.application;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushJsonUtils {

	/**
	 * 解析JSON,取出type字段
	 * 
	 * @param jsonString 内容
	 */
	public static String jsonToType(String jsonString) {
		// The result stays empty when parsing fails or the key is absent, so callers cannot tell a
		// missing key from malformed input.
		String type = "";
		try {
			JSONObject object = new JSONObject(jsonString);
			type = object.getString("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return type;
	}
	public static String jsonToValue(String jsonString,String jsonKey){
		String value = "";
		try {
			JSONObject object = new JSONObject(jsonString);
			value = object.getString(jsonKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
}
