/*
 * Keeps one shared click-debounce timestamp and shows toast messages only when the text is
 * non-empty.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.widget.Toast;

import com.selmeria.zaltadex.FlyerApplication;

public class SmartUtil {
    private static long lastClickTime;

    /**
     * 距上次有效点击不足 500 毫秒时返回 true
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at 1000 and 1300 ms return false and then true, and a click at 1600 ms
        // returns false again, because the timestamp only advances on a false result.
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Toast消息
     */
    public static void BToast(Context context,String msg){
        if(DataUtils.isNotEmpty(msg)){
            Toast toast = Toast.makeText(context,msg,5000);
            toast.show();
        }
    }

    /**
     * Toast消息
     */
    public static void BToast(String msg){
        if(DataUtils.isNotEmpty(msg)){
            Toast toast = Toast.makeText(FlyerApplication.getContext(),msg,5000);
            toast.show();
        }
    }
}
