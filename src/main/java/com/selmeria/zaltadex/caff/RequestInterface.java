/*
 * Static wrappers that fix the endpoint for each forum, feed, like and reply request. Each one
 * passes the caller's params and callback straight to XutilsHttp, which performs the call and
 * reports back through IOAuthCallBack. No method keeps state or reads the response, so callers
 * handle success and failure in their callback.
 */
package com.selmeria.zaltadex.caff;

import com.selmeria.zaltadex.entity.TakeNotesBean;
import com.selmeria.zaltadex.interfaces.IOAuthCallBack;
import com.selmeria.zaltadex.utils.RequestParamsUtils;
import com.selmeria.zaltadex.utils.XutilsHttp;
import com.lidroid.xutils.http.RequestParams;

public class RequestInterface {


    /**
     * 更新关注模块的KEY
     */
    public static void updateForumModule(IOAuthCallBack callback) {
        RequestParams params = RequestParamsUtils.getParsms();
        XutilsHttp.Get.getJsonString("http://www.travelforum.example/newcomment/index.php/Api/Subscribe/datalist.html",params, callback);
    }


    /**
     * 飞友汇列表
     *
     * @param callBack
     */
    public static void requestFlyHui(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://www.travelforum.example/api/mobile/index.php?module=plugin&id=mini_zdm", params, callBack);
    }

    /**
     * 飞友详情
     *
     * @param params
     * @param callBack
     */
    public static void requestFlyHuiDetails(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://www.travelforum.example/api/mobile/index.php?module=plugin&id=mini_zdm&mod=view", params, callBack);
    }

    public static void requestFlyHuiZhide(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?id=mini_zdm&mod=zhide&module=plugin", params, callBack);
    }

    public static void requestFlyHuiBuzhide(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://www.travelforum.example/source/plugin/mobile/mobile.php?id=mini_zdm&mod=buzhide&module=plugin", params, callBack);
    }

    /**
     * The feed, like and reply endpoints below use a separate host and port from the forum
     * endpoints above.
     */
    public static void requestSendFeed(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Post.getJsonString("http://203.0.113.10:7777/feed", params, callBack);
    }

    public static void requestNewsFeed(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://203.0.113.10:7777/feed/latest", params, callBack);

    }

    public static void requestHotFeed(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://203.0.113.10:7777/feed/hotest", params, callBack);
    }

    /**
     * takeBean goes to the XutilsHttp.Post overload that takes a bean along with the params.
     */
    public static void requestZhiboLike(TakeNotesBean takeBean, RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Post.getJsonString(takeBean, "http://203.0.113.10:7777/feed/like", params, callBack);
    }


    /**
     * Uses the same path as sendZhiboCom, read here with GET and written there with POST.
     */
    public static void requestZhiboCom(RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Get.getJsonString("http://203.0.113.10:7777/feed/reply", params, callBack);
    }

    public static void sendZhiboCom(TakeNotesBean takeBean, RequestParams params, IOAuthCallBack callBack) {
        XutilsHttp.Post.getJsonString(takeBean, "http://203.0.113.10:7777/feed/reply", params, callBack);
    }

    public static class Post {
        /**
         * Accepts either ready RequestParams, used as they are, or any other object that
         * RequestParamsUtils.getParsms turns into params. In both cases it then posts to the given
         * URL.
         */
        public static <T> void request(String url, T rBean, IOAuthCallBack callBack) {
            RequestParams params;
            if (rBean instanceof RequestParams) {
                params = (RequestParams) rBean;
            } else {
                params = RequestParamsUtils.getParsms(rBean);
            }
            XutilsHttp.Post.getJsonString(url, params, callBack);
        }
    }
}
