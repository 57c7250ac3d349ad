/*
 * Shows a URL from the intent in a WebView and bridges that page to native features. Each
 * navigation passes through shouldOverrideUrlLoading, which sends login, phone binding, payments,
 * share commands, shop links and custom schemes to native screens or other apps, and lets the rest
 * load. Page data comes back through onPageFinished and the JavaScript object android, which fill
 * shareBean for the share button. Shared flags tie the callbacks to the lifecycle: jumpLogin
 * blocks navigation until onResume syncs cookies and reloads, and loginLoading governs the loading
 * overlay. Each pending upload callback is answered once. A visa page starts a polling loop that
 * stops on a final status or on pause.
 */
package com.selmeria.zaltadex.ui.activity.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.alibclinkpartner.linkpartner.ALPTBLinkPartnerSDK;
import com.alibaba.alibclinkpartner.linkpartner.param.ALPJumpFailedStrategy;
import com.alibaba.alibclinkpartner.linkpartner.param.jump.ALPTBJumpParam;
import com.alibaba.alibclinkpartner.smartlink.callback.ALPSmartLinkCallback;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;
import com.selmeria.zaltadex.base.BaseShareActivity;
import com.selmeria.zaltadex.base.WebDownloadListener;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.HttpCookie;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.LocalDataManager;
import com.selmeria.zaltadex.manager.ShareInfoManager;
import com.selmeria.zaltadex.manager.ShareManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.model.ShareGenerateImageBean;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.MyMetalVcesBean;
import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.model.loca.H5UpdateUserStatus;
import com.selmeria.zaltadex.ui.ShareWebWindowActivity;
import com.selmeria.zaltadex.ui.activity.live.TCUtils;
import com.selmeria.zaltadex.ui.activity.login.BindPhoneActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.share.ScreenViewShareActivity;
import com.selmeria.zaltadex.ui.activity.share.ShareInterceptActivity;
import com.selmeria.zaltadex.ui.dialog.VisaApplyErrorFragment;
import com.selmeria.zaltadex.ui.dialog.WebFindDialog;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.DialogUtils;
import com.selmeria.zaltadex.utils.FlyLogCat;
import com.selmeria.zaltadex.utils.FlyNetworkUtils;
import com.selmeria.zaltadex.utils.ScreenUtils;
import com.selmeria.zaltadex.utils.SharedPreferencesString;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.WebUrlInterceptionUtils;
import com.selmeria.zaltadex.utils.WebViewUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.utils.glide.GlideApp;
import com.selmeria.zaltadex.utils.glide.GlideAppUtils;
import com.selmeria.zaltadex.utils.tools.ApplicationTools;
import com.selmeria.zaltadex.utils.tools.DensityUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.selmeria.zaltadex.utils.tools.Tools;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;
import com.yanzhenjie.album.util.PermissionTipFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

@ContentView(R.layout.activity_system_web)
public class SystemWebActivity extends BaseShareActivity {
    @ViewInject(R.id.tbs_web_pb)
    private ProgressBar progressBar;
    /**
     * Not injected: onCreate builds it in code and inserts it at index 0 of webLayout, so it is
     * drawn under the mask and loading views that share the FrameLayout.
     */
    private WebView webview;
    /**
     * Trimmed and passed through WebViewUtils.addFromAppUrl in onCreate; the token is appended
     * only to the copy used for the first load, not stored back here.
     */
    private String url;
    @ViewInject(R.id.actionbar_layout)
    private View actionHead;
    @ViewInject(R.id.maskView)
    View maskView;
    @ViewInject(R.id.actionbar_center)
    private TextView actionBarCenter;
    @ViewInject(R.id.actionbar_right)
    private TextView actionbarRight;
    @ViewInject(R.id.actionbar_finish)
    ImageView actionbarFinish;
    @ViewInject(R.id.iv_share)
    ImageView ivShare;
    @ViewInject(R.id.webLayout)
    FrameLayout webLayout;
    /**
     * Recreated on every showWebFindDialog call; its listener drives find-in-page on webview.
     */
    WebFindDialog mWebFindDialog;
    private PermissionTipFragment tipFragment;
    /**
     * Read once in onCreate. When true, non-shareable pages are refused: onCreate finishes on such
     * a start URL and shouldOverrideUrlLoading swallows such navigations.
     */
    private boolean isProxy;
    @ViewInject(R.id.iv_loading)
    ImageView ivLoading;
    @ViewInject(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Request code for both the camera/gallery chooser and the image picker; its result goes to
     * chooseAbove.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    private static final int PHOTO_CHOOSER_RESULT_CODE = 2;
    private static final int VIDEO_CHOOSER_RESULT_CODE = 3;
    /**
     * Target for a camera capture, set by takePhotoDialog or takePhoto; chooseAbove hands it to
     * the page when the camera returns no data intent, and updatePhotos scans it.
     */
    private Uri imageUri;
    /**
     * Callback from the older openFileChooser overloads; it takes a single Uri, and releaseUpload
     * answers it with Uri.EMPTY rather than null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; it takes an array and is set to null after it is answered,
     * so that a later chooser starts clean.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private static final int LOGIN_RESULT_CODE = 3;

    private static final int BIND_RESULT_CODE = 4;
    /**
     * When non-empty, the finish icon is hidden and the back button closes the activity instead of
     * walking the page history.
     */
    String title_right;
    private String shareName = "";
    //分享
    ShareBean shareBean = new ShareBean();
    /**
     * Starts from the intent's share flag and the start URL, then is recomputed from each
     * overridden navigation URL alone.
     */
    private boolean isShowShare = true;
    /**
     * True while a login or phone-bind screen opened from the page is up. While it is set,
     * shouldOverrideUrlLoading swallows every navigation. onResume or EventBus tags 156 and 158
     * clear it.
     */
    private boolean jumpLogin = false;
    /**
     * Decides whether progress updates show the loading overlay. It is true for the first load and
     * cleared at progress 100, after the 5-second timeout, or by an event.
     */
    private boolean loginLoading = true;
    /**
     * Sent as the orderNo query parameter on every visa status poll.
     */
    private String orderNo = "";
    /**
     * Set to true only after startAlipayActivity has launched the external app without throwing.
     */
    private Boolean alipayBack = false;
    private Boolean alipay = false;
    /**
     * Optional serialized bean from the intent. The share bridge methods and threadShareImage show
     * an error toast when it is null.
     */
    ShareGenerateImageBean data;
    /**
     * Set to true only after the payment-scheme intent started without ActivityNotFoundException.
     */
    private boolean wechatPay = false;
    private boolean wechatPayBack = false;

    /**
     * Built when a card-payment URL is intercepted. It is loaded only when the payment result
     * extra reads success.
     */
    private String upPauReturnUrl = "";

    /**
     * Written on the UI thread by onPageStarted and read by the JavaScript bridge methods, which
     * WebView calls on a different thread, so volatile keeps the latest value visible there.
     */
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All extras are read before the empty-URL check, so the activity can finish early without
        // any view having been injected.
        orderNo = getIntent().getStringExtra("order_no");
        medalId = getIntent().getStringExtra("medal_id");
        boolean showTitle = getIntent().getBooleanExtra("showTitle", true);
        url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        }
        String title = getIntent().getStringExtra("title");
        title_right = getIntent().getStringExtra("title_right");
        boolean share = getIntent().getBooleanExtra("share", true);
        data = (ShareGenerateImageBean) getIntent().getSerializableExtra("data");

        // With no URL there is nothing to show. Returning here skips view injection and WebView
        // creation, so later code never sees null views from this path.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        url = WebViewUtils.addFromAppUrl(url);
        // Must run before any injected field is used. This call also applies the @ContentView
        // layout.
        x.view().inject(this);


        if (!showTitle) {
            actionHead.setVisibility(View.GONE);
        }
        WidgetUtils.setText(actionBarCenter, title);
        WidgetUtils.setText(actionbarRight, title_right);

        // The share icon set here is overwritten at the later setVisible call by the combined
        // isShowShare rule.
        if (TextUtils.isEmpty(title_right)) {
            actionbarFinish.setVisibility(View.VISIBLE);
            WidgetUtils.setVisible(ivShare, share);
        } else {
            actionbarFinish.setVisibility(View.GONE);
        }

        // Sharing needs both the intent flag and a URL that WebUrlInterceptionUtils does not list
        // as non-shareable. For example, share=true with a listed URL gives false.
        this.isShowShare = !WebUrlInterceptionUtils.isNotShareUrl(url) && share;
        isProxy = FlyNetworkUtils.isWifiProxy(this);
        FlyLogCat.e("isProxy ->" + isProxy);
        // Behind a Wi-Fi proxy, a page that may not be shared is not shown at all.
        if (isProxy) {
            if (!isShowShare) {
                finish();
                return;
            }
        }
        WidgetUtils.setVisible(ivShare, isShowShare);
        GlideApp.with(this).asGif().load(R.drawable.fly_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivLoading);
        // A long press on the title opens the current page in an outside browser, but only when
        // sharing is allowed. Returning true consumes the press in both cases.
        actionBarCenter.setOnLongClickListener(v -> {
            if (!isShowShare) {
                return true;
            }
            String url = webview.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // 启动浏览器
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            return true;
        });

        // Created in code rather than in the layout, so onDestroy can remove and destroy it.
        webview = new WebView(this);
        webLayout.addView(webview, 0);
        webview.requestFocus();
        // In night theme the finish icon is tinted and maskView covers the web content.
        if (FlyerApplication.isThemeNight) {
            actionbarFinish.setColorFilter(Color.parseColor("#959FA9"));
        }
        WidgetUtils.setVisible(maskView, FlyerApplication.isThemeNight);
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebSettings.setAllowContentAccess(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDomStorageEnabled(true);//开启DOM
        mWebSettings.setGeolocationEnabled(true); //启用地理定位
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setUseWideViewPort(true); //支持viewport
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // The app tag and version are appended to the stock agent, so pages can tell they run
        // inside the app.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + "; fromapp=1 ; version=" + Tools.getVersion(this));
        // The greater-than-KITKAT test passes from API 21 up, the same range as the LOLLIPOP check
        // used in synCookies.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webview.getSettings().setBlockNetworkImage(false);
        //允许加载http 和 https 混存网页
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The start URL gets the same native-routing check as later links, with an empty share
        // name. If it is handled natively the activity closes before anything loads.
        if (WebUrlInterceptionUtils.interceptionUrl(this, url, "")) {
            finish();
            return;
        }
        // Exposed to page scripts as window.android; the script injected in onPageFinished calls
        // window.android.onHtml.
        webview.addJavascriptInterface(new JavascriptInterface(), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at page start so the bridge's trust check follows the page now loading
                // rather than the previous one.
                currentPageUrl = url;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String u = request.getUrl().toString();
                if (u.contains("mod=logging") && u.contains("from=mall")) {
                    if (!UserManager.isLogin()) {
                        toLogin("");
                        jumpLogin = true;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Calling super keeps the WebViewClient default, which cancels the load on any
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // While a login or bind screen is pending, every navigation is dropped so the page
                // cannot move on without the new session.
                if (jumpLogin) {
                    return true;
                }

                // Posts TagEvent 157 before opening the login screen. Its result request code goes
                // to onActivityResult, and the reload after login happens in onResume through
                // jumpLogin.
                if (u.contains("mod=logging") && u.contains("action=login")) {
                    jumpLogin = true;
                    EventBus.getDefault().post(new TagEvent(157));
                    Intent intent = new Intent(SystemWebActivity.this, LoginVideoActivity.class);
                    startActivityForResult(intent, LOGIN_RESULT_CODE);
                    return true;
                }
                // This URL is always swallowed. The bind screen opens only for a logged-in user
                // with no stored mobile, so a logged-out user sees nothing happen.
                if (u.contains("u.forum-site.example/bind/mobile")) {
                    if (UserManager.isLogin()) {
                        if (TextUtils.isEmpty(UserManager.getUserInfo().getMobile())) {
                            jumpLogin = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "type_web");
                            jumpActivityForResult(BindPhoneActivity.class, bundle, BIND_RESULT_CODE);
                        }
                    }
                    return true;
                }
                // Card payment. For example, retrul r?a=1, trade_no T1 and total_amount 9 give a
                // return URL of r?a=1&trade_no=T1&total_amount=9. Without a question mark in
                // retrul the parameters are joined with ? instead. The pay request then goes to
                // upPay.
                if (u.contains("app=ylzf")) {
                    try {
                        String trade_no = DataUtils.getUrlParam(u, "trade_no");
                        String total_amount = DataUtils.getUrlParam(u, "total_amount");
                        String retrul = DataUtils.getUrlParam(u, "retrul");
                        retrul = URLDecoder.decode(retrul, "UTF-8");
                        total_amount = URLDecoder.decode(total_amount, "UTF-8");
                        trade_no = URLDecoder.decode(trade_no, "UTF-8");
                        if (retrul.contains("?")) {
                            upPauReturnUrl = retrul + "&trade_no=" + trade_no + "&total_amount=" + total_amount;
                        } else {
                            upPauReturnUrl = retrul + "?" + "trade_no=" + trade_no + "&total_amount=" + total_amount;
                        }

                        upPay(trade_no, total_amount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Share command encoded in the query. Link, title, desc, image and the
                // mini-program fields are URL-decoded before use; sharetype and platform are used
                // as they arrive.
                if (u.contains("flyermodule=share")) {//分享
                    try {
                        String sharetype = DataUtils.getUrlParam(u, "sharetype");
                        String platform = DataUtils.getUrlParam(u, "platform");
                        String link = DataUtils.getUrlParam(u, "link");
                        link = URLDecoder.decode(link, "UTF-8");
                        String title = DataUtils.getUrlParam(u, "title");
                        title = URLDecoder.decode(title, "UTF-8");
                        String desc = DataUtils.getUrlParam(u, "desc");
                        desc = URLDecoder.decode(desc, "UTF-8");
                        String image = DataUtils.getUrlParam(u, "image");
                        image = URLDecoder.decode(image, "UTF-8");

                        String miniusername = DataUtils.getUrlParam(u, "miniusername");
                        String minipath = DataUtils.getUrlParam(u, "minipath");
                        DataUtils.getUrlParam(u, "minienv");
                        String qid = DataUtils.getUrlParam(u, "qid");

                        miniusername = URLDecoder.decode(miniusername, "UTF-8");
                        minipath = URLDecoder.decode(minipath, "UTF-8");
                        // Travel-prize shares: platform friend sends a mini-program card when
                        // minipath is set, using a fixed program id when none is given, and a
                        // plain web share otherwise. Platform circle builds a poster image through
                        // showTravelPrize.
                        if (TextUtils.equals(sharetype, "travelprize")) {
                            if (TextUtils.equals(platform, "friend")) {//分享
                                if (!TextUtils.isEmpty(minipath)) {
                                    if (TextUtils.isEmpty(miniusername)) {
                                        miniusername = "YOUR_AWARD_MINI_PROGRAM_ID";
                                    }
                                    String url = "https://www.forum-site.example/hot/award2022/success.html";
                                    UmengShareManager.shareWechatMiniProgram(SystemWebActivity.this, url, miniusername, minipath, title, desc);
                                } else {
                                    UmengShareManager.setShare(SystemWebActivity.this, title, desc, link, image, SHARE_MEDIA.WEIXIN);
                                }
                            } else if (TextUtils.equals(platform, "circle")) {//保存
                                showTravelPrize(qid);
                            }
                        } else {
                            // platform can list several targets. For example, friend,circle sets
                            // both has_friend and has_circle. Of the branches below, only
                            // showimage passes this bundle on.
                            boolean hasCircle = platform.contains("circle");
                            boolean hasFriend = platform.contains("friend");
                            boolean hasSina = platform.contains("sina");
                            boolean hasQQ = platform.contains("qq");
                            boolean hasSaveImage = platform.contains("saveimage");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("has_circle", hasCircle);
                            bundle.putBoolean("has_friend", hasFriend);
                            bundle.putBoolean("has_sina", hasSina);
                            bundle.putBoolean("has_qq", hasQQ);
                            bundle.putBoolean("has_saveimage", hasSaveImage);
                            // Only an exact single platform name picks another target. A combined
                            // value such as friend,circle matches none of the tests and stays on
                            // SHARE_MEDIA.WEIXIN.
                            if (TextUtils.equals(sharetype, "web")) {//h5
                                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                                if (TextUtils.equals(platform, "circle")) {
                                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                } else if (TextUtils.equals(platform, "sina")) {
                                    share_media = SHARE_MEDIA.SINA;
                                } else if (TextUtils.equals(platform, "qq")) {
                                    share_media = SHARE_MEDIA.QQ;
                                }
                                UmengShareManager.setShare(SystemWebActivity.this, title, desc, link, image, share_media);
                            } else if (TextUtils.equals(sharetype, "image")) {// image
                                ShareManager.shareImage(SystemWebActivity.this, image, platform);
                            } else if (TextUtils.equals(sharetype, "miniprogram")) {//小程序
                                // A mini-program share happens only for platform friend with a
                                // non-empty minipath; any other combination does nothing, but the
                                // URL is still swallowed.
                                if (TextUtils.equals(platform, "friend")) {//分享
                                    if (!TextUtils.isEmpty(minipath)) {
                                        String userName = "YOUR_MINI_PROGRAM_ID";
                                        if (!TextUtils.isEmpty(miniusername)) {
                                            userName = miniusername;
                                        }
                                        UmengShareManager.shareWechatMiniProgram(SystemWebActivity.this, link, userName, minipath, title, desc);
                                    }
                                }
                            } else if (TextUtils.equals(sharetype, "copylink")) {//复制链接
                                StringTools.copyTextNoToast(link);
                            } else if (TextUtils.equals(sharetype, "showimage")) {//分享
                                bundle.putString("image", image);
                                jumpActivity(ShareInterceptActivity.class, bundle);
                            } else if (TextUtils.equals(sharetype, "saveimage")) {//保存
                                requestPermissionAndSaveImage(image);
                            } else {//web
                                UmengShareManager.setShare(SystemWebActivity.this, title, desc, link, image, SHARE_MEDIA.WEIXIN);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // The payment scheme is handed to whatever app handles it. If no app is installed,
                // the error is logged and the page stays unchanged.
                if (u.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(u);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                        wechatPay = true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Shows a progress dialog and clears isVcesPause, then sends message 0 so
                // requestVces polls at once instead of after the first one-second delay.
                if (u.startsWith("https://www.visa-service.example/visa/vces.php?do=home")) {
                    showDialog("资格验证中");
                    isVcesPause = false;
                    vcesHandler.sendEmptyMessage(0);
                    return true;
                }
                // Recomputed from the target URL alone, so the intent's share flag no longer
                // applies after the first navigation.
                isShowShare = !WebUrlInterceptionUtils.isNotShareUrl(u);
                if (!isShowShare && isProxy) {
                    WidgetUtils.setVisible(actionbarRight, false);
                    return true;
                }
                // http and https links: payment-app links first, then shop pages, then
                // WebUrlInterceptionUtils. Only when all of these decline does the method return
                // false and the WebView load the link itself.
                if (u.startsWith("http")) {
                    if (isAlipayUrl(u)) {
                        startAlipayActivity(u);
                        return true;
                    }
                    if (u.startsWith("ixvovia://")) {
                        if (u.startsWith("ixvovia://www.forum-site.example/module/share") && u.contains("avatar")) {//显示二维码
                            shareDialog(u);
                            return true;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                        startActivity(intent);
                        return true;
                    }
                    if (openShopPage(u)) {
                        return true;
                    } else {
                        return WebUrlInterceptionUtils.interceptionUrl(SystemWebActivity.this, u, shareName);
                    }

                } else {
                    if (u.startsWith("ixvovia://")) {
                        if (u.startsWith("ixvovia://www.forum-site.example/module/share") && u.contains("avatar")) {//显示二维码
                            shareDialog(u);
                            return true;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                        startActivity(intent);
                        return true;
                    } else if (u.startsWith("alipays://platformapi/startApp")) {
                        startAlipayActivity(u);
                        return true;
                    } else {
                        try {
                            // 以下固定写法
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                            startActivity(intent);
                            finish();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (actionBarCenter != null) {
                    if (!TextUtils.isEmpty(view.getTitle()) && TextUtils.isEmpty(title)) {
                        actionBarCenter.setText(view.getTitle());
                        shareBean.setTitle(view.getTitle());
                        if (url.startsWith("https://www.forum-site.example")) {
                            url = url.replaceAll("https://www.forum-site.example", HttpUrlUtils.HttpRequest.getShareDomain());
                        }
                        shareBean.setShareUrl(url);
                    }
                }
                // Hands the page markup to the onHtml bridge after every finished load, so
                // shareBean's image and description follow the latest page.
                webview.loadUrl("javascript:window.android.onHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>')");
            }
        });
        webview.setDownloadListener(new WebDownloadListener(this));
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    loginLoading = false;
                    progressBar.setVisibility(View.GONE);
                    llLoading.setVisibility(View.GONE);
                } else {
                    if (loginLoading) {
                        llLoading.setVisibility(View.VISIBLE);
                        if (progressBar.getVisibility() == View.GONE)
                            progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        llLoading.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = valueCallback;
                takePhotoDialog();
                return true;
            }

            // These overloads carry no @Override because they are not public WebChromeClient API;
            // older WebViews call them by name. Each overload stores the single-Uri callback and
            // opens the image picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                openImageFile();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                mUploadMessage = uploadMsg;
                openImageFile();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                mUploadMessage = uploadMsg;
                openImageFile();

            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Location is granted only to pages that pass isTrustedPage. The last argument
                // false means the choice is not remembered, so each request is decided again.
                callback.invoke(origin, isTrustedPage(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }
        });

        // Cookies are synced before the first load so the initial request already carries the
        // stored session.
        if (UserManager.isLogin()) {
            synCookies();
        }
        // The token is added only to this first load; links the page opens later do not get it
        // from here.
        String tokenUrl = urlAppedToken(url);
        loginLoading = true;
        webview.loadUrl(tokenUrl);
        // Fallback: after 5 seconds the overlay hides and loginLoading clears, even if progress
        // never reached 100.
        webview.postDelayed(() -> {
            llLoading.setVisibility(View.GONE);
            loginLoading = false;
        }, 5000);
    }

    /**
     * The file name comes from SystemClock.currentThreadTimeMillis, which counts the thread's CPU
     * time rather than wall time. The file is not created here; the camera writes to imageUri.
     */
    private void takePhotoDialog() {
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
        File file = new File(fileName);
        imageUri = Uri.fromFile(file);

        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The chooser opens the gallery picker with the camera capture offered as an extra entry.
        // Both results come back under FILE_CHOOSER_RESULT_CODE.
        final Intent chooserIntent = Intent.createChooser(new Intent(
                Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "选择上传方式");
        // 额外的intent,这里包含了  照相功能 ，调取照相设备
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                new Parcelable[]{captureIntent});
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Broadcasts a media scan of imageUri so a captured photo shows up in the gallery. chooseAbove
     * calls it on every successful result, including gallery picks.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    /**
     * Drops any fragment already tagged webview, so only one find bar exists. The isAdded,
     * isVisible and isRemoving guard below keeps the new dialog from being shown twice.
     */
    public void showWebFindDialog() {
        removeDialogFragment("webview");
        mWebFindDialog = new WebFindDialog();
        mWebFindDialog.setWebFindListener(new WebFindDialog.WebFindListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a fresh asynchronous search and sets the find listener again;
                // only one listener is kept, so the latest search's counts are the ones reported.
                webview.findAllAsync(editable.toString());
                webview.setFindListener(new WebView.FindListener() {
                    @Override
                    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                        if (isDoneCounting) {
                            // activeMatchOrdinal is zero-based, hence the +1. The first of 3
                            // matches is reported as 1 of 3. Partial counts are skipped until
                            // isDoneCounting.
                            mWebFindDialog.changeCountText(activeMatchOrdinal + 1, numberOfMatches);
                        }
                    }
                });
            }

            @Override
            public void findNext() {
                // true moves forward and false, in findPer, moves backward through the highlighted
                // matches.
                webview.findNext(true);
            }

            @Override
            public void findPer() {
                webview.findNext(false);
            }

            @Override
            public void findClose() {
                webview.clearMatches();
            }
        });
        if (!mWebFindDialog.isAdded() && !mWebFindDialog.isVisible() && !mWebFindDialog.isRemoving()) {
            mWebFindDialog.show(getSupportFragmentManager(), "webview");
        }
    }

    public void shareDialog(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(this, ShareWebWindowActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    public String urlAppedToken(String url) {
        return DataUtils.urlAppedToken(url);
    }

    /**
     * Empty or null input, or a URL with no host, gives false. Otherwise the host must equal the
     * site domain, end with a dot plus that domain, or equal the host of getNewHostPath. A host
     * that only ends with the domain text, without the dot, is rejected.
     */
    private boolean isTrustedPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equals("forum-site.example") || host.endsWith(".forum-site.example")
                || host.equals(Uri.parse(HttpUrlUtils.HttpRequest.getNewHostPath()).getHost()));
    }

    @Override
    public void onEventMainThread(TagEvent event) {
        Log.e("=========>", event.getTag() + "");
        if (event.getTag() == 50) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                String url = bundle.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    if (webview != null) {
                        webview.loadUrl(url);
                    }
                }
            }
        } else if (event.getTag() == 156) {
            jumpLogin = false;
            llLoading.setVisibility(View.GONE);
            loginLoading = false;
        } else if (event.getTag() == 158) {
            jumpLogin = false;
            // Setting loginLoading here makes the next progress updates show the bar and overlay
            // again.
            llLoading.setVisibility(View.VISIBLE);
            loginLoading = true;
        } else if (event.getTag() == 155) {
            checkLoginSuccess();
            llLoading.setVisibility(View.GONE);
            loginLoading = false;
        }
    }

    /**
     * Only a logged-in user causes anything: cookies are copied into the WebView first, so the
     * reload is sent with the new session.
     */
    private void checkLoginSuccess() {
        if (UserManager.isLogin()) {
            synCookies();
            webview.reload();
        }
    }

    /**
     * Opens the link in an outside app and closes this screen. If no app can take it, the error is
     * logged and the screen stays.
     */
    public void gotoShop(String linkUrl) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(linkUrl);
            intent.setData(content_url);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback closes the screen whatever the jump outcome. If jumpApp throws, the fallback
     * link opens through gotoShop instead.
     */
    private void showD(String degradeH5Url, String url) {
        ALPJumpFailedStrategy strategy = new ALPJumpFailedStrategy();
        strategy.degradeH5Url = degradeH5Url;//降级h5链接

        ALPTBJumpParam jumpParam = new ALPTBJumpParam();

        jumpParam.h5Url = degradeH5Url;
        jumpParam.linkKey = url;
        try {
            ALPTBLinkPartnerSDK.jumpApp(SystemWebActivity.this, jumpParam, strategy, new ALPSmartLinkCallback() {
                @Override
                public void getLinkUrl(boolean b, String s, String s1, int i) {
                    finish();
                }
            });
        } catch (Exception e) {
            gotoShop(degradeH5Url);
        }
    }

    /**
     * Opens a product in the shop app through AlibcTrade. Success closes the screen; failure or an
     * exception opens the link through gotoShop.
     */
    private void showTaoBao(final String url, String platform) {

        //1、创建显示参数类
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Auto);
        showParams.setBackUrl("ixvovia://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        //2、创建淘客参数类
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");


        //3、创建请求参数类
        HashMap<String, String> exParams = new HashMap<>();

        try {
            // A link with an id query parameter opens the item detail page. Any other link is
            // opened as a URL inside this webview.
            String id = DataUtils.getUrlParam(url, "id");
            if (!TextUtils.isEmpty(id)) {
                AlibcDetailPage alibcBasePage = new AlibcDetailPage(id);
                AlibcTrade.openByBizCode(this, alibcBasePage, null, new WebViewClient(), new WebChromeClient(), "detail", showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        finish();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        gotoShop(url);
                    }
                });

            } else {
                AlibcTrade.openByUrl(this, "", url, webview, new WebViewClient(), new WebChromeClient(), showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        finish();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        gotoShop(url);
                    }
                });
            }

        } catch (Exception e) {
            gotoShop(url);
        } finally {
            // Runs after either call returns, before its callback may arrive. If either of the two
            // shop app packages is installed, the screen closes at once.
            if (ApplicationTools.isPkgInstalled(this, "com.tmall.wireless") || ApplicationTools.isPkgInstalled(this, "com.taobao.taobao")) {
                finish();
            }
        }
    }

    // 打开电商页面
    protected boolean openShopPage(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            return false;
        }
        // Links containing this excluded host are never treated as shop links, even if they also
        // contain a shop host.
        if (webUrl.contains("ad.atdmt.com")) {
            return false;
        }
        if (webUrl.contains("tmall.com")) {
            showTaoBao(webUrl, "tmall");
            return true;
        }
        if (webUrl.contains("taobao.com")) {
            showTaoBao(webUrl, "taobao");
            return true;
        }
        if (webUrl.contains("kaola.com")) {
            gotoShop(webUrl);
            return true;
        }
        if (webUrl.contains("suning.com")) {
            gotoShop(webUrl);
            return true;
        }
        if (webUrl.contains("jd.com")) {
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            OpenAppAction mOpenAppAction = new OpenAppAction() {
                // Status 0 means the app opened and the screen closes. Any other status opens the
                // URL given by the callback through gotoShop.
                @Override
                public void onStatus(final int status, final String url) {
                    if (status != 0) {
                        gotoShop(url);
                    } else {
                        finish();
                    }
                }
            };
            KeplerApiManager.getWebViewService().openAppWebViewPage(this, webUrl, keplerAttachParameter, mOpenAppAction);
            return true;
        }
        return false;
    }


    /**
     * 解析是否有schema的情况
     */
    public boolean isAlipayUrl(String url) {
        if (url.contains("platformapi/startApp") || url.contains("platformapi/startapp")) {
            return true;
        } else {
            if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                    && (url.contains("platformapi") && (url.contains("startApp") || url.contains("startapp")))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * parseUri reads intent: style URIs. Adding BROWSABLE and clearing the component and selector
     * means the system chooses the handler, and the URI cannot name an explicit component. alipay
     * is set only if startActivity did not throw.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            alipay = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a share card off-screen from data. Measuring with EXACTLY 0 lays the view out at zero
     * size for now; after a one-second delay that lets images load, ScreenUtils.layoutView renders
     * it at screen size and the bitmap is shared as a project card.
     */
    public void threadShareImage() {
        if (data == null) {
            ToastUtils.onErr();
            return;
        }
        proDialogShow();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_thread_sub_view, null);
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ImageView shareUserFace = (ImageView) view.findViewById(R.id.shareUserFace);
        ImageView shareUserLevel = (ImageView) view.findViewById(R.id.shareUserLevel);
        TextView shareTitle = (TextView) view.findViewById(R.id.shareTitle);
        TextView shareUserName = (TextView) view.findViewById(R.id.shareUserName);
        TextView shareFromPlate = (TextView) view.findViewById(R.id.shareFromPlate);
        TextView shareContext = (TextView) view.findViewById(R.id.shareContext);
        GlideAppUtils.displayCircleImage(shareUserFace, data.getAvatar(), R.drawable.def_face);
        shareUserLevel.setVisibility(data.isIsgod() ? View.VISIBLE : View.GONE);
        WidgetUtils.setTextHtml(shareTitle, data.getTitle());
        WidgetUtils.setText(shareUserName, data.getAuthor());
        WidgetUtils.setText(shareFromPlate, data.getForumname());
        WidgetUtils.setTextHtmlImage(shareContext, StringTools.filterImageTableEmpty(data.getMessage()));
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;//屏幕宽度
        int height = dm.heightPixels;//屏幕高度
        TaskUtil.postOnUiThreadDelayed(() -> {
            proDialogDissmiss();
            Bitmap bitmap = ScreenUtils.layoutView(view, width, height);
            UmengShareManager.shareWechatProject(SystemWebActivity.this, bitmap,
                    ShareInfoManager.getInstance().getShareUrl(data.getSid(), data.isArticle(), SHARE_MEDIA.WEIXIN),
                    data.getTitle(), "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！",
                    data.getSid(), data.isArticle());
        }, 1000);
    }

    /**
     * Replaces every WebView cookie with the stored session. With no stored cookie it returns
     * before clearing, so existing cookies survive. For example, a stored entry named a with value
     * 1 becomes the cookie a=1 on the new-host path.
     */
    public void synCookies() {
        String cookieString = UserManager.getCookie();
        if (TextUtils.isEmpty(cookieString)) {
            return;
        }
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Both session and persistent cookies are removed first, so cookies from a previous
        // account cannot mix with the new set.
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        List<HttpCookie> list = JSON.parseArray(cookieString, HttpCookie.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }
        for (HttpCookie httpCookie : list) {
            cookieManager.setCookie(HttpUrlUtils.HttpRequest.getNewHostPath(), httpCookie.getName() + "=" + httpCookie.getValue());
        }
        // From Lollipop on, flush writes the cookies to storage; older versions need
        // CookieSyncManager.sync for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }


    @Event({R.id.actionbar_back, R.id.actionbar_finish, R.id.actionbar_right, R.id.iv_share})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                // With a right-hand title, back closes the screen; otherwise it goes through
                // onBackPressed, which steps back through page history first.
                if (!TextUtils.isEmpty(title_right)) {
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.actionbar_finish:
                finish();
                break;
            case R.id.actionbar_right:
                webview.loadUrl(HttpUrlUtils.HtmlUrl.BOARD_RULES);
                break;
            case R.id.iv_share:
                // A page without a description meta tag still gets the default share text before
                // the dialog opens.
                if (shareBean != null && TextUtils.isEmpty(shareBean.getDesc())) {
                    shareBean.setDesc(getString(R.string.share_thread_content));
                }
                showShareDialog(shareBean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            if (webview != null) {
                webview.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeVcesHandler();
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("SystemRequestCode", String.valueOf(requestCode));
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Camera and storage permission is asked after the chooser returns, and the result is
            // delivered without waiting for the answer.
            checkCammeraPermission();
            chooseAbove(resultCode, data);
        } else if (requestCode == VIDEO_CHOOSER_RESULT_CODE) {
            if (null == this.mUploadMessage && null == this.mUploadCallbackAboveL) {
                return;
            }
            // A cancel or missing intent gives null. The array callback then gets an empty array
            // and the single-Uri callback gets Uri.EMPTY, so the page is always answered.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (this.mUploadCallbackAboveL != null) {
                if (result != null) {
                    this.mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    this.mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                }
                this.mUploadCallbackAboveL = null;
            } else if (this.mUploadMessage != null) {
                if (result == null) {
                    result = Uri.EMPTY;
                }
                this.mUploadMessage.onReceiveValue(result);
                this.mUploadMessage = null;
            }
            releaseUpload();
        } else {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String pay_result = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(pay_result)) {

                // Only success loads upPauReturnUrl, which carries trade_no and total_amount back
                // to the page; fail and cancel just show a toast.
                if (pay_result.equalsIgnoreCase("success")) {
                    ToastUtils.showToast("支付成功！");
                    if (!TextUtils.isEmpty(upPauReturnUrl)) {
                        if (webview != null) {
                            webview.loadUrl(upPauReturnUrl);
                        }
                    }

                } else if (pay_result.equalsIgnoreCase("fail")) {
                    ToastUtils.showToast("支付失败！");
                } else if (pay_result.equalsIgnoreCase("cancel")) {
                    ToastUtils.showToast("用户取消了支付！");
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        try {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } catch (Exception e) {
            e.printStackTrace();
            releaseUpload();
        }
    }

    /**
     * OK with a data Uri sends that one Uri. OK with data but no Uri sends null. OK with no intent
     * is taken as a camera capture and sends imageUri. Anything else sends null. The callback is
     * cleared after every path.
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("Base", "调用方法  chooseAbove   " + data);
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                // 如果是直接从相册获取
                Uri uri = data.getData();
                if (null != uri) {
                    Uri[] uris = new Uri[]{uri};
                    for (Uri mUri : uris) {
                        Log.e("Base", "系统里取到的图片：" + mUri.toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                // 如果是照相机拍照获取
                Log.e("Base", "自己命名的图片：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Asks for storage and camera together, but only when camera permission is missing.
     */
    private void checkCammeraPermission() {
        if (!TCUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            requestCammeraPermission();
        }
    }

    /**
     * permissionApply shows the tip fragment while the system prompt is up; granted or refused
     * removes it. No further action follows either answer.
     */
    private void requestCammeraPermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        Nammu.askForPermission(SystemWebActivity.this, permissions, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                dismissPermissionTip();

            }

            @Override
            public void permissionRefused() {
                dismissPermissionTip();
            }

            @Override
            public void permissionApply() {
                showPermissionTip(2);
            }
        });
    }

    private void requestPermission() {

        String[] permissions = acceptType == 0 ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Nammu.askForPermission(SystemWebActivity.this, permissions, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                dismissPermissionTip();

            }

            @Override
            public void permissionRefused() {
                // Pending uploads are answered with nothing so the page is not left waiting. The
                // tip text then follows the first missing permission, and the camera is checked
                // only when acceptType is not 0.
                dismissPermissionTip();
                releaseUpload();
                String tip = "";
                boolean needSetting = false;
                if (!Nammu.hasPermission(SystemWebActivity.this, Manifest.permission.CAMERA) && acceptType != 0) {
                    // shouldShowRequestPermissionRationale is false once the user has chosen not
                    // to be asked again, so needSetting leads to the settings dialog, since the
                    // system prompt will no longer appear.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(SystemWebActivity.this, Manifest.permission.CAMERA)) {
                        tip = "请允许飞客访问您的摄像头?";
                        needSetting = true;
                    } else {
                        tip = "请允许飞客访问您的摄像头?";
                    }
                } else if (!Nammu.hasPermission(SystemWebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(SystemWebActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        tip = "请允许飞客访问您的照片?";
                        needSetting = true;
                    } else {
                        tip = "请允许飞客访问您的照片?";
                    }
                } else if (!Nammu.hasPermission(SystemWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(SystemWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        tip = "请允许飞客访问您的照片?";
                        needSetting = true;
                    } else {
                        tip = "请允许飞客访问您的照片?";
                    }
                } else {
                    tip = "请允许飞客访问您的照片?";
                }
                if (needSetting) {
                    DialogUtils.textDialog(SystemWebActivity.this, "", tip, false, "去设置", "取消", new BaseDialog.OnClickListener() {
                        @Override
                        public void onNext() {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // From API 9 up this opens the app's details page in system settings,
                            // built from the package name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                            }
                            startActivity(intent);
                        }
                    }, null);
                }
            }

            @Override
            public void permissionApply() {
                showPermissionTip(2);
            }
        });
    }

    /**
     * The result comes back under VIDEO_CHOOSER_RESULT_CODE, which answers whichever upload
     * callback is pending.
     */
    private void recordVideo() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(i, VIDEO_CHOOSER_RESULT_CODE);
    }

    private void takePhoto() {
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg";
        File file = createImageFile(fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.selmeria.zaltadex.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent i = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(i, PHOTO_CHOOSER_RESULT_CODE);
    }

    /**
     * Returns null for an empty path or when creating the file fails. Missing parent folders are
     * created first. An existing file is returned as is, because createNewFile then just returns
     * false.
     */
    private File createImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        File fileParent = file.getParentFile();
        if (fileParent != null && !fileParent.exists()) {
            fileParent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and the type
     * limits it to images.
     */
    private void openImageFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Answers any pending callback with an empty result, null for the array form and Uri.EMPTY for
     * the single form, then clears it so the page can open a new chooser.
     */
    private void releaseUpload() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(Uri.EMPTY);
            mUploadMessage = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Nammu gets the raw results here; without this forward none of its PermissionCallback
        // methods would run.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateOrderPager();
        if (jumpLogin) {
            checkLoginSuccess();
            jumpLogin = false;
        }
    }

    /**
     * Scans history; the latest entry matching the order list or the mall home wins. backSteps
     * counts the entries after it. For example, history [home, detail, pay] gives 2: go back
     * twice, then after 1000 ms load the order list built from home's prefix.
     */
    private void updateOrderPager() {
        WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
        int backSteps = -1;
        boolean hasXN = false;
        String homeUrl = null;
        if (mWebBackForwardList != null) {
            for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
                String url = mWebBackForwardList.getItemAtIndex(i).getUrl();
                if (url.contains("mall/#/allorders?status=0")) {
                    backSteps = mWebBackForwardList.getSize() - i - 1;
                    hasXN = true;
                } else if (url.contains("mall/#/home")) {
                    backSteps = mWebBackForwardList.getSize() - i - 1;
                    hasXN = false;
                    homeUrl = url;
                }
            }
        }
        // 0 means the matching page is already current, and -1 means none was found; both leave
        // history alone. A matching order list is only reloaded, after a shorter 200 ms wait.
        if (backSteps > 0) {
            for (int i = 0; i < backSteps; i++) {
                webview.goBack();
            }
            boolean finalHasXN = hasXN;
            String finalHomeUrl = homeUrl;
            webview.postDelayed(() -> {
                if (webview != null) {
                    if (finalHasXN) {
                        webview.reload();
                    } else {
                        webview.loadUrl(finalHomeUrl.substring(0, finalHomeUrl.indexOf("mall/#/home")) + "mall/#/allorders?status=0");
                    }
                }
            }, hasXN ? 200 : 1000);
        }
    }

    /**
     * Builds the travel-prize poster. At width 1080, the image height is 1080*1814/1500 = 1306
     * with integer division. The QR strip adds dip2px(131), and the sum is passed on as the
     * poster's total height.
     */
    private void showTravelPrize(String qid) {
        proDialogShow1();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_share_travel_prize, null);
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ImageView shareImage = (ImageView) view.findViewById(R.id.shareImage);
        ImageView shareWXProjectImage = (ImageView) view.findViewById(R.id.shareWXProjectImage);


        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;//屏幕宽度
        int shareImageHeight = width * 1814 / 1500;
        int shareWXProjectImageHeight = DensityUtil.dip2px(131);
        shareImage.getLayoutParams().height = shareImageHeight;
        int totalHeight = shareImageHeight + shareWXProjectImageHeight;
        String qr = "https://www.forum-site.example/source/plugin/mobile/mobile.php?module=vote&version=6&action=createqrcode&qid=" + qid;

        SystemWebActivity activity = this;
        // After a 1.5-second delay, xUtils loads the QR image for this qid at 80dp square into the
        // strip. ShareImageCallback then receives the view and the two poster dimensions.
        new Handler().postDelayed(() -> {
            ImageOptions options = new ImageOptions.Builder()
                    .setSize(DensityUtil.dip2px(80), DensityUtil.dip2px(80))
                    .build();
            x.image().bind(shareWXProjectImage, qr, options, new ShareImageCallback(activity, view, width, totalHeight));
        }, 1500);
    }

    /**
     * A null bitmap means poster rendering failed and only a toast is shown. Otherwise a mutable
     * ARGB_8888 copy goes into the static ScreenViewShareActivity.shareBm before the original is
     * recycled, so the next screen must use only that copy.
     */
    protected void saveImageShare(Bitmap share) {
        if (share == null) {
            ToastUtils.showToast("生成分享图片失败");
            return;
        }
        SystemWebActivity activity = this;
        new Handler().post(() -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("travel_prize", true);
            ScreenViewShareActivity.shareBm = share.copy(Bitmap.Config.ARGB_8888, true);
            activity.jumpActivity(ScreenViewShareActivity.class, bundle);
            if (share != null) {
                share.recycle();
            }
        });
    }

    private int acceptType = 0;
    /**
     * Gate checked at the start of every requestVces call. The visa link clears it and
     * removeVcesHandler sets it.
     */
    private boolean isVcesPause = false;
    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread.
     * Message 0 runs one poll, and each poll posts the next one itself.
     */
    private Handler vcesHandler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                requestVces();
            }
        }
    };

    /**
     * From the intent. showVisaError compares it with one fixed id to choose error dialog type 0
     * or 1.
     */
    private String medalId = "";

    /**
     * Posts the trade number and amount to the prepay endpoint. Only a JSON reply with a tn field
     * starts the card-payment app, whose result returns through onActivityResult as pay_result.
     * Other replies and errors are dropped.
     */
    private void upPay(String tradeNo, String totalAmount) {
        String requestUrl = "https://visa.visa-service.example/visaserver/api/yeepay/prepay.do?orderId=" + tradeNo + "&orderAmount=" + totalAmount;
        FlyRequestParams params = new FlyRequestParams(requestUrl, true);
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("tn")) {
                            String tn = jsonObject.optString("tn");
                            UPPayAssistEx.startPay(SystemWebActivity.this,
                                    null, null, tn, "00");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        }, true);
    }

    /**
     * The image is saved only once both storage permissions are granted; a refusal just removes
     * the tip.
     */
    private void requestPermissionAndSaveImage(String filePath) {
        Nammu.askForPermission(SystemWebActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void permissionGranted() {
                dismissPermissionTip();
                saveImage(filePath);
            }

            @Override
            public void permissionRefused() {
                dismissPermissionTip();
            }

            @Override
            public void permissionApply() {
                showPermissionTip(2);
            }
        });
    }


    /**
     * Glide loads the URL as a bitmap and hands it to SaveImageTarget together with the original
     * URL.
     */
    public void saveImage(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("图片地址错误");
            return;
        }
        Glide.with(this).asBitmap().load(url).into(new SaveImageTarget(this, url));
    }

    /**
     * Media scan broadcast so a saved file appears in the gallery.
     */
    final void galleryAddPic(File f) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * One poll step. status 2 or more is final: polling stops, success 1 sets RESULT_OK and
     * closes, and anything else shows the error dialog. A lower status, a null bean, a parse error
     * such as a non-numeric status, or a network error all poll again after one second.
     */
    private void requestVces() {
        if (isVcesPause) {
            return;
        }
        String url = "https://www.forum-site.example/api/mobile/index.php?module=basicdata&type=getresult_vces&version=6";
        FlyRequestParams params = new FlyRequestParams(url);
        params.addQueryStringParameter("orderNo", orderNo);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    MyMetalVcesBean dataBean = GsonTools.jsonObjectToBaseDataBean(GsonTools.jsonToBaseJsonObject(result), MyMetalVcesBean.class);
                    if (dataBean != null) {
                        int status = Integer.parseInt(dataBean.getStatus());
                        if (status >= 2) {
                            removeVcesHandler();
                            if (TextUtils.equals(dataBean.getSuccess(), "1")) {
                                setResult(RESULT_OK);
                                ToastUtils.showToast("申请提交成功，将在1~2个工作日完成审核");
                                finish();
                            } else {
                                showVisaError(TextUtils.equals(medalId, "366") ? 0 : 1);
                            }
                            return;
                        } else {
                            vcesHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        return;
                    }
                    vcesHandler.sendEmptyMessageDelayed(0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    vcesHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void flyError() {
                super.flyError();
                vcesHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
    }

    /**
     * The error type goes to VisaApplyErrorFragment as the type argument; the dialog is shown
     * without a tag.
     */
    private void showVisaError(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("CommentCheckFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        VisaApplyErrorFragment dialogFragment = new VisaApplyErrorFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        dialogFragment.setArguments(b);
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Sets the pause flag before removing messages, so a poll already in flight cannot start the
     * loop again. Failures while dismissing are logged and ignored.
     */
    private void removeVcesHandler() {
        try {
            isVcesPause = true;
            dialogDismiss();
            vcesHandler.removeMessages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示权限设置相关提醒信息
     *
     * @param requestCode
     */
    protected void showPermissionTip(int requestCode) {
        dismissPermissionTip();
        tipFragment = PermissionTipFragment.instance(requestCode);
        tipFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * 取消Permission Tip
     */
    protected void dismissPermissionTip() {
        if (tipFragment != null) {
            tipFragment.dismissAllowingStateLoss();
        }
    }

    private class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void returnForApp(String json) {
            if (!isTrustedPage(currentPageUrl)) {
                return;
            }
            H5UpdateUserStatus status = GsonTools.jsonToBean(json, H5UpdateUserStatus.class);
            if (status.isApp_status()) {
                ToastUtils.showToast("操作成功");
                if (TextUtils.equals(status.getApp_type(), "password")) {
                    finish();
                } else if (TextUtils.equals(status.getApp_type(), "mobile")) {
                    if (!TextUtils.isEmpty(status.getApp_value())) {
                        if (UserManager.getUserInfo() != null) {
                            UserManager.getUserInfo().setBind_mobile(UserBean.bind);
                            UserManager.getUserInfo().setBind_mobile_no(DataUtils.star7(status.getApp_value()));
                            UserManager.getUserInfo().setAuthed("1");
                            SharedPreferencesString.getInstances().saveUserinfo(UserManager.getUserInfo());
                            jumpActivitySetResult(null);
                        }
                    }
                }
            } else {
                ToastUtils.showToast("操作失败");
            }
        }


        @android.webkit.JavascriptInterface
        public void shareWechatFriend() {
            MobclickAgent.onEvent(SystemWebActivity.this, "contentShareH5_wechatFriend_click");
            if (LocalDataManager.getInstance().isShowWechatProShare()) {
                if (data != null) {
                    if (TextUtils.isEmpty(data.getImageUrl())) {
                        threadShareImage();
                    } else {
                        String shareUrl = ShareInfoManager.getInstance().getShareUrl(data.getSid(), data.isArticle(), SHARE_MEDIA.WEIXIN);
                        UmengShareManager.shareWechatProject(SystemWebActivity.this, data.getImageUrl(),
                                shareUrl,
                                data.getTitle(), "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！",
                                data.getSid(), data.isArticle());
                    }
                } else {
                    ToastUtils.onErr();
                }
            } else {
                if (data != null) {
                    UmengShareManager.setShareContent(SystemWebActivity.this, data.getTitle(), "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", ShareInfoManager.getInstance().getShareUrl(data.getSid(), data.isArticle(), SHARE_MEDIA.WEIXIN), SHARE_MEDIA.WEIXIN_CIRCLE, data.isArticle() ? 2 : 1, data.getSid());
                } else {
                    ToastUtils.onErr();
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void shareWechatFriendsCircle() {
            MobclickAgent.onEvent(SystemWebActivity.this, "contentShareH5_wechatMoment_click");
            if (data != null) {
                UmengShareManager.setShareContent(SystemWebActivity.this, data.getTitle(), "我在飞客发现了一篇不错的帖子分享给你，赶紧看看吧！", ShareInfoManager.getInstance().getShareUrl(data.getSid(), data.isArticle(), SHARE_MEDIA.WEIXIN_CIRCLE), SHARE_MEDIA.WEIXIN_CIRCLE, data.isArticle() ? 2 : 1, data.getSid());
            } else {
                ToastUtils.onErr();
            }
        }

        @android.webkit.JavascriptInterface
        public void onHtml(String html) {
            try {
                Document doc = Jsoup.parseBodyFragment(html);
                Element metaImage = doc.selectFirst("meta[itemprop=image]");
                Elements images = doc.getElementsByTag("img");
                Element metaDesc = doc.selectFirst("meta[itemprop=description]");
                Element metaDesc2 = doc.selectFirst("meta[name=description]");
                String imageContent = "";
                String imageContent2 = "";
                String desContent = "";
                String desContent1 = "";
                String desContent2 = "";
                if (metaImage != null) {
                    imageContent = metaImage.attr("content");
                }
                if (images != null && images.first() != null) {
                    imageContent2 = images.first().attr("src");
                }
                if (metaDesc != null) {
                    desContent1 = metaDesc.attr("content");
                }
                if (metaDesc2 != null) {
                    desContent2 = metaDesc2.attr("content");
                }
                if (!TextUtils.isEmpty(desContent1)) {
                    desContent = desContent1;
                }
                if (TextUtils.isEmpty(desContent)) {
                    desContent = desContent2;
                }
                if (TextUtils.isEmpty(desContent)) {
                    desContent = getString(R.string.share_thread_content);
                }
                String notHost = "";
                if (!TextUtils.isEmpty(imageContent)) {
                    notHost = StringTools.notHostHtmlImage(imageContent);
                }
                if (TextUtils.isEmpty(notHost)) {
                    notHost = StringTools.notHostHtmlImage(imageContent2);
                }
                shareBean.setImageUrl(notHost);
                shareBean.setDesc(desContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
