/*
 * Holds the current API host and the page addresses built from it as mutable statics. HttpRequest
 * keeps the API, login and share hosts. setHostUrl normalises a new host and pushes it to HtmlUrl,
 * which rebuilds every page address. HtmlUrl fields should therefore be read when they are used,
 * not cached. The login host and share domain change on their own and never touch HtmlUrl.
 */
package com.selmeria.zaltadex.constant;

import android.text.TextUtils;

/**
 * 接口与网页地址。主机地址是设置项：启动时由 app_onoff 接口下发，经 setHostUrl / setLoginUrl 切换，
 * 相对路径的请求(FlyRequestParams.hostChange)与网页地址都跟随当前主机。
 */
public class HttpUrlUtils {

    /**
     * 接口主机
     */
    public static class HttpRequest {
        /** 默认主机 */
        public static final String DEFAULT_HOST = "https://www.forum-site.example";

        /**
         * Private so that every change goes through setHostUrl and keeps HtmlUrl in step.
         */
        private static String hostUrl = DEFAULT_HOST;
        /** 登录、注册等接口的主机 */
        public static String loginUrl = DEFAULT_HOST;
        /** 分享链接的域名，为空时用当前主机 */
        public static String shareDomain = "";
        /** 开机接口(app_onoff)的主机(海外)，及它按 oversea / login_website 切换到的国内主机、国内登录地址 */
        public static String overseaHost = "https://www.forum-main.example";
        public static String domesticHost = "https://www.forum-cn.example";
        public static String domesticLoginUrl = "https://203.0.113.10";

        /** 站外比价(好价)链接解析接口 */
        public static final String FLYER_URL_OTHER_GOOD_PRICE = "/source/plugin/mobile/mobile.php?module=goodprice&action=parseurl&version=6";

        public static void setHostUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            hostUrl = trimEnd(url);
            HtmlUrl.setHost(hostUrl);
        }

        public static void setLoginUrl(String url) {
            // An empty value is ignored, so the previous login host stays in use.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            loginUrl = trimEnd(url);
        }

        /**
         * 当前接口主机，不带末尾的 "/"
         */
        public static String getNewHostPath() {
            return hostUrl;
        }

        public static String getShareDomain() {
            // Falls back to the current API host, so it follows setHostUrl until shareDomain is
            // set.
            return TextUtils.isEmpty(shareDomain) ? hostUrl : shareDomain;
        }

        private static String trimEnd(String url) {
            while (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            return url;
        }
    }

    /**
     * 网页地址，随主机切换而更新
     */
    public static class HtmlUrl {
        /** 服务协议 */
        public static String FLYER_PROTOCOL;
        /** 隐私政策 */
        public static String FLYER_PRIVACY;
        /** 广告落地页，后接广告id */
        public static String HTML_ADV;
        /** 版规 */
        public static String BOARD_RULES;
        /** 限时抢购 */
        public static String HTML_FLASHSALE;
        /** 会员首页 */
        public static String FLYER_VIP_HOME;
        /** 信用卡专题，后接专题id */
        public static String FLYER_CARD_TOPIC;
        /** 购买积分 */
        public static String FLYER_BUY_POINTS;
        /** 里程兑换券 */
        public static String EXCLUSIVE_MILEAGE_DISCOUNT_COUPON;
        /** 卡券规则 */
        public static String CARD_RULE;

        static {
            // DEFAULT_HOST is a compile-time constant, so this runs without initialising
            // HttpRequest and fills every address before any setHostUrl call.
            setHost(HttpRequest.DEFAULT_HOST);
        }

        /**
         * Package-private: within HttpUrlUtils it is called only from setHostUrl and the static
         * block, so the addresses always match hostUrl.
         */
        static void setHost(String host) {
            FLYER_PROTOCOL = host + "/agreement.html";
            FLYER_PRIVACY = host + "/privacy.html";
            HTML_ADV = host + "/plugin.php?id=advert&mod=view&aid=";
            BOARD_RULES = host + "/thread-1-1-1.html";
            HTML_FLASHSALE = host + "/plugin.php?id=flashsale&mobile=2";
            FLYER_VIP_HOME = host + "/plugin.php?id=membership&mod=view&mobile=2";
            FLYER_CARD_TOPIC = host + "/forum.php?mod=collection&action=view&ctid=";
            FLYER_BUY_POINTS = host + "/plugin.php?id=buy_points&mobile=2";
            EXCLUSIVE_MILEAGE_DISCOUNT_COUPON = host + "/plugin.php?id=vip_coupon&mod=score&type=mileage&mobile=2";
            CARD_RULE = host + "/plugin.php?id=vip_coupon&mod=rule&mobile=2";
        }
    }
}
