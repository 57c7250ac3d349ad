/*
 * Shows a video player above a WebView page, with the page URL, video URL, thumbnail and start
 * position taken from intent extras. onCreate reads that data, sizes the views, sets up the
 * player, and then loads the page. Whether the player starts on its own depends on the flow-mode
 * setting and Wi-Fi. The player callbacks keep isVideoPlay current, and the app bar listener uses
 * it with pausedByCollapse to pause on full collapse and resume on full expansion. Back steps
 * through page history first, and only then stops the video, destroys the WebView and releases the
 * players.
 */
package com.selmeria.zaltadex.ui.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.WebDownloadListener;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.HttpCookie;
import com.selmeria.zaltadex.manager.SetCommonManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.ui.activity.base.BaseActivity;
import com.selmeria.zaltadex.ui.dialog.FlowDialog;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DeviceUtils;
import com.selmeria.zaltadex.utils.WebUrlInterceptionUtils;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;

import zaltadex.ideal.com.video.JZAndroidMedia;
import zaltadex.ideal.com.video.JZMediaManager;
import zaltadex.ideal.com.video.JZMediaSystem;
import zaltadex.ideal.com.video.Jzvd;
import zaltadex.ideal.com.video.JzvdStd;

import java.util.List;

/**
 * 带视频的WebView页
 */


public class VideoWebActivity extends BaseActivity {

	/**
	 * Its scroll offset drives the pause-on-collapse and resume-on-expand logic in initView.
	 */
	AppBarLayout appBar;

	private ImageView back;
	private FrameLayout webLayout;
	private WebView webview;
	private JzvdStd jcVideoPlayerStandard;
	private View wifiLayout;
	private View wifiStart;
	private String url, videoImageUrl, videoUrl;
	/**
	 * Fragment tag that lets showFlowDialog remove an earlier dialog before adding a new one, so
	 * only one is ever shown.
	 */
	private String TAG_FLOW = "tag_flow";
	/**
	 * Start position read from the "video_pos" extra, defaulting to 0, and handed to the player
	 * through setSeekToInAdvance.
	 */
	private long seekPos = 0;
	int pausedByCollapse = 0; //为1时表示视频因折叠而被暂停，展开时据此恢复播放
	/**
	 * Written only by the player callbacks in initVideo and read by the app bar listener.
	 */
	boolean isVideoPlay = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbs_web_video);
		// The order matters: initVideo reads videoUrl and seekPos, initWebView reads url, and
		// initVideo touches wifiLayout and back, which initView has already found.
		getInitData();
		initView();
		initVideo();
		initWebView();
	}

	/**
	 * 初始化数据
	 */
	private void getInitData() {
		url = getIntent().getStringExtra("url");
		videoImageUrl = getIntent().getStringExtra("video_imge");
		videoUrl = getIntent().getStringExtra("video_url");
		seekPos = getIntent().getLongExtra("video_pos",0);
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}

		// Adds fromapp=1 to the page URL; the same marker is also appended to the user agent in
		// initWebView.
		url = DataUtils.urlAppedParams(url,
				"fromapp", "1");
	}

	private void showFlowDialog() {
		// Both allow choices hide the data-usage overlay and start playback by clicking the
		// player's start button; permanentAllow also calls closeFlowbyMode, and cancel does
		// nothing.
		removeDialogFragment(TAG_FLOW);
		FlowDialog dialog = new FlowDialog();
		dialog.setFlowClickListener(new FlowDialog.IFlowClickListener() {
			@Override
			public void oneAllow() {
				wifiLayout.setVisibility(View.GONE);
				jcVideoPlayerStandard.startButton.performClick();
			}

			@Override
			public void permanentAllow() {
				SetCommonManager.closeFlowbyMode();
				wifiLayout.setVisibility(View.GONE);
				jcVideoPlayerStandard.startButton.performClick();
			}

			@Override
			public void cancle() {

			}
		});
		dialog.show(getSupportFragmentManager(), TAG_FLOW);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.backVideo);
		webLayout = (FrameLayout) findViewById(R.id.webLayout);
		wifiLayout = findViewById(R.id.wifiLayout);
		wifiStart = findViewById(R.id.wifiStart);
		appBar = (AppBarLayout)findViewById(R.id.appBar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wifiLayout.getLayoutParams();
		int videoWidth  =DeviceUtils.getWindowWidth();
		int videoHeight = videoWidth * 9 / 16;
		params.width = params.height = videoWidth;
		params.height = videoHeight;
		params.setMargins(0, 0, 0, 0);
		wifiLayout.setLayoutParams(params);

		back.setOnClickListener(view -> onBackPressed());
		// The user has accepted playing without Wi-Fi, so the overlay and back button are hidden
		// and the start button is clicked.
		wifiStart.setOnClickListener(view -> {
			wifiLayout.setVisibility(View.GONE);
			back.setVisibility(View.GONE);
			jcVideoPlayerStandard.startButton.performClick();

		});
		// Setting a listener makes the overlay clickable, so taps on it are consumed rather than
		// passed to the views underneath.
		wifiLayout.setOnClickListener(view -> {
		});

		// Offset 0 means fully expanded, and an absolute offset at or past getTotalScrollRange
		// means fully collapsed; offsets in between do nothing. Clicking the start button toggles
		// playback. pausedByCollapse ensures that only a pause this listener caused is resumed, so
		// a video the user paused stays paused. Example: with a range of 500, an offset of -500
		// while playing pauses the video and sets the flag to 1, and a later offset of 0 resumes
		// it and resets the flag to 0.
		appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
			if (verticalOffset == 0) {
				if (pausedByCollapse == 1&&!isVideoPlay){
					jcVideoPlayerStandard.startButton.performClick();
					pausedByCollapse = 0;
				}
			} else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
				if (pausedByCollapse == 0&&isVideoPlay){
					jcVideoPlayerStandard.startButton.performClick();
					pausedByCollapse =1;
				}
			}
		});
	}

	/**
	 * 初始化视频
	 */
	private void initVideo() {

		jcVideoPlayerStandard = (JzvdStd) findViewById(R.id.playVideo);
		// With no video URL the player is hidden and nothing below runs, so there is no autostart,
		// and the overlay keeps its layout visibility.
		if(TextUtils.isEmpty(videoUrl))
		{
			jcVideoPlayerStandard.setVisibility(View.GONE);
			return;
		}
		JZMediaSystem mediaSystem = new JZMediaSystem();
		// Installs a JZMediaSystem as the shared media interface on the singleton; onBackPressed
		// swaps it for a JZAndroidMedia on exit.
		JZMediaManager.instance().jzMediaInterface = mediaSystem;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jcVideoPlayerStandard.getLayoutParams();
		int videoWidth  =DeviceUtils.getWindowWidth();
		int videoHeight = videoWidth * 9 / 16;
		params.width = params.height = videoWidth;
		params.height = videoHeight;
		params.setMargins(0, 0, 0, 0);
		jcVideoPlayerStandard.setLayoutParams(params);

		jcVideoPlayerStandard.setLoop(false);
		jcVideoPlayerStandard.setShowBottomProgress(false);
		jcVideoPlayerStandard.setSeekToInAdvance(seekPos);
		// This local variable shadows the page URL field; it holds the address handed to the
		// player.
		String url ="";
		if(!TextUtils.isEmpty(videoUrl))
		{
			// Replaces every "https" substring with "http", then passes the result through the
			// application's proxy to get the address that is actually played.
			videoUrl = videoUrl.replace("https","http");
			url = FlyerApplication.getProxy().getProxyUrl(videoUrl);
		}
		jcVideoPlayerStandard.setUp(url,"",0);
		// Keeps isVideoPlay in step with the player and shows the back button only when the video
		// is not playing.
		jcVideoPlayerStandard.setVideoState(new Jzvd.VideoState() {
			@Override
			public void onPause() {
				isVideoPlay = false;
				back.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPlay() {
				isVideoPlay = true;
				back.setVisibility(View.GONE);
			}

			@Override
			public void onComplete() {
				isVideoPlay = false;
				back.setVisibility(View.VISIBLE);
			}

			@Override
			public void changeVisibility(int visible) {
				back.setVisibility(visible);
			}
		});
		GlideAppUtils.displayImage(jcVideoPlayerStandard.thumbImageView , videoImageUrl,R.drawable.post_def);
		// Three cases. With flow mode off, the video plays at once. With flow mode on and no
		// Wi-Fi, the overlay is shown and the start button hidden until wifiStart is tapped. With
		// flow mode on and Wi-Fi, the video plays at once with back hidden.
		if (!SetCommonManager.isFlowbyMode()) {
			wifiLayout.setVisibility(View.GONE);
			jcVideoPlayerStandard.startButton.performClick();
		} else if (!FlyerApplication.isWifi()) {
			wifiLayout.setVisibility(View.VISIBLE);
			back.setVisibility(View.VISIBLE);
			jcVideoPlayerStandard.startButton.setVisibility(View.GONE);
		} else {
			wifiLayout.setVisibility(View.GONE);
			back.setVisibility(View.GONE);
			jcVideoPlayerStandard.startButton.performClick();
		}
	}

	/**
	 * 初始化WEBVIEW
	 */
	private void initWebView() {

		webview = new WebView(this);
		// Index 0 puts the WebView beneath any other children of webLayout.
		webLayout.addView(webview, 0);
		webview.requestFocus();
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "; fromapp=1");
		// Cookies are written before loadUrl, so the first page request can carry the login
		// cookies.
		if (UserManager.isLogin()) {
			synCookies();
		}
		CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
		webview.loadUrl(urlAppedToken(url));

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops loading any page that has a certificate error.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// WeChat pay links go to an external app through ACTION_VIEW. true is returned
				// even when no app handles the intent, so the WebView never loads the scheme
				// itself.
				if (url.startsWith("weixin://wap/pay?")) { // 如果是微信 支付回掉
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					try {
						VideoWebActivity.this.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				} else if (isAlipayUrl(url)) {
					startAlipayActivity(url);
					return true;
				}
				// Any other URL goes to WebUrlInterceptionUtils; if it does not take the URL,
				// returning false lets the WebView load it.
				if (!WebUrlInterceptionUtils.interceptionUrl(VideoWebActivity.this, url, "")) {
					return false;
				}
				return true;
			}
		});
		webview.setDownloadListener(new WebDownloadListener(this));
	}
	@Override
	public void onEventMainThread(TagEvent event) {
		// Events tagged 50 carry a URL in their bundle to load into this page; an empty URL, or a
		// WebView not yet created, is ignored.
		if (event.getTag() == 50) {
			Bundle bundle = event.getBundle();
			if (bundle != null) {
				String url = bundle.getString("url");
				if (!TextUtils.isEmpty(url) && webview != null) {
					webview.loadUrl(url);
				}
			}
		}
	}

	/**
	 * 判断是不是跳转支付宝的链接
	 *
	 * @param url
	 * @return
	 */
	public boolean isAlipayUrl(String url) {
		// Matches "platformapi/startApp" in either letter case. Above Android M it also matches
		// any URL that contains "platformapi" together with one of the other listed substrings.
		if (url.contains("platformapi/startApp")
				|| url.contains("platformapi/startapp")) {
			return true;
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi")
				&& (url.contains("startApp") || url.contains("startpp"))) {
			// 处理新版本url
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 调用支付宝进行支付
	 *
	 * @param url
	 */
	private void startAlipayActivity(String url) {
		try {
			// URI_INTENT_SCHEME parses intent: style URIs. Adding BROWSABLE and clearing the
			// component makes the system resolve the intent implicitly instead of sending it to a
			// component named in the URI. Parse and launch failures are caught and only printed.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.setComponent(null);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 验证用户信息，并拼接TOKEN
	 *
	 * @param url
	 * @return
	 */
	public String urlAppedToken(String url) {
		// initWebView loads only the first page through this method; URLs loaded later from links
		// or events do not pass through it.
		return DataUtils.urlAppedToken (url);
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back steps through page history first. Jzvd.backPress returning true, for example when
		// it leaves fullscreen, uses up the press.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			try {
				if (Jzvd.backPress()) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Pauses the video by toggling the start button before the WebView is torn down and
			// the activity closes.
			if(jcVideoPlayerStandard.isCurrentPlay())
			{
				jcVideoPlayerStandard.startButton.performClick();
			}
			if (webview != null) {
				webview.setVisibility(View.GONE);
				webview.removeAllViews();
				if(webview != null){
					webview.destroy();
				}
			}
			// Replaces the media interface set in initVideo with a JZAndroidMedia before all
			// videos are released.
			JZMediaManager.instance().jzMediaInterface = new JZAndroidMedia(this);
			Jzvd.releaseAllVideos();
			super.onBackPressed();
		}
	}

	/**
	 * The stored cookie is a JSON array of HttpCookie. An empty value returns early and leaves the
	 * existing cookies alone. Otherwise every existing cookie is removed and each name=value pair
	 * is set on the host from getNewHostPath.
	 */
	public void synCookies() {
		String cookie = UserManager.getCookie();
		if (TextUtils.isEmpty(cookie)) return;
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		List<HttpCookie> cookieList = JSON.parseArray(cookie, HttpCookie.class);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptThirdPartyCookies(webview, true);
		}
		for (HttpCookie c : cookieList) {
			cookieManager.setCookie(HttpUrlUtils.HttpRequest.getNewHostPath(), c.getName() + "=" + c.getValue());
		}
		// On Lollipop and later, flush writes the cookies out; older versions sync through
		// CookieSyncManager instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush(); // 同步
		} else {
			CookieSyncManager.createInstance(getApplicationContext());
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	public boolean isSetSystemBar() {
		return false;
	}

	@Override
	public boolean isSystemBarTransparent() {
		return true;
	}
}
