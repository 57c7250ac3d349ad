/*
 * Reads and writes three boolean switches in SharedPreferencesString, and each setter saves and
 * then commits. The flow-mode switch is stored inverted: the key holds "allow playback on mobile
 * data", and isFlowbyMode negates it. Because of this, setFlowByMode(true) and closeFlowbyMode
 * both turn flow mode off.
 */
package com.selmeria.zaltadex.manager;

import com.selmeria.zaltadex.utils.SharedPreferencesString;

/**
 * 通用设置：移动网络下视频是否自动播放(流量模式)、帖子列表精简模式
 */
public class SetCommonManager {

    /** 允许用移动流量播放视频 */
    private static final String KEY_FLOW_PLAY = "key_flow_by_mode_allow";
    /** 流量播放提示已确认 */
    private static final String KEY_FLOW_TIP = "key_flow_by_mode_tip";
    /** 帖子列表只显示文字 */
    private static final String KEY_STREAMLINE = "key_thread_streamline_mode";

    /**
     * 流量模式：非 WiFi 时不自动播放视频(默认开启)
     */
    public static boolean isFlowbyMode() {
        // Negated because the key records permission to play on mobile data. isFlowbyMode is
        // therefore true exactly when that permission is not read back as true.
        return !SharedPreferencesString.getInstances().getBooleanToKey(KEY_FLOW_PLAY);
    }

    /**
     * allow 为 true 时允许用移动流量播放(关闭流量模式)
     */
    public static void setFlowByMode(boolean allow) {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        sp.savaToBoolean(KEY_FLOW_PLAY, allow);
        sp.commit();
    }

    /**
     * 关闭流量模式，之后移动网络下也自动播放
     */
    public static void closeFlowbyMode() {
        // Passing true stores the permission, which makes isFlowbyMode return false.
        setFlowByMode(true);
    }

    /**
     * Records whether the mobile-data tip was acknowledged, under a key separate from the playback
     * permission.
     */
    public static void setFlowByModeTip(boolean shown) {
        SharedPreferencesString sp = SharedPreferencesString.getInstances();
        sp.savaToBoolean(KEY_FLOW_TIP, shown);
        sp.commit();
    }

    /**
     * 精简模式：列表不显示图片
     */
    public static boolean isThreadStreamlineMode() {
        return SharedPreferencesString.getInstances().getBooleanToKey(KEY_STREAMLINE);
    }
}
