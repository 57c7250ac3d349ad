/*
 * Shows one web page in a web view built in code, with JavaScript, DOM storage and the signed-in
 * user's cookies. newInstance supplies the url and a name as arguments, which onCreate reads;
 * onCreateView inflates the layout, and initView builds, configures and loads the web view. Links
 * the page follows open in SystemWebActivity rather than here, and a touch listener splits swipes
 * between the web view and its scrolling parents. onBackPressed lets a host step back through the
 * web history, and onDetach destroys the web view.
 */
package com.selmeria.zaltadex.ui.fragment.page;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.fragment.page.Base.BaseFragment;
import com.selmeria.zaltadex.utils.WidgetUtils;
import com.selmeria.zaltadex.widget.ScrollConflictWebView;

import java.util.List;

public class HomeBrandChildFragment extends BaseFragment {

    private String url;
    private String name;

    /**
     * The only setter of the url and name arguments; onCreate reads them without a null check, so
     * the fragment must be created through here.
     */
    public static HomeBrandChildFragment newInstance(String url, String name) {
        HomeBrandChildFragment f = new HomeBrandChildFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("name", name);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        name = getArguments().getString("name");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plate_card_selection_1,container,false);
        initView(view);
        return view;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // The mask is shown only under the night theme; initView applies the same rule on the
        // first build.
        WidgetUtils.setVisible(maskView, FlyerApplication.isThemeNight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    FrameLayout webLayout;
    public View maskView;
    private void initView(View v) {

        webLayout = (FrameLayout) v.findViewById(R.id.webLayout);
        maskView = v.findViewById(R.id.maskView);
        // Created in code and inserted at index 0, so any child webLayout already has is drawn
        // above it.
        webview = new ScrollConflictWebView(v.getContext());
        webview.setIntercept(true,true);
        webLayout.addView(webview, 0);
        webview.requestFocus();
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        String userAgent = webSettings.getUserAgentString();
        // Every request from this view carries the default user agent with "; fromapp=1" appended.
        webSettings.setUserAgentString(userAgent + "; fromapp=1");
        WidgetUtils.setVisible(maskView, FlyerApplication.isThemeNight);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }

        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Stops an HTTPS page from loading HTTP scripts; HTTP images still load.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Keep horizontal swipes inside the web view, let vertical ones reach the parent
        webview.setOnTouchListener(new View.OnTouchListener() {
            private float startx, starty;
            private float offsetx, offsety;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        break;
                    case MotionEvent.ACTION_DOWN:
                        // On touch-down the parent is told not to intercept, so the web view gets
                        // the whole gesture until a move decides otherwise.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        startx = event.getX();
                        starty = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetx = Math.abs(event.getX() - startx);
                        offsety = Math.abs(event.getY() - starty);
                        // The larger displacement decides: moving 30 px across and 10 px down
                        // keeps the gesture here, while moving 5 px across and 40 px down hands it
                        // back to the parent.
                        if (offsetx > offsety) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the web view process every event itself as well.
                return false;
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Every navigation the page starts opens in SystemWebActivity; returning true keeps
            // this view on the page it loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                jumpActivity(SystemWebActivity.class, bundle);
                return true;
            }
        });
        // Cookies are written before loadUrl so the first request already carries them; logged-out
        // users load the page without them.
        if (UserManager.isLogin()) {
            synCookies();
        }
        webview.loadUrl(url);
    }
    public ScrollConflictWebView webview;

    @Override
    public void onDetach() {
        // Hides, empties and destroys the web view when the fragment leaves its activity; it must
        // not be used afterwards.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            if (webview != null) {
                webview.destroy();
            }
        }
        super.onDetach();
    }

    /**
     * Returns true when it consumed the back press by going back in the web history, and false
     * when there is nothing to go back to.
     */
    public boolean onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }
    /**
     * Replaces all web view cookies with those of the signed-in user. The stored cookie string is
     * a JSON array of HttpCookie; each entry becomes a name=value cookie on the host path from
     * getNewHostPath, and then the store is persisted.
     */
    public void synCookies() {
        String cookies = UserManager.getCookie();
        // With no stored cookies it returns before clearing, so existing cookies stay.
        if (TextUtils.isEmpty(cookies)) return;
        CookieSyncManager.createInstance(getActivity());
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // Clearing first keeps cookies left over from an earlier account from mixing with the
        // current ones.
        instance.removeSessionCookie();
        instance.removeAllCookie();

        List<HttpCookie> cookieList;
        cookieList = JSON.parseArray(cookies, HttpCookie.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            instance.setAcceptThirdPartyCookies(webview, true);
        for (HttpCookie cookie : cookieList) {
            String value = cookie.getValue();
            instance.setCookie(HttpUrlUtils.HttpRequest.getNewHostPath(), cookie.getName() + "=" + value);
        }
        // flush persists the cookies on API 21 and later; older versions sync through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            instance.flush();
        else {
            CookieSyncManager.createInstance(getActivity().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }
}
