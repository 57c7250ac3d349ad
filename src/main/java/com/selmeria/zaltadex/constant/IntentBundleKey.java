/*
 * Collects the string keys that senders put into Bundle and Intent extras and receivers read back,
 * so both sides share one spelling. Each value is only a key name; callers decide what type is
 * stored under it. Keys are case-sensitive, and some constants share or nearly share a value, so
 * check the value, not just the name, before adding one. Most fields are final compile-time
 * constants; the group from BUNDLE_TYPEID to BUNDLE_FROM_WENDA is not.
 */
package com.selmeria.zaltadex.constant;

public class IntentBundleKey {

    /**
     * The value is "key", and the name says nothing about what is stored, so sender and receiver
     * must agree on the type.
     */
    public static final String BUNDLE_KEY = "key";
    public static final String BUNDLE_KEY_FROM = "from";
    /**
     * Lowercase "type" differs from BUNDLE_TYPE only by case, so the two address separate entries.
     */
    public static final String BUNDLE_KEY_TYPE = "type";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_PAGE = "page";
    public static final String BUNDLE_KEY_CITY = "city";
    public static final String BUNDLE_KEY_MID = "mid";
    public static final String BUNDLE_KEY_MNAME = "mname";
    public static final String BUNDLE_KEY_POSITION = "position";
    public static final String BUNDLE_KEY_NIGHT = "night";
    public static final String BUNDLE_KEY_USER_ID = "userid";
    public static final String BUNDLE_KEY_LOCATION_NAME = "location_name";
    public static final String BUNDLE_KEY_LOCATION_MAP_X = "location_map_x";
    public static final String BUNDLE_KEY_LOCATION_MAP_Y = "location_map_y";
    public static final String BUNDLE_KEY_ACTIVITY = "activity";
    public static final String BUNDLE_KEY_CONTENT = "content";
    /**
     * "at" and BUNDLE_KEY_AT_SIZE's "at_size" are separate entries; each must be put on its own.
     */
    public static final String BUNDLE_KEY_AT = "at";
    public static final String BUNDLE_KEY_AID = "aid";
    public static final String BUNDLE_KEY_FID = "fid";
    public static final String BUNDLE_KEY_TID = "tid";
    public static final String BUNDLE_KEY_CODE = "code";
    public static final String BUNDLE_KEY_OAUTH = "oauth";
    public static final String BUNDLE_KEY_STATUS = "status";
    public static final String BUNDLE_KEY_VIP = "vip";
    public static final String BUNDLE_KEY_FORUMNAME = "forumname";
    public static final String BUNDLE_KEY_POSTTYPE = "posttype";
    /**
     * isForeign and isArticle are camelCase values, unlike the snake_case keys around them, and
     * must be read with that exact case.
     */
    public static final String BUNDLE_KEY_ISFOREIGN = "isForeign";
    public static final String BUNDLE_KEY_ISARTICLE = "isArticle";
    public static final String BUNDLE_KEY_MEDALID = "medalid";
    public static final String BUNDLE_KEY_REPLIES = "replies";
    public static final String BUNDLE_KEY_INDEX = "index";
    public static final String BUNDLE_KEY_DATA = "data";
    public static final String BUNDLE_KEY_TAB = "tab";
    /**
     * 目前是用在删除帖子tid返回个向activity
     */
    public static final String BUNDLE_KEY_ID = "id";
    public static final String BUNDLE_KEY_GROUPNAME = "groupname";
    public static final String BUNDLE_KEY_GROUPID = "groupid";
    public static final String BUNDLE_KEY_ISPLATE = "isPlate";
    public static final String BUNDLE_IMG_TEXT = "IMG_TEXT";
    public static final String BUNDLE_SHOW_MEDAL_ID = "showmedalid";
    public static final String BUNDLE_KEY_COMMENT_IMG = "comment_img";
    public static final String BUNDLE_KEY_GOOD_ID = "good_id";

    //查询列表条件，推荐和置顶状态
    public static final String BUNDLE_SHOW_RECOMMEND = "show_recommend";//栏目推荐
    public static final String BUNDLE_SHOW_MUSTREAD = "show_mustread";//置顶
    public static final String BUNDLE_IS_RECOMMEND = "is_recommend";//传递栏目推荐状态的key
    public static final String BUNDLE_IS_MUSTREAD = "is_mustread";//传递置顶的key

    public static final String BUNDLE_KEY_AT_SIZE = "at_size";

    //动态类型
    public static final String BUNDLE_KEY_SHARE = "share";//动态分享
    public static final String BUNDLE_KEY_VIDEO_COVER = "video_cover";//封面
    /**
     * The value keeps the spelling "video_imge"; a lookup with "video_image" finds nothing.
     */
    public static final String BUNDLE_KEY_VIDEO_IMGE = "video_imge";
    public static final String BUNDLE_KEY_VIDEO_URL = "video_url";//视频链接
    public static final String BUNDLE_KEY_IMAGE_URL = "image_url";//图片链接
    public static final String BUNDLE_KEY_VIDEO_POS = "video_pos";

    //搜索
    public static final String BUNDLE_ORDERBY = "orderby";
    public static final String BUNDLE_KEY_HOTEL = "hotel";
    /**
     * "hotelId" is a different entry from BUNDLE_KEY_HOTEL's "hotel".
     */
    public static final String BUNDLE_KEY_HOTELID = "hotelId";//hotel id
    public static final String BUNDLE_RESULT_HOTELSINFO = "hotels";
    public static final String BUNDLE_KEY_SCROLL_POS = "bundle_scroll_pos";// 记录 scroll_x 值的bundle key
    public static final String BUNDLE_KEY_SCROLL_PID = "bundle_scroll_pid";// 记录选择热门标签 的bundle key
    public static final String BUNDLE_KEY_COUNTRY_NAME = "country_name";
    public static final String BUNDLE_KEY_COUNTRY_CODE = "country_code";
    public static final String BUNDLE_KEY_COUNTRY_PRE_CODE = "country_pre_code";
    public static final String BUNDLE_KEY_CITY_NAME = "city_name";
    public static final String BUNDLE_KEY_CITY_INFO = "city_info";

    /**
     * 特殊版块gof等
     */
    public static final String BUNDLE_KEY_URL = "url";

    public static final String BUNDLE_KEY_PUSH = "push";

    //活动
    public static final String BUNDLE_KEY_IS_TOP = "is_top";
    public static final String BUNDLE_KEY_IS_AD = "is_ad";
    public static final String BUNDLE_KEY_WHETHER = "whether";

    //编辑动态
    public static final String BUNDLE_VIDEO_PLAY_STATUS =  "video_play_status";
    public static final String BUNDLE_LIST_POS  = "list_pos";

    //推送跳转
    public static final String BUNDLE_KEY_PUSH_JUMP = "bundle_push_jump";
    public static final String BUNDLE_LIVE_URL = "live_url"; //已结束的直播url
    public static final String BUNDLE_KEY_HOTEL_TYPE = "hotel_type";
    public static final String BUNDLE_KEY_STARTPAGE = "bundle_startpage";

    /**
     * Only the key name "ctid"; the ctid values themselves are separate strings in FlyConstant.
     */
    public static final String BUNDLE_KEY_CTID = "ctid";
    //WenDaXuan question_and_answer home_choicefy
    public static final String BUNDLE_POST_TAG = "post_tag";

    /**
     * 加精管理动帖
     */
    public static final String BUNDLE_LENGTH = "length";
    /**
     * Uppercase "TYPE" is kept apart from BUNDLE_KEY_TYPE by case alone, so reading with the other
     * constant finds no entry.
     */
    public static final String BUNDLE_TYPE = "TYPE";
    /**
     * From here through BUNDLE_FROM_WENDA the fields lack final. They are therefore not
     * compile-time constants, and callers read the field at run time. An assignment to one changes
     * the key for every later sender and receiver.
     */
    public static String BUNDLE_TYPEID = "typeid";
    public static String BUNDLE_NAME_1 = "name1";
    public static String BUNDLE_NAME_2 = "name2";
    public static String BUNDLE_NAME_3 = "name3";
    public static String BUNDLE_FID_1 = "fid1";
    public static String BUNDLE_FID_2 = "fid2";
    public static String BUNDLE_FID_3 = "fid3";
    public static String BUNDLE_FROM_WENDA = "wenda";//首页了解更多进入wenda传的参数，wenda界面带多参数组合，点击list不需要传参数
    public static final String BUNDLE_ADV = "adv";//广告帖调用新鲜事
    /**
     * 动帖编辑是否进入草稿箱
     */
    public static final String BUNDLE_IS_APPEAL = "is_appeal";
    /**
     * 草稿箱
     */
    public static final String BUNDLE_DRAFT_DATA = "drafat";
    /**
     * Holds the same string "drafat" as BUNDLE_DRAFT_DATA, so both constants read and write the
     * one entry. Changing one value without the other would split them.
     */
    public static final String BUNDLE_DRAFAT_DATA = "drafat";
    public static final String BUNDLE_HINT_TEXT = "hint_text";
    public static final String BUNDLE_TITLE_TEXT = "title_text";
    public static final String BUNDLE_DATA_HOTEL = "data_hotel";
    /**
     * ua活动首页传参
     */
    public static final String BUNDLE_FROM_UA_ACTIVITY = "from_ua_activity";
    /**
     * 草稿箱回来的标志tag
     */
    public static final String BUNDLE_FROM_DRAFT = "draft";
    /**
     * 编辑界面回来的标志tag
     */
    public static final String BUNDLE_FROM_EDIT = "edit";
    /**
     * 编辑界面类型
     */
    public static final String BUNDLE_KEY_EDIT_TYPE = "edit_type";
    /**
     * 编辑界面来源
     */
    public static final String BUNDLE_FROM_TYPE = "from_type";
    /**
     * 首页 [我的]处 订单信息click 也传个参数到 homefragment ,用于登录跳转后处理 会跳转到 指定界面  ，和 jumpDraft BUNDLE_FROM_DRAFT是一个意思。

     */
    public static final String BUNDLE_FROM_HOME = "from_home";
    /**
     * The value carries a bundle_ prefix, like BUNDLE_KEY_SCROLL_POS, so receivers must look up
     * "bundle_show", not "show".
     */
    public static final String BUNDLE_KEY_SHOW = "bundle_show";

}
