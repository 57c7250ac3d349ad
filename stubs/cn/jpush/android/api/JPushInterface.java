// Stand-in for the JPush SDK (cn.jpush.android.api): no push service is reachable here, so the
// device never gets a registration id and there is no push to stop or resume.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /**
     * The body is empty here, unlike JPush, where this stops the push service.
     */
    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** Empty: the device was never registered with the push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
