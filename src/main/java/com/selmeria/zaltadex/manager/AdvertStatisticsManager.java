/*
 * Tracks per-ad statistics in SharedPreferencesString under keys built from the ad id, storing
 * values tied to today's date so daily counts reset by themselves when the date changes.
 * httpExecuteAD raises the day's count and then runs the ad's tracking code through executeCode.
 * executeCode sends a single GET for a URL and loads anything else into a WebView.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.selmeria.zaltadex.http.OkHttpUtils;
import com.selmeria.zaltadex.model.entity.AdvertBean;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 广告统计：每条广告当天的展示次数、当天是否被关闭，以及第三方监测代码的执行
 */
public class AdvertStatisticsManager {

    private static volatile AdvertStatisticsManager instance;

    private AdvertStatisticsManager() {
    }

    public static AdvertStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (AdvertStatisticsManager.class) {
                if (instance == null) {
                    instance = new AdvertStatisticsManager();
                }
            }
        }
        return instance;
    }

    private static String today() {
        // A new formatter with a fixed pattern is built on each call, so stored days compare equal
        // whatever the device locale; the day boundary follows the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 广告 id 当天已展示的次数
     */
    public int showADVCountToDay(String id) {
        String value = SharedPreferencesString.getInstances().getStringToKey("adv_count_" + id);
        String prefix = today() + "|";
        // The stored form is the day, a bar, then the count, so a value saved on an earlier day
        // fails this prefix test and reads as 0.
        if (!value.startsWith(prefix)) {
            return 0;
        }
        try {
            // A malformed count after the prefix reads as 0 instead of throwing.
            return Integer.parseInt(value.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 当天展示次数加一
     */
    public void saveADVCount(String id) {
        // The first show on a given day reads 0 and stores 1, overwriting any entry from an
        // earlier day.
        int count = showADVCountToDay(id) + 1;
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        sp.savaToString("adv_count_" + id, today() + "|" + count);
        sp.commit();
    }

    /**
     * 广告当天是否已被用户关闭
     */
    public boolean isCloseADVCountToDay(String id) {
        // This is true only when the close key holds exactly today's date string.
        return TextUtils.equals(today(), SharedPreferencesString.getInstances().getStringToKey("adv_close_" + id));
    }

    /**
     * 记一次展示并执行它的监测代码
     */
    public void httpExecuteAD(AdvertBean bean) {
        if (bean == null) {
            return;
        }
        // The count is saved before the tracking code runs, so it rises even when the report
        // fails.
        saveADVCount(String.valueOf(bean.getId()));
        executeCode(null, bean.getPvtrackcode());
    }

    /**
     * 执行第三方监测代码：地址直接请求，其余(html/js 片段)在后台 WebView 中加载
     */
    public void executeCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        String trimmed = code.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            OkHttpUtils.getInstance().requestAdvImpression(trimmed);
            return;
        }
        if (context == null) {
            // When no context is given, the application context is used, and httpExecuteAD always
            // passes null.
            context = com.selmeria.zaltadex.FlyerApplication.getContext();
        }
        // A WebView is created here, so this branch must be called on the main thread; the view is
        // never attached to a window, and no reference to it is kept in this class.
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, trimmed, "text/html", "utf-8", null);
    }
}
