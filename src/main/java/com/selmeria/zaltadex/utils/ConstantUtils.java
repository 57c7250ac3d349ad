/*
 * Holds the string codes that identify posting modes and post templates. Because they are Strings,
 * compare them with equals, since == only checks identity.
 */
package com.selmeria.zaltadex.utils;

/**
 * 常量工具类
 */
public class ConstantUtils {

    //发帖模板
    public static final String POST_TEMPLATE = "1000"; // 标签推文
    public static final String POST_FAST = "1"; // 快速发推
    public static final String POST_ADVANCED = "2"; // 高级编辑

    public static final String POST_TEMPLATE_VOTE = "4"; //星级评分
    public static final String POST_TEMPLATE_GOOD_PRICE = "5"; //惊爆价模板
    public static final String POST_TEMPLATE_VIDEO = "12"; //视频模板
    public static final String POST_TEMPLATE_LIGHT = "13"; //飞闪模板

    /**
     * The codes 30 to 35 form one consecutive run of category templates, separate from the lower
     * codes above.
     */
    public static final String POST_TEMPLATE_DEFAULT = "30"; //通用模板
    public static final String POST_TEMPLATE_HOTEL = "31"; //酒店模板
    public static final String POST_TEMPLATE_RESTAURANT = "32"; //餐厅模板
    public static final String POST_TEMPLATE_FLY = "33"; //航旅模板
    public static final String POST_TEMPLATE_LOUNGE = "34"; //贵宾厅模板
    public static final String POST_TEMPLATE_CARD = "35"; //信用卡模板
}
