/*
 * Shows short toasts through the application context. Every message goes through showToast, which
 * keeps the last Toast in a static field, and the other methods only supply fixed or assembled
 * text.
 */
package com.selmeria.zaltadex.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.selmeria.zaltadex.FlyerApplication;

/**
 * Short toasts on the application context. Call from the main thread.
 */
public class ToastUtils {

    private static Toast toast;

    /**
     * Null or empty text is ignored, and any toast already showing stays in place.
     */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // One toast at a time: a new message replaces the one still showing.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(FlyerApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The general failure message for a request or data error.
     */
    public static void onErr() {
        showToast("网络异常，请稍后重试");
    }

    /**
     * Shown when the content belongs to a user whom the reader has blocked.
     */
    public static void userShield() {
        showToast("您已屏蔽该用户，无法查看其内容");
    }

    /**
     * The welcome shown after a sign-in, with the user's group and name.
     */
    public static void loginToast(String groupName, String userName) {
        // With an empty group name only the user name follows the greeting; otherwise the group
        // and the name are joined by a space.
        if (TextUtils.isEmpty(groupName)) {
            showToast("欢迎回来，" + userName);
        } else {
            showToast("欢迎回来，" + groupName + " " + userName);
        }
    }
}
