/*
 * Builds request parameters for the hotel endpoints of the mobile API and sends them through the
 * helpers inherited from BaseLocalManager, or straight through XutilsHttp for the hotel punch
 * list. getInstance returns one shared instance. No method keeps state: each fills a fresh
 * FlyRequestParams from its arguments and passes it on with the caller's callback, so calls can
 * come in any order. Thread posting and error reports use the same newthread endpoint but set
 * different forum ids and fields, and postTypeApp turns a category number into the typeapp body
 * value.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;

public class HotelInfoManager extends BaseLocalManager {

    /**
     * Volatile, so a thread that skips the lock in getInstance sees a fully built instance rather
     * than a half-written reference.
     */
    private static volatile HotelInfoManager instance;

    private HotelInfoManager() {
    }

    /**
     * Double-checked locking: the outer null test avoids the class lock after the first call, and
     * the inner test stops two threads that both saw null from each creating an instance.
     */
    public static HotelInfoManager getInstance() {
        if (instance == null) {
            synchronized (HotelInfoManager.class) {
                if (instance == null) {
                    instance = new HotelInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 酒店简介
     * **/
    public void getHotelInfo(String hotelId, CallBack callBack) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=view&version=6");
        params.addQueryStringParameter("id", hotelId);
        baseGetCallBack(params, callBack);
    }

    /**
     * 发帖
     * **/
    public void postHotelThread( int catid,String hid,String atListIds,String textContent,String subject
            ,String attachnew,String vids,boolean isBigImg,String latitude,String longitude,String userPosition
            , boolean isAdd,String desc
            ,CallBack callBack ) {
        // formhash goes in the query string while the post content goes in the body; the hash is
        // read from UserManager each time this runs.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=newthread&appcan=appcan&topicsubmit=yes&mobile=yes&version=6&transcode=yes");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("complex", "0");
        params.addBodyParameter("message", textContent);
        params.addBodyParameter("subject", subject);
        params.addBodyParameter("typeapp", postTypeApp(catid));
        // Exactly one of typeid or fid is sent: a non-add post carries typeid 3 when isBigImg is
        // set and 1 otherwise, while an add post carries fid 379 and no typeid.
        if (!isAdd) {
            params.addBodyParameter("typeid", isBigImg ? "3" : "1");
        } else {
            params.addBodyParameter("fid", "379");
        }
        params.addBodyParameter("atlistids", atListIds);
        params.addBodyParameter("hotel_id", hid);
        params.addBodyParameter("attachnew", attachnew);
        // An empty or null desc leaves hoteldesc out entirely; a non-empty one is sent twice, once
        // in the body and once in the query string.
        if (!TextUtils.isEmpty(desc)) {
            params.addBodyParameter("hoteldesc", desc);
            params.addQueryStringParameter("hoteldesc", desc);
        }
        params.addBodyParameter("vids",vids);
        // location joins the values with commas in longitude, latitude, position order, e.g.
        // longitude 121.5, latitude 31.2 and position Home give 121.5,31.2,Home; mapx and mapy
        // then repeat the coordinates on their own.
        params.addBodyParameter("location", longitude + "," + latitude + "," + userPosition);
        params.addBodyParameter("mapx", longitude);
        params.addBodyParameter("mapy", latitude);
        basePostCallBack(params, callBack);
    }
    /**
     * tab is added only when it is non-empty, and page is sent as its decimal string.
     */
    public void getHotelPalteList(String hotelId, String tab, int page, StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=list&page=1&version=6");
        params.addQueryStringParameter("hid", hotelId);
        if (!TextUtils.isEmpty(tab)) {
            params.addQueryStringParameter("tab", tab);
        }
        params.addQueryStringParameter("page", String.valueOf(page));
        baseGetCallBack(params, callback);
    }
    /**
     * Identifies the hotel by hid and sends no paging parameter.
     */
    public void getHotelSaleList(String hotelId, StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getyouhuilist&version=6");
        params.addQueryStringParameter("hid", hotelId);
        baseGetCallBack(params, callback);
    }

    /**
     * 酒店图片列表
     * **/
    public void getHotelPalteList(String hotelId, String tab, String catId, int page, CallBack callBack) {
        // Unlike the StringCallback overload, this one always adds tab and catid, even when they
        // are empty or null.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=list&page=1&version=6");
        params.addQueryStringParameter("hid", hotelId);
        params.addQueryStringParameter("tab", tab);
        params.addQueryStringParameter("catid", catId);
        params.addQueryStringParameter("page", String.valueOf(page));
        baseGetCallBack(params, callBack);
    }
    /**
     * 打卡点评列表
     * **/
    public void getDeclareList(CallBack callBack) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getreview&version=6");
        baseGetCallBack(params, callBack);
    }


    /**
     * 打卡提交
     * **/
    public void pushDeclare(String daka_id,String review_id,String score,CallBack callBack) {
        // Sent as a GET, with all three values placed in the query string unchanged.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=daka&action=review&version=6");
        params.addQueryStringParameter("daka_id",daka_id);
        params.addQueryStringParameter("review_id",review_id);
        params.addQueryStringParameter("score",score);
        baseGetCallBack(params, callBack);
    }
    /**
     * 纠错
     * **/
    public void hotelErr(String title,String content,String hid,String attachnew,String vids,CallBack callBack) {
        // Uses the same endpoint and formhash handling as postHotelThread, but fixes fid at 380
        // and sends no typeapp, typeid or location fields.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=newthread&appcan=appcan&topicsubmit=yes&mobile=yes&version=6&transcode=yes");
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("fid", "380");
        params.addBodyParameter("subject", title);
        params.addBodyParameter("message", content);
        params.addBodyParameter("hotel_id", hid);
        params.addBodyParameter("attachnew", attachnew);
        params.addBodyParameter("vids",vids);
        basePostCallBack(params, callBack);
    }

    /**
     * Identifies the hotel as hotel_id, where the other hotel list calls here use hid.
     */
    public void hotelPromotions(String hotelId, int page, CallBack callBack) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=youhuilist&version=6");
        params.addQueryStringParameter("hotel_id", hotelId);
        params.addQueryStringParameter("page", String.valueOf(page));
        baseGetCallBack(params, callBack);
    }
    /**
     * 检测城市
     * **/
    public void checkCity(String cityStr, CallBack callBack) {
        // An empty or null city name returns before anything is sent, so the callback is never
        // called in that case.
        if (TextUtils.isEmpty(cityStr))return;
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?mod=hotel&do=checkcity&version=6&module=hotel");
        // Uses the GBK variant of the query setter for the city name instead of
        // addQueryStringParameter.
        params.addQueryStringGbkParameter("cityname", cityStr);
        baseGetCallBack(params, callBack);
    }
    /**
     * 城市打卡列表
     * **/
    public void cityPunchList( StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=daka&action=maplist&version=6");
        params.addQueryStringParameter("type", "1");
        // Goes through loadGetDataUrlTime with the key key_punch_city_list and the value 60
        // instead of baseGetCallBack; hotelPunchList calls the same maplist action with type 2
        // instead of 1.
        loadGetDataUrlTime(params, "key_punch_city_list",60, callback);
    }
    /**
     * 酒店打卡列表
     * **/
    public void hotelPunchList(String cityId,StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=daka&action=maplist&version=6");
        params.addQueryStringParameter("type", "2");
        params.addQueryStringParameter("cityid", cityId);
        // Calls XutilsHttp.Get directly, bypassing the inherited helpers that the other requests
        // here use.
        XutilsHttp.Get(params, callback);
    }
    /**
     * 酒店库列表
     * **/
    public void hotelLibrary(String cityId,String latitude,String longitude,int page, StringCallback callback) {
        // distance is fixed in the URL, so only the city, coordinates and page change from call to
        // call.
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getnearbylist&version=6&distance=100000");
        params.addQueryStringParameter("cityid", cityId);
        params.addQueryStringParameter("mapx", latitude);
        params.addQueryStringParameter("mapy", longitude);
        params.addQueryStringParameter("page", String.valueOf(page));
        baseGetCallBack(params, callback);
    }
    /**
     * 酒店库列表
     * **/
    public void hotelLibraryTab(String cityId,String tab,String chain,int page, StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/api/mobile/index.php?module=hotel&mod=hotel&do=getlistbytab&version=6");
        params.addQueryStringParameter("tab", tab);
        params.addQueryStringParameter("cityid", cityId);
        // chainattrid is left out when chain is empty or null, so the request then carries no
        // chain parameter.
        if (!TextUtils.isEmpty(chain))params.addQueryStringParameter("chainattrid", chain);
        params.addQueryStringParameter("page", String.valueOf(page));
        baseGetCallBack(params, callback);
    }

    /**
     * 酒店图片标签
     * **/
    public static final String HOTEL_PLATE_TAB_ALL = "0";
    /**
     * String tab values; the list methods send whatever tab string they receive, unchanged.
     */
    public static final String HOTEL_PLATE_TAB_REPORT = "1";
    public static final String  HOTEL_PLATE_TAB_IMAGE = "3";
    public static final String  HOTEL_PLATE_TAB_QUESTION = "4";


    /**
     * Maps a category number to the typeapp string: 1, 2, 4, 5, 12, 13 and 30 to 35 each map to
     * their own digits, and any other number falls through every nested default and keeps the
     * initial 2. For example, catId 33 reaches the innermost switch and yields 33, while 3 or 36
     * matches no case and yields 2.
     */
    public static String postTypeApp(int catId) {
        String result = "2";
        switch (catId) {
            case 1:
                result = "1";
                break;
            case 2:
                result ="2";
                break;

            default:
                switch (catId) {
                    case 4:
                        result ="4";
                        break;
                    case 5:
                        result = "5";
                        break;
                    default:
                        switch (catId) {
                            case 12:
                                result = "12";
                                break;
                            case 13:
                                result = "13";
                                break;
                            default:

                                switch (catId) {
                                    case 30:
                                        result = "30";
                                        break;
                                    case 31:
                                        result = "31";
                                        break;
                                    case 32:
                                        result = "32";
                                        break;
                                    case 33:
                                        result = "33";
                                        break;
                                    case 34:
                                        result = "34";
                                        break;
                                    case 35:
                                        result = "35";
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
        }
        return result;
    }

}
