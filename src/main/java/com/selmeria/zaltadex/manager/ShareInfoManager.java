/*
 * Reports content shares to the forum server and builds tracked share URLs for the Umeng share
 * platforms. share and shareCard post a "newshare" submission only for a logged-in user; when the
 * reply carries a toast message they show it and post TagEvent(90) on the default EventBus.
 * getShareUrl turns a SHARE_MEDIA value into a channel string and hands off to shareLink, while
 * shareCardLink adds tracking parameters to a URL it is given. The only shared state is the lazily
 * created singleton.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.ShareCallbackBean;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class ShareInfoManager {
    /**
     * These values are sent as the "shareitem" query parameter and pick what kind of item the
     * server records as shared.
     */
    private static final String TYPE_SHARE_CREDITCARD = "creditcard";
    private static final String TYPE_SHARE_THREAD = "thread";
    private static final String TYPE_SHARE_ARTICLE = "article";
    /**
     * These channel values become the utm_source parameter; TOPIC also switches shareLink to the
     * collection URL form.
     */
    private static final String WEIBO = "weibo";
    private static final String QQ_ZONE = "qq_zone";
    private static final String QQ_FRIEND = "qq_friend";
    private static final String WECHAT_FRIEND = "wechat_friend";
    private static final String WECHAT_MOMENTS = "wechat_moments";
    private static final String COPYLINK = "copylink";
    private static final String TOPIC = "topic";
    /**
     * The field is volatile so a thread that skips the lock in getInstance still sees a fully
     * constructed object.
     */
    private volatile static ShareInfoManager instance;


    private ShareInfoManager() {
    }

    public static ShareInfoManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (ShareInfoManager.class) {
                if (instance == null) {
                    instance = new ShareInfoManager();
                }
            }
        }
        return instance;

    }

    /**
     * isArticle picks "article" or "thread" as shareitem. When the user is not logged in it
     * returns without a request or any callback, so callers get no signal either way.
     */
    public void share(boolean isArticle, String sid) {
        if (!UserManager.isLogin()) {
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=" +
                "users&version=6&type=newshare&loadCache=false&sharesubmit=submit");
        params.addQueryStringParameter("shareitem", isArticle ? TYPE_SHARE_ARTICLE : TYPE_SHARE_THREAD);
        params.addQueryStringParameter("sid", sid);
        // The formhash goes into both the query string and the POST body.
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        params.addBodyParameter("formhash", UserManager.getFormhash());
        // parseNetworkResponse turns the raw reply into a ShareCallbackBean before flySuccess
        // receives it.
        XutilsHttp.Post(params, new Callback<ShareCallbackBean>() {
            @Override
            public void flySuccess(ShareCallbackBean shareCallbackBean) {
                // An empty or null toast message means the user sees nothing and no TagEvent is
                // posted.
                if (!TextUtils.isEmpty(shareCallbackBean.getToastMsg())) {
                    ToastUtils.showToast(shareCallbackBean.getToastMsg());
                    EventBus.getDefault().post(new TagEvent(90));
                }
            }

            @Override
            public ShareCallbackBean parseNetworkResponse(String response) {
                return JSON.parseObject(response, ShareCallbackBean.class);
            }
        });

    }

    /**
     * Package-private variant for credit cards: the same endpoint with shareitem "creditcard". It
     * sends formhash only in the query string and parses the JSON itself inside flySuccess.
     */
    void shareCard(String id) {
        if (!UserManager.isLogin()) {
            return;
        }
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=" +
                "users&version=6&type=newshare&loadCache=false&sharesubmit=submit");
        params.addQueryStringParameter("shareitem", TYPE_SHARE_CREDITCARD);
        params.addQueryStringParameter("sid", id);
        params.addQueryStringParameter("formhash", UserManager.getFormhash());
        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                ShareCallbackBean shareCallbackBean = JSON.parseObject(result, ShareCallbackBean.class);
                if (!TextUtils.isEmpty(shareCallbackBean.getToastMsg())) {
                    ToastUtils.showToast(shareCallbackBean.getToastMsg());
                    EventBus.getDefault().post(new TagEvent(90));
                }
            }
        });

    }

    public String getShareUrl(String id, boolean isARticle, SHARE_MEDIA platform) {
        String channel;
        // Any platform not listed falls back to qq_friend. TENCENT maps to topic, which makes
        // shareLink build a collection link instead.
        switch (platform) {
            case QQ:
                channel = QQ_FRIEND;
                break;
            case QZONE:
                channel = QQ_ZONE;
                break;
            case WEIXIN:
                channel = WECHAT_FRIEND;
                break;
            case WEIXIN_CIRCLE:
                channel = WECHAT_MOMENTS;
                break;
            case SINA:
                channel = WEIBO;
                break;
            case LINE:
                channel = COPYLINK;
                break;
            case TENCENT:
                channel = TOPIC;
                break;
            default:
                channel = QQ_FRIEND;
                break;


        }
        return shareLink(id,isARticle,channel);
    }

    /**
     * Example: tid "123", isArticle true, channel "weibo", uid "5" gives
     * domain/a-123-1.html?utm_content=article&utm_term=123&utm_medium=share_android&utm_source=weibo&fromuid=5.
     * A thread gives t-123-1-1.html with utm_content=thread instead.
     */
    public String shareLink(String tid, boolean isArticle, String channel) {
        String domain = HttpUrlUtils.HttpRequest.getShareDomain();
        StringBuilder shareUrl = new StringBuilder();
        // The topic form is domain/forum.php?mod=collection&action=view&ctid=123, with no utm or
        // fromuid parameters.
        if (TextUtils.equals(channel, TOPIC)) {
            shareUrl.append(domain + "/forum.php?mod=collection&action=view&ctid=").append(tid);
        } else {
            shareUrl.append(domain + "/");
            if (isArticle) {
                shareUrl.append("a-").append(tid).append("-").append(1).append(".html").append("?")
                        .append("utm_content=article").append("&utm_term=").append(tid);
            } else {
                shareUrl.append("t-").append(tid).append("-").append(1).append("-").append(1).append(".html").append("?")
                        .append("utm_content=thread").append("&utm_term=").append(tid);
            }
            shareUrl.append("&").append("utm_medium=share_android")
                    .append("&").append("utm_source=").append(channel);
            String uid = UserManager.userUid();
            // fromuid is added only when a uid is present, so a logged-out share link carries no
            // user id.
            if (!TextUtils.isEmpty(uid)) {
                shareUrl.append("&").append("fromuid=").append(uid);
            }
            return shareUrl.toString();

        }
        return shareUrl.toString();
    }

    /**
     * Every added parameter starts with "&", so shareUrl is expected to already have a query
     * string. Here LINE and every unlisted platform, TENCENT included, map to copylink rather than
     * qq_friend.
     */
    public String shareCardLink(String shareUrl, SHARE_MEDIA platform) {
        StringBuilder shareBuilder = new StringBuilder();
        String channel;
        switch (platform) {
            case QQ:
                channel = QQ_FRIEND;
                break;
            case QZONE:
                channel = QQ_ZONE;
                break;
            case WEIXIN:
                channel = WECHAT_FRIEND;
                break;
            case WEIXIN_CIRCLE:
                channel = WECHAT_MOMENTS;
                break;
            case SINA:
                channel = WEIBO;
                break;
            case LINE:
            default:
                channel = COPYLINK;
                break;
        }
        // utm_term is the literal text "sid", not the card id.
        shareBuilder.append(shareUrl).append("&utm_medium=share_android")
                .append("&utm_source=").append(channel)
                .append("&utm_content=creditcard")
                .append("&utm_term=sid");
        // Unlike shareLink, fromuid is always appended, with the uid passed through
        // StringTools.emptyFlase first.
        shareBuilder
                .append("&")
                .append("fromuid=")
                .append(StringTools.emptyFlase(UserManager.userUid()));
        return shareBuilder.toString();

    }

}
