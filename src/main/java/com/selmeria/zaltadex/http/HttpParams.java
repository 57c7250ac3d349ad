/*
 * Holds only public string constants, with no methods: parameter names plus a few fixed values
 * such as post type codes, filters, sort orders and version numbers. Many names match query keys
 * written directly in the literal URLs of FlyRequestParams, such as module, version, mobile,
 * filter, orderby, page and transcode. Spelling and case are exact, and several constants share a
 * value, so code should compare against the constant that carries the intended meaning rather than
 * a bare literal.
 */
package com.selmeria.zaltadex.http;

public class HttpParams {

    public static final String AIDS = "aids";// string 附件的aids 格式为1,5,11,指定此帖附件进行删除
    public static final String DO = "do"; // 含义有:fav(收藏),list(我的收藏)
    public static final String INPUTREWARD = "inputreward";
    public static final String REWARD = "reward";
    public static final String GOODS_SKUID = "goods_skuId";//SKU商品ID
    public static final String GOODS_PLATFORMID = "goods_platformid";//App时的平台id
    public static final String GOODS_COMMENT = "goods_comment";//商品备注
    public static final String GOODS_STATUS = "goods_status";//商品状态 2 表示下架
    public static final String GOODS_URL = "goods_url";//商品H5页面地址
    public static final String GOODS_URL_VOUCHOR = "goods_url_vouchor";//商品ID
    /**
     * Two separate keys with different spellings, delete and del, so one cannot stand for the
     * other.
     */
    public static final String DELETE = "delete";
    public static final String DEL = "del";
    public static final String USERFOLLOWER = "userfollower";
    public static final String USERFOLLOWING = "userfollowing";
    public static final String AIRPORTID = "airportid";
    public static final String FLIGHTID = "flightid";
    public static final String FLIGHT = "flight";

    /**
     * The singular aid, a key distinct from the comma-separated aids above.
     */
    public static final String AID = "aid";
    /**
     * Five numbered picture keys, goods_pic1 to goods_pic5, plus goods_pic1_first as a separate
     * name.
     */
    public static final String GOODS_PIC1 = "goods_pic1";
    public static final String GOODS_PIC1_FIRST = "goods_pic1_first";
    public static final String GOODS_PIC2 = "goods_pic2";
    public static final String GOODS_PIC3 = "goods_pic3";
    public static final String GOODS_PIC4 = "goods_pic4";
    public static final String GOODS_PIC5 = "goods_pic5";
    public static final String GOODS_PLATFORM = "goods_platform";
    public static final String ORIGINAL_MESSAGE = "original_message";
    public static final String GID = "gid";
    public static final String VIDS = "vids";
    public static final String PID = "pid";
    public static final String EXPIRATION = "expiration";
    public static final String TYPEID = "typeid";
    public static final String SUBTYPEID = "subtypeid";
    public static final String HANDLEKEY = "handlekey";//提醒内用于唯一标识的字段
    public static final String AUTHORID = "authorid";
    /**
     * Post type codes are numeric strings, not ints, and they do not follow declaration order:
     * fast 1, advanced 2, template 3, vote 4, good price 5, video 12, POST_TYPE_LIGHT_HOTEL 13,
     * POST_TYPE_UA_ACTIVITY 14, and template kinds 30 to 35.
     */
    public static final String POST_TYPE_ADVANCED = "2";//新闹鬼（地理位置类型）
    /**
     * RELUST_TRUE and PUNCH_CITY also hold the value 1, so a bare 1 does not tell which meaning is
     * meant.
     */
    public static final String POST_TYPE_FAST = "1";//新闹鬼（快速发布类型）
    public static final String POST_TYPE_TEMPLATE = "3";//新闹鬼（模板类型）
    public static final String POST_TYPE_VOTE = "4";//投票
    public static final String POST_TYPE_VIDEO = "12";
    public static final String POST_TYPE_LIGHT_HOTEL = "13";
    public static final String POST_TYPE_UA_ACTIVITY = "14";
    public static final String POST_TYPE_TEMPLATE_DEFAULT = "30";//新闹鬼（常规旅游模板类型）
    public static final String POST_TYPE_TEMPLATE_HOTEL = "31";//新闹鬼（住店打卡旅游模板类型）
    public static final String POST_TYPE_TEMPLATE_RESTAURANT = "32";//新闹鬼（餐厅打卡旅游模板类型）
    public static final String POST_TYPE_TEMPLATE_FLY = "33";//飞行打卡模版
    public static final String POST_TYPE_TEMPLATE_LOUNGE = "34";//贵宾休息室
    public static final String POST_TYPE_TEMPLATE_CARD = "35";//卡片
    public static final String POST_TYPE_GOOD_PRICE = "5";//好价icon
    public static final String SHAREITEM = "shareitem";//分享到好价的id
    public static final String POSITION = "position";
    public static final String MESSAGE = "message";
    public static final String READS = "reads";
    public static final String GENDER = "gender";
    public static final String IS_APP = "is_app";
    public static final String TYPEAPP = "typeapp";
    public static final String CITYID = "cityid";//好价接口，cityid
    public static final String CITYNAME = "cityname";
    public static final String IS_FEED = "is_feed";
    public static final String BIRTHDAY = "birthday";
    public static final String BIRTHMONTH = "birthmonth";
    public static final String BIRTHYEAR = "birthyear";
    public static final String SUBJECT = "subject";
    public static final String LIST = "list";
    /**
     * fuid is also the column that FriendsInfoHelper deletes by.
     */
    public static final String FUID = "fuid";
    public static final String SIGHTML = "sightml";
    public static final String APPVERSION = "appversion";
    public static final String EDIT = "edit";
    public static final String TID = "tid";
    public static final String KW = "kw";
    public static final String HOTEL_ID = "hotel_id";
    public static final String MAPX = "mapx";
    public static final String MAPY = "mapy";
    public static final String LOCATION = "location";
    public static final String WECHAT_QRCODE = "wechat_qrcode";//微信支付
    public static final String TIMEOFFSET = "timeoffset";
    public static final String APPINTEREST = "appinterest";
    /**
     * The FlyRequestParams constructor adds the device token under the literal key deviceid, not
     * under this name.
     */
    public static final String UM_DEVICE_TOKEN = "um_device_token";
    public static final String EVENT = "event";
    public static final String POLLS = "polls";
    public static final String CTID = "ctid";
    /**
     * The trailing [] is part of the key text, so the key is spelled exactly as polloption[].
     */
    public static final String POLLOPTION = "polloption[]";
    public static final String TPOLLOPTION = "tpolloption";
    public static final String MAXCHOICES = "maxchoices";
    public static final String VISIBILITYPOLL = "visibilitypoll";
    public static final String ADD2SUBMIT = "add2submit";
    public static final String FRIENDSUBMIT = "friendsubmit";
    public static final String BLACKLISTSUBMIT = "blacklistsubmit";
    public static final String BLACKLISTSUBMIT_BTN = "blacklistsubmit_btn";
    public static final String NEWREG = "newreg";
    public static final String COLLECTIONID = "collectionid";
    /**
     * module and op appear as module= and op= in the literal paths of FlyRequestParams, for
     * example module=collection&op=discover.
     */
    public static final String MODULE = "module";
    public static final String OP = "op";
    /**
     * mobile=yes appears in several literal paths in FlyRequestParams; YES below holds that value.
     */
    public static final String MOBILE = "mobile";
    public static final String ID = "id";
    public static final String TOUID = "touid";
    public static final String SCORE1 = "score1";
    /**
     * Result flags are the strings 0 and 1, not booleans; HttpTools.isSuccess compares success
     * with 1 in the same way through TextUtils.equals.
     */
    public static final String RELUST_FLASE = "0";
    public static final String RELUST_TRUE = "1";
    public static final String YES = "yes";
    public static final String CATID = "catid";
    public static final String TYPE = "type";
    /**
     * hash and formhash are separate keys.
     */
    public static final String HASH = "hash";
    public static final String CODE = "code";
    public static final String FORMHASH = "formhash";
    public static final String USERNAME = "username";
    public static final String UID = "uid";
    /**
     * The four onekey keys mix case, with requestId and verifyId in camel case, and must be
     * spelled with that exact case.
     */
    public static final String ONEKEY_TOKEN = "onekey_token";
    public static final String ONEKEY_APPKEY = "onekey_appkey";
    public static final String ONEKEY_REQUESTID = "onekey_requestId";
    public static final String ONEKEY_VERIFYID = "onekey_verifyId";
    /**
     * Starts with a capital R, unlike the other keys; lookups by this name are case-sensitive.
     */
    public static final String REGISTRATIONID = "Registrationid";
    public static final String APPKEY = "appkey";
    public static final String HOTEL_DESC = "hoteldesc";
    public static final String HOTEL_TYPE = "hotel_type";
    public static final String MY_CAMPAIGN = "mycampaign";
    public static final String SID = "sid";
    public static final String TAB = "tab";
    public static final String TASKID = "taskid";
    /**
     * goods_url_pc and goods_url_h5 are keys separate from goods_url above.
     */
    public static final String GOODS_URL_PC = "goods_url_pc";
    public static final String GOODS_URL_H5 = "goods_url_h5";
    /**
     * The punch codes 1 and 2 share their values with POST_TYPE_FAST and POST_TYPE_ADVANCED.
     */
    public static final String PUNCH_CITY = "1";
    public static final String PUNCH_HOTEL = "2";
    /**
     * filtertype is a key separate from filter below.
     */
    public static final String FILTERTYPE = "filtertype";
    public static final String FILTER = "filter";
    public static final String ORDERBY = "orderby";
    /**
     * FILTER_LASTPOST and ORDERBY_LASTPOST both hold lastpost. The literal path in
     * FlyRequestParams with filter=digest and orderby=lastpost uses the values of FILTER_DIGEST
     * and ORDERBY_LASTPOST.
     */
    public static final String FILTER_HEAT = "heat";
    public static final String FILTER_DIGEST = "digest";
    public static final String FILTER_LASTPOST = "lastpost";
    public static final String ORDERBY_LASTPOST = "lastpost";
    public static final String ORDERBY_DATELINE = "dateline";
    /**
     * nil is a sort value of its own, a three-letter string, not Java null or an empty string.
     */
    public static final String ORDERBY_NIL = "nil";
    /**
     * VERSION_5 and VERSION_6 below hold values for this key; the literal paths in
     * FlyRequestParams carry version=2, 4, 5 and 6 inline.
     */
    public static final String VERSION = "version";
    public static final String VERSION_6 = "6";
    public static final String FID = "fid";
    public static final String FID_DRAFT = "fid_draft";//草稿箱
    public static final String HID = "hid";
    /**
     * page, pagesize and perpage are three distinct keys; the last CHANGE_HOST_URL path carries
     * page=1 inline.
     */
    public static final String PAGE = "page";
    public static final String PAGESIZE = "pagesize";//分页
    public static final String PERPAGE = "perpage";
    /**
     * ver is a separate, shorter key from version.
     */
    public static final String VER = "ver";
    public static final String VERSION_5 = "5";
    public static final String TOKEN = "token";
    /**
     * The delpost path in hostChange carries transcode=yes inline.
     */
    public static final String TRANSCODE = "transcode";
    public static final String REASON = "reason";
    public static final String NEWTAG = "newtag";
    public static final String DAILYTYPE = "dailytype";
    public static final String ATLISTIDS = "atlistids";
    public static final String ATTACHNEW = "attachnew";
    public static final String RELATEDGROUPID = "relatedgroupid";
    public static final String SPECIAL = "special";
    public static final String OVERT = "overt";
    public static final String ADD = "add";
    public static final String OVERSEA = "oversea";
    public static final String SUBSUBJECT = "subsubject";
    public static final String COMPLEX = "complex";
    public static final String OTHER = "other";
    public static final String VALUE = "value";
}
