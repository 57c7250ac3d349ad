/*
 * Holds fixed plate ids, ctid values, typeid and task ids, sort-order strings, flag strings and
 * network-state codes as public static final fields, so each use is inlined at compile time. Two
 * ids appear twice, once as int and once as String: DYNAMIC_FID with DYNAMIC_FID_STR, and
 * HOTEL_IMAGE with HOTEL_IMAGE_STR. Nothing ties each pair together. The numbers are opaque ids,
 * not counts, except IMAGE_COMPRESS_SIZE, which is 1024 * 1024 * 1 = 1,048,576 bytes.
 */
package com.selmeria.zaltadex.constant;

/**
 * 配置常量
 */
public class FlyConstant {

    /**
     * 精华帖 crhubid 单独设置
     */
    public static final String MEDAL_GROUPID_HOT_THREAD = "1052";

    /**
     * 向你提问，并选择Flyer之前的分区
     */
    public static final String MEDAL_GROUPID_ASK_FOR_HELP = "1058";

    /**
     * 主动发帖之前的分区
     *
     */
    public static final String MEDAL_GROUPID_SEND_THREAD = "1056";

    /**
     * 回复帖子
     */
    public static final String MEDAL_GROUPID_REPLAY_THREAD = "1060";

    /**广告帖，草稿帖等需要处理的特殊板块id*/
    public static  final  String DRAFT_PLATE_ID = "383";

    /**
     * Plate ids are strings, unlike the int FEEDBACK_FID and DYNAMIC_FID, so compare them with
     * equals against string ids.
     */
    public static  final  String CARD_PLATE_ID = "226";

    public static final String HOTEL_PLATE_ID = "19";

    public static final String FLY_PLATE_ID = "57";
    public static final String FLY_DOMESTIC_CREDIT_CARD_ID = "59";//国内信用卡

    /**蓝卡首页精选ctid*/
    public static final String CHOICE_DAY_CTID = "232";
    /**酒店预定页精选ctid*/
    public static final String CHOICE_HOTEL_CTID = "234";

    /**信用卡排行榜精选ctid*/
    public static final String CHOICE_CARD_CTID = "235";

    /**机票预订页精选ctid*/
    public static final String CHOICE_FLY_CTID = "236";

    // 挡板 cti
    public static final String FLY_FLY_REPORT_ID = "98";//机票的挡板ctid
    public static final String FLY_HOTEL_REPORT_ID = "99";//酒店的挡板ctid

    //必读板块
    public static final String ORDERBY_DATELINE = "dateline";//最新发表
    public static final String ORDERBY_LASTPOST = "lastpost";//最新回复

    //动态帖fid
    public static final int DYNAMIC_FID = 379;
    /**
     * String twin of DYNAMIC_FID; both must hold 379, since neither is derived from the other.
     */
    public static final String DYNAMIC_FID_STR = "379";


    /**
     * 酒店图片帖fid
     */
    public static final int HOTEL_IMAGE = 380;

    /**
     * String twin of HOTEL_IMAGE, kept equal to it by hand.
     */
    public static final String HOTEL_IMAGE_STR = "380";

    /**
     * 酒店评论和签到帖tpyeid
     */
    public static final int TYPEID_CHECKIN_REPORT = 3;

    /**
     *机票评论和出行相关帖子tpyeid
     */
    public static final int TYPEID_FLIGHT_REPORT = 4;

    /**
     * 活动钱包tpyeid
     */
    public static final int TYPEID_EVENT_OFFER = 8;

    /**
     * 闲聊灌水tpyeid 用于圈子广场签到发帖
     */
    public static final int TYPEID_SPEAKING = 9;

    /**深度人建议专用tpyeid*/
    public static final int TYPEID_SUGGESTIONS = 10;
    /**
     * 经历分享类tpyeid
     */
    public static final int TYPEID_EXPERIENCE_RAIDERS = 2;

    /**
     * 帮助类的问与答帖子tpyeid
     */
    public static final int TYPEID_HELP_QUESTION_AND_ANSWER = 1;

    /**
     * 用户向系统反馈(投诉和建议)
     */
    public static final int FEEDBACK_FID = 73;

    /**
     * 系统的答复id
     */
    public static final int FEEDBACK_FID_ID = 292;

    /**
     * 系统答复的类型id
     */
    public static final int FEEDBACK_TYPE_ID = 746;

    /**
     * 用户发帖时所选的类型id
     */
    public static final int FEEDBACK_TYPE_ID_USER = 745;

    /**
     * tash定位帖
     */
    public static final String GOOD_PRICE_STR = "400";

    /**
     * tash定位帖
     */
    public static final String GOOD_TEST_PRICE_STR = "395";

    /**
     * 机票价格违规
     */
    public static final String GOOD_PRICE_BROKE_STR = "401";

    /***
     * bundle 里的默认酒店id，接口必须参数，但是客户端没有用上
     */

    public static final String DEF_HOTELID = "993828";

    /**
     * 图片压缩后大小: 1M
     */
    public static final int IMAGE_COMPRESS_SIZE = 1024 * 1024 * 1;

    /**
     * RELUST_TRUE and RELUST_FLASE are the strings "1" and "0", not ints, so test them with
     * equals.
     */
    public static final String RELUST_TRUE = "1";
    public static final String RELUST_FLASE = "0";

    //任务id
    public static final int TASKID_SHARE_THREAD = 137;  //分享任务id
    public static final int TASKID_SEND_FLOWER = 138;   //送花任务id
    /**
     * Task ids are not sequential: reply is 123 while share and flower are 137 and 138, so none
     * can be derived from another.
     */
    public static final int TASKID_REPLY_THREAD = 123;  //回帖任务id

    //网络状态
    public static final int NETWORK_NONE = 0;
    /**
     * Network codes run 0 to 2 with no network as 0, so an int field never assigned reads as
     * NETWORK_NONE.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
}
