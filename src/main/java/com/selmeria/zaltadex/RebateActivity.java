/*
 * Shows a web page in a CordovaWebView under a blue title bar. The optional "url" extra is
 * compared with a fixed set of addresses; a match replaces the default page and sets a matching
 * title. The activity acts as its own CordovaInterface: it hands Cordova itself as the Activity,
 * gives it one cached thread pool, and stores the plugin that registers for activity results. When
 * the activity is destroyed it tells the web view to clean up.
 */
package com.selmeria.zaltadex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;

@ContentView(R.layout.activity_rebate)
public class RebateActivity extends BaseActivity implements CordovaInterface{

	@ViewInject(R.id.rebate_head)
	private View actionHead;
	@ViewInject(R.id.actionbar_center)
	private TextView actionBarCenter;
	@ViewInject(R.id.actionbar_back)
	private ImageView actionBack;
	@ViewInject(R.id.actionbar_right)
	private ImageView actionBaRight;
	private CordovaPlugin activityResultCallback;
	/**
	 * One pool per activity, created lazily by the cached factory and returned to Cordova on every
	 * getThreadPool call.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();

	@ViewInject(R.id.rebate_webview)
	private CordovaWebView webview;
	/**
	 * Used unless the "url" extra exactly matches one of the addresses checked in onCreate.
	 */
	private String rebateUrl = "http://fanli.hotelclub.example/plugin.php?mod=wap&m=index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads Cordova's configuration before views are injected and the web view loads a page.
		Config.init(this);
		ViewUtils.inject(this);

		// No extra sets the default title. An extra that matches none of the addresses sets no
		// title and keeps the default page.
		String url= getIntent().getStringExtra("url");
		if(url==null){
			actionBarCenter.setText("返利");
		}else if(url.equals("http://www.hotelclub.example/photels/customized.php")){
			rebateUrl = url;
			actionBarCenter.setText("飞客管家");
		}else if(url.equals("http://www.travelboard.example/free")){
			rebateUrl = url;
			actionBarCenter.setText("飞客体验师");
		}else if(url.equals("http://www.travelboard.example/flashsale")){
			rebateUrl = url;
			actionBarCenter.setText("赚取飞米");
		}else if(url.equals("http://www.travelboard.example/ershou")){
			rebateUrl = url;
			actionBarCenter.setText("互助交易");
		}else if(url.equals("http://www.travelboard.example/plugin.php?id=dzapp_phone114")){
			rebateUrl = url;
			actionBarCenter.setText("常用电话");
		}

		initView();
		// Loaded after initView so the title bar is styled before the page starts loading.
		webview.loadUrl(rebateUrl);
	}

	private void initView() {

		actionBack.setImageResource(R.drawable.left_back);
		actionHead.setBackgroundColor(getResources().getColor(R.color.blue));
		actionBaRight.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.actionbar_back_layout)
	private void click(View v){
		switch (v.getId()) {
			case R.id.actionbar_back_layout:
				onBackPressed();
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return this.threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every message id, so Cordova gets no reply from the activity.
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		// Only stored here; nothing else in this class reads it.
		this.activityResultCallback = plugin;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent,
									   int requestCode) {
		
	}
	@Override
	protected void onDestroy() {
		Log.d("Destroying", "Destroying the Vie,onDestroy()");
		super.onDestroy();
		// Guarded because injection may not have set the web view if onCreate did not finish.
		if(this.webview != null) {
	            this.webview.handleDestroy();
	        }
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
