/*
 * Handles a tapped push notification by reading "type" and "url" from the message body's "extra"
 * object, then opening HomeActivity with those values and a push-jump flag before closing itself.
 */
package com.selmeria.zaltadex.push;

import android.content.Intent;
import android.os.Bundle;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup_page);
	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		//获取消息主体
		String body = intent.getStringExtra("body");
		// These start empty so that, if the body fails to parse, HomeActivity still receives empty
		// extras.
		String type = "";
		String key = "";

		try {
			JSONObject obj = new JSONObject(body);
			//获取extra字段
			JSONObject extraObj = obj.getJSONObject("extra");
			type = extraObj.optString("type");
			key = extraObj.optString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Intent homeIntent = new Intent();
		homeIntent.setClass(this, HomeActivity.class);
		homeIntent.putExtra("type", type);
		homeIntent.putExtra("key", key);
		homeIntent.putExtra("bundle_push_jump", true);
		startActivity(homeIntent);
		// Finishing removes this screen from the back stack once HomeActivity takes over.
		this.finish();

	}

}
