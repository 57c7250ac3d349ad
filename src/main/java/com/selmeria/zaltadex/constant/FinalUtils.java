/*
 * Thin wrappers over Umeng analytics' MobclickAgent.onEvent that report custom events with no
 * extra data, with one label, or with key/value attributes.
 */
package com.selmeria.zaltadex.constant;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟自定义事件统计
 */
public class FinalUtils {

    public static void statisticalEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 带一个标签的事件
     */
    public static void statisticalEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * 带一个属性的事件
     */
    public static void statisticalEvent(Context context, String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        // A null attribute value is sent as "" rather than being put into the map as null.
        map.put(key, value == null ? "" : value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void statisticalEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
