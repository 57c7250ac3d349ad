// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the network type check of its uploader.
package com.tencent.qcloud.ugckit.module.upload.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TVCUtils {
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE = 2;

    /** NETTYPE_WIFI (1) on Wi-Fi, NETTYPE_MOBILE on any other connected network, else NETTYPE_NONE. */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }
}
