/*
 * Answers connectivity questions. The connection and Wi-Fi checks pass straight to HttpTools,
 * while the proxy check reads the JVM's http.proxyHost and http.proxyPort system properties.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.selmeria.zaltadex.utils.tools.HttpTools;

/**
 * Network checks of the current screens.
 */
public class FlyNetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        return HttpTools.isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return HttpTools.isWifiConnected(context);
    }

    /**
     * True when a system HTTP proxy is set (e.g. on the Wi-Fi connection).
     */
    public static boolean isWifiProxy(Context context) {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // -1 marks that there is no usable port. A missing or non-numeric port leaves it at -1, so
        // the method returns false.
        int port = -1;
        try {
            port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The method needs both a non-empty host and a parsed port.
        return !TextUtils.isEmpty(proxyHost) && port != -1;
    }
}
