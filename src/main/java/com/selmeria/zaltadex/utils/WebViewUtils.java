/*
 * Builds page addresses for the in-app web view. Every variant first appends fromapp=1, then
 * optionally mobile=2 or a URL-encoded token, all through DataUtils.urlAppedParams.
 */
package com.selmeria.zaltadex.utils;

import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.entity.UserBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Marks added to the addresses of the site's pages opened in the app's web page.
 */
public class WebViewUtils {

    /**
     * Marks the page as opened in the app ("fromapp=1").
     */
    public static String addFromAppUrl(String url) {
        return DataUtils.urlAppedParams(url, "fromapp", "1");
    }

    /**
     * Marks the page as opened in the app and asks for the site's mobile layout ("mobile=2").
     */
    public static String addFromMobileAppUrl(String url) {
        return DataUtils.urlAppedParams(addFromAppUrl(url), "mobile", "2");
    }

    /**
     * Marks the page as opened in the app and adds the signed-in user's token, if any.
     */
    public static String addTokenFromAppUrl(String url) {
        // A guest, or a user whose token is null or empty, gets the address with only fromapp and
        // never an empty token parameter.
        UserBean user = UserManager.isLogin() ? UserManager.getUserInfo() : null;
        String token = user == null ? null : user.getToken();
        if (token == null || token.length() == 0) {
            return addFromAppUrl(url);
        }
        return DataUtils.urlAppedParams(addFromAppUrl(url), "token", encode(token));
    }

    /**
     * Marks the page as opened in the app and adds the signed request token
     * (FlyRequestParams.userNewToken, also for guests).
     */
    public static String addTokenNewFromAppUrl(String url) {
        // Unlike addTokenFromAppUrl, this always appends a token, taken from
        // FlyRequestParams.userNewToken whether or not anyone is signed in.
        return DataUtils.urlAppedParams(addFromAppUrl(url), "token", encode(FlyRequestParams.userNewToken()));
    }

    /**
     * Encodes the token so that characters such as + or & cannot break the query string.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this fallback to the raw value is not reached
            // in practice.
            return value;
        }
    }
}
