/*
 * Removes every cookie held by the xUtils3 database cookie store, which is the same store that
 * XutilsHttp.saveUserCookie later reads.
 */
package com.selmeria.zaltadex.http;

import org.xutils.http.cookie.DbCookieStore;

/**
 * xUtils3 相关的辅助方法
 */
public class XutilsHelp {

    /**
     * 清空 xUtils 保存的全部 Cookie，登录、注册前调用，避免带上旧会话
     */
    public static void clearCookie() {
        DbCookieStore.INSTANCE.removeAll();
    }
}
