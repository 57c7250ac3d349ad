/*
 * Hosts one full-size WebView built in code. onCreateView creates and configures it, onViewCreated
 * copies the logged-in cookies into the WebView cookie store and then loads the subclass's
 * webUrl(), and onDestroyView destroys it. Every link navigation goes through
 * webShouldOverrideUrlLoading, so each subclass decides which links stay in this view.
 */
package com.selmeria.zaltadex.ui.fragment.page.Base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.HttpCookie;
import com.selmeria.zaltadex.manager.UserManager;

import java.util.List;

/**
 * 只放一个 WebView 的 Fragment：带上登录 Cookie 打开 webUrl()，链接是否站内加载由子类决定
 */
public abstract class BaseWebFragment extends BaseFragment {

    /**
     * Non-null from onCreateView until onDestroyView.
     */
    protected WebView webview;

    /**
     * 要打开的地址
     */
    public abstract String webUrl();

    /**
     * 返回 true 表示链接已由子类处理，不在本 WebView 中加载
     */
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        // The default keeps every link inside this WebView.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A plain FrameLayout root holds the WebView, which fills it.
        FrameLayout root = new FrameLayout(inflater.getContext());
        webview = new WebView(inflater.getContext());
        root.addView(webview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webview.getSettings();
        // JavaScript and DOM storage are on for the loaded pages. Wide viewport with overview mode
        // fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true from the subclass cancels the load in this WebView.
                return webShouldOverrideUrlLoading(view, url);
            }
        });
        // The base class reads the root view through mView.
        mView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cookies are set before loadUrl so the first request already carries the login.
        synCookies();
        String url = webUrl();
        // An empty webUrl() leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webview != null) {
            // The WebView is destroyed and the field cleared before the base onDestroyView runs,
            // so later code sees null.
            webview.destroy();
            webview = null;
        }
        super.onDestroyView();
    }

    /**
     * 把登录时保存的 Cookie 写给 WebView
     */
    private void synCookies() {
        // With no stored cookie, the page loads without a login.
        String cookie = UserManager.getCookie();
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setAcceptThirdPartyCookies and flush exist only from Lollipop (API 21), hence the
        // version checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }
        // The stored cookie is a JSON array of HttpCookie. Each entry is written as "name=value"
        // for getNewHostPath(); for example, an entry with name "a" and value "1" becomes "a=1".
        List<HttpCookie> cookies = JSON.parseArray(cookie, HttpCookie.class);
        for (HttpCookie c : cookies) {
            cookieManager.setCookie(HttpUrlUtils.HttpRequest.getNewHostPath(), c.getName() + "=" + c.getValue());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // flush writes the cookies to persistent storage right away.
            cookieManager.flush();
        }
    }
}
