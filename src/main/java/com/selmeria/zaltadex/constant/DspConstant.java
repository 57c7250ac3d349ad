/*
 * Holds the string ids of the native list, search, comment and task ad slots, plus the check,
 * opening-screen and app ids. Each field is public static final, so callers inline the value when
 * compiled.
 */
package com.selmeria.zaltadex.constant;

/**
 * 精选列表搜搜活动搜索广告id也在这里设置
 */
public class DspConstant {

    public static final String DSP_NATIVE_THREAD_LIST_IMAGE_ID = "YOUR_GDT_THREAD_LIST_IMAGE_ID";//广点通Native广告单张大图


    public static final String DSP_NATIVE_THREAD_LIST_MULTI_IMAGE_ID = "YOUR_GDT_THREAD_LIST_MULTI_IMAGE_ID";//广点通Native广告多张图


    public static final String DSP_NATIVE_THREAD_LIST_VIDEO_ID = "YOUR_GDT_THREAD_LIST_VIDEO_ID";//广点通Native广告视频


    /**
     * The ID2 suffix is only in the name; the value is the search list slot id.
     */
    public static final String DSP_NATIVE_SEARCH_ID2 = "YOUR_GDT_SEARCH_ID";// 搜索列表页广告


    public static final String DSP_NATIVE_THREAD_COMMENT_ID = "YOUR_GDT_THREAD_COMMENT_ID";//帖子详情页列表插入的广告

    public static final String DSP_NATIVE_TASK_ID = "YOUR_GDT_TASK_ID"; //任务页信息流广告



    /**
     * 广点通核验广告id
     */
    public static final String AD_TENCENT_CHECK_ID = "YOUR_GDT_CHECK_ID";//核验广告

    /**
     * 广点通开屏id
     */
    public static final String AD_TENCENT_OPENING_SCREEN_ID = "YOUR_GDT_OPENING_SCREEN_ID";    // 开屏广告

    /**
     *广点通appid
     */
    public static final String AD_TENCENT_APPID = "YOUR_GDT_APP_ID"; //app ID

}
