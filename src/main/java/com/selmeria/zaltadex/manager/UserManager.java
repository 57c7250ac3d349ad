/*
 * Exposes the logged-in user from the JSON stored under user_info in SharedPreferencesString. The
 * parsed UserBean is cached until the stored string changes. isLogin, userUid and isMineUserId all
 * go through getUserInfo, so each call rereads the preference string. The cookie and formhash are
 * plain string reads and writes.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.selmeria.zaltadex.model.entity.UserBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

/**
 * 当前登录用户。用户信息由 SharedPreferencesString.saveUserinfo 保存(键 user_info，json)，
 * 这里按保存的内容缓存同一个对象，调用方改了它再 saveUserinfo 即可保存修改。
 */
public class UserManager {

    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_COOKIE = "user_cookie";

    /**
     * cachedJson is the exact string that cachedUser was parsed from. Comparing it with the stored
     * string decides when to parse again.
     */
    private static String cachedJson;
    private static UserBean cachedUser;

    /**
     * 登录用户，未登录时为 null
     */
    public static synchronized UserBean getUserInfo() {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        String json = sp.getStringToKey(KEY_USER_INFO);
        // Empty stored JSON means logged out. Clearing both caches ensures the next login is
        // parsed fresh.
        if (TextUtils.isEmpty(json)) {
            cachedJson = null;
            cachedUser = null;
            return null;
        }
        // Parses again only when nothing is cached or the stored string differs, for example after
        // saveUserinfo writes new JSON. Otherwise the same object is returned every time.
        if (cachedUser == null || !TextUtils.equals(json, cachedJson)) {
            cachedUser = sp.getUserInfo();
            cachedJson = json;
        }
        return cachedUser;
    }

    public static boolean isLogin() {
        UserBean user = getUserInfo();
        // A stored user whose uid is empty or "0" still counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getMember_uid()) && !TextUtils.equals("0", user.getMember_uid());
    }

    /**
     * 登录用户的 uid，未登录为 "0"
     */
    public static String userUid() {
        // Calls getUserInfo twice. The second call returns the same cached object unless the
        // stored JSON changed in between.
        return isLogin() ? getUserInfo().getMember_uid() : "0";
    }

    public static boolean isMineUserId(String uid) {
        // Always false when logged out, even when uid is "0".
        return isLogin() && TextUtils.equals(getUserInfo().getMember_uid(), uid);
    }

    /**
     * 接口返回的 formhash(StringCallback 保存)
     */
    public static String getFormhash() {
        return SharedPreferencesString.getInstances().getStringToKey("formhash");
    }

    /**
     * 登录时保存的 Cookie，json 数组(http.HttpCookie)，供 WebView 同步
     */
    public static String getCookie() {
        return SharedPreferencesString.getInstances().getStringToKey(KEY_COOKIE);
    }

    public static void setCookie(String cookieJson) {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        sp.savaToString(KEY_COOKIE, cookieJson);
        sp.commit();
    }

    /**
     * 用户等级名称：组名，附加会员组时加上 VIP 标识
     */
    public static String getGroupName(String groupid, String extgroupvip, String groupname) {
        String name = TextUtils.isEmpty(groupname) ? "" : groupname;
        // An empty or "0" extgroupvip adds nothing. For example, groupname "Gold" with extgroupvip
        // "5" gives "Gold VIP", and a null groupname with VIP gives " VIP".
        if (!TextUtils.isEmpty(extgroupvip) && !TextUtils.equals("0", extgroupvip)) {
            name = name + " VIP";
        }
        return name;
    }
}
