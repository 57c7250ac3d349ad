/*
 * Defines Intent action strings for draft upload, several timer events and cancelling the
 * countdown. Each is prefixed with the app package name so it stays distinct from other apps'
 * actions.
 */
package com.selmeria.zaltadex.constant;

public class IntentAction {
    public static final String ACTION_UPLOAD_DRAFT="com.selmeria.zaltadex.upload_draft";//上传草稿
    public static final String ACTION_NEW_USER_TIME="com.selmeria.zaltadex.new_user_time";//新人测试
    public static final String ACTION_OLD_USER_TIME="com.selmeria.zaltadex.old_user_time";//老人测试
    public static final String ACTION_GOOD_PRICE_TIME="com.selmeria.zaltadex.good_price_time";//屏蔽售卖跳蓝卡
    public static final String ACTION_BLUE_CARD_TIME="com.selmeria.zaltadex.blue_card_time";//售卖时间
    public static final String ACTION_TIME_CANNEL="com.selmeria.zaltadex.TIME_CANNEL";//取消倒计时
}
