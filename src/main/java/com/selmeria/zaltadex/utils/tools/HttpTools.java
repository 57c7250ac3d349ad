/*
 * Reports connectivity from the active network only, as a yes/no or as a FlyConstant code. All
 * three public checks share getActiveNetworkInfo, which maps a null context or a missing service
 * to null, and each treats that null as "no network".
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selmeria.zaltadex.constant.FlyConstant;

/**
 * Network state of the device.
 */
public class HttpTools {

    /**
     * True when some network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is not connected, such as one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is Wi-Fi and connected.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile network gives false here even though isNetworkAvailable gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * FlyConstant.NETWORK_NONE, NETWORK_WIFI or NETWORK_MOBILE (any other connected type counts
     * as mobile).
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return FlyConstant.NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return FlyConstant.NETWORK_WIFI;
        }
        return FlyConstant.NETWORK_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The service is looked up through the application context, whatever kind of context the
        // caller passes.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives null info, which every caller reports as no connection.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
