/*
 * Shows a web page from the app's host, "/plugin.php?id=creditcard&fromapp=1", in a WebView built
 * in code, with any extra query from the "data" argument. Before loading, if a user is logged in,
 * the stored login cookies are copied into the WebView cookie store, so the first request carries
 * them. Link loads go first to this fragment's own check, which sends view pages to
 * ShareWebActivity. Otherwise they go to WebUrlInterceptionUtils and then to the default handling.
 * A mask view follows the night theme, onBackPressed lets the host step back through web history,
 * and onDetach destroys the WebView.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.HttpCookie;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ShareBean;
import com.selmeria.zaltadex.ui.activity.web.ShareWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.ui.view.BaseWebView;
import com.selmeria.zaltadex.utils.DataUtils;
import com.selmeria.zaltadex.utils.WebUrlInterceptionUtils;
import com.selmeria.zaltadex.utils.WidgetUtils;

import java.util.List;

public class PlateCardSelectionFragment extends BaseFragment {
    FrameLayout webLayout;
    public BaseWebView webview;
    /**
     * Overlay shown only while FlyerApplication.isThemeNight is true, both at setup and on each
     * applySkin.
     */
    public View  maskView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_card_selection_1, container, false);
        initView(view);
        return view;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        WidgetUtils.setVisible(maskView, FlyerApplication.isThemeNight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View rootView) {
        webLayout = rootView.findViewById(R.id.webLayout);
        maskView =rootView.findViewById(R.id.maskView);
        // The WebView is added at index 0 of the FrameLayout, so it is drawn first and maskView
        // stays above it.
        webview = new BaseWebView(rootView.getContext());
        webLayout.addView(webview, 0);
        webview.requestFocus();//触摸焦点起作用
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Keeps the default user agent and appends a "; fromapp=1" marker to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "; fromapp=1");
        WidgetUtils.setVisible(maskView, FlyerApplication.isThemeNight);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //  Cookie允许第3方缓存
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in this order and stop at the first true, which means the URL is
                // handled and the WebView does not load it itself.
                return webShouldOverrideUrlLoading(view, url) ||  WebUrlInterceptionUtils.interceptionUrl(getActivity(), url, "") || super.shouldOverrideUrlLoading(view, url);
            }

        });
        if (UserManager.isLogin()){
            // Runs before loadUrl so the login cookies are already set for the first request.
            synCookies();
        }
        webview.loadUrl(DataUtils.urlAppedToken(webUrl()));
    }
    @Override
    public void onDetach() {
        // The WebView is hidden, emptied and destroyed, but the field keeps the destroyed
        // instance.
        if(webview!= null){
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
                if(webview != null){
                    webview.destroy();
                }

        }
        super.onDetach();
    }
    /**
     * Returns true when it used the back press to go back in web history; false tells the caller
     * to handle back itself.
     */
    public boolean onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    //同步登陆cookie
    public void synCookies() {
        // The stored cookie is a JSON array of HttpCookie objects, parsed with fastjson below; an
        // empty value skips the whole sync.
        String  cookie = UserManager.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            //移除
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            List<HttpCookie> cookies = JSON.parseArray(cookie, HttpCookie.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptThirdPartyCookies(webview, true);
            }
             for (HttpCookie entry : cookies) {
                 // Each cookie is set as a bare "name=value" on the host path, with no expiry or
                 // other attributes.
                 cookieManager.setCookie(HttpUrlUtils.HttpRequest.getNewHostPath(), entry.getName() + "=" + entry.getValue());
              }

            // From Lollipop on, flush writes the cookies to storage; older versions sync through
            // CookieSyncManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(getActivity().getApplicationContext());
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    public String webUrl() {

        // Example: a "data" argument of "a=1&b=2" gives host +
        // "/plugin.php?id=creditcard&fromapp=1&a=1&b=2". The parameter is appended as given, with
        // no encoding.
        String url = HttpUrlUtils.HttpRequest.getNewHostPath() + "/plugin.php?id=creditcard&fromapp=1";
        Bundle bundle = getArguments();
        if (bundle != null) {
            String param = bundle.getString("data");
            if (!TextUtils.isEmpty(param)) {

                url = url + "&" + param;
            }
        }
        return url;
    }


    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        // Both substrings must be present anywhere in the URL. On a match the URL becomes the
        // share link of a ShareBean and opens in ShareWebActivity with "status" true, and
        // returning true keeps this WebView on its current page.
        if (url.contains("mod=view") && url.contains("id=creditcard")) {
            ShareBean shareBean = new ShareBean();
            shareBean.setDesc("专业的申卡用卡攻略心得，就在飞客");
            shareBean.setShareUrl(url);
            shareBean.setTitle("专业的申卡用卡攻略心得，就在飞客");
            shareBean.setImageUrl("");
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("data", shareBean);
            mBundle.putBoolean("status", true);
            jumpActivity(ShareWebActivity.class, mBundle);
            return true;
        }
        return false;
    }
}
