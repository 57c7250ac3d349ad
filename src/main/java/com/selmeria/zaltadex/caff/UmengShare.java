/*
 * Extends the share-content builder with the legacy Umeng social controller: the setShare methods
 * fill in post content through setSharePost, and openShare then shows the panel for that
 * controller. The panel needs an Activity, so it opens only when the context given at construction
 * is one.
 */
package com.selmeria.zaltadex.caff;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 旧版分享面板：在 tools.UmengShare(分享内容)之上加友盟旧版分享控制器与直播、邀请好友的分享内容
 */
public class UmengShare extends com.selmeria.zaltadex.tools.UmengShare {

    private static final String DESCRIPTOR = "com.umeng.share";

    private final Context context;

    public UmengShare(Context context) {
        this.context = context;
    }

    public UMSocialService getController() {
        // Looked up by the fixed DESCRIPTOR on every call rather than held in a field.
        return UMServiceFactory.getUMSocialService(DESCRIPTOR);
    }

    /**
     * 分享一条直播
     */
    public void setShareZhibo(String userName, String tags, String feedId) {
        // The link is the share domain followed by /live-, the feed id and .html, e.g. feed 42
        // gives /live-42.html.
        setSharePost(userName + "的直播", tags, com.selmeria.zaltadex.constant.HttpUrlUtils.HttpRequest.getShareDomain() + "/live-" + feedId + ".html");
    }

    /**
     * 邀请好友
     */
    public void setShareFriends() {
        setSharePost("飞客", "我在飞客发现了很多不错的旅行经验，一起来看看吧！", "");
    }

    /**
     * 打开分享面板；fromBottom 为 false 时居中显示(由分享 SDK 决定)
     */
    public void openShare(boolean fromBottom) {
        // With a non-Activity context nothing is shown and no error is raised.
        if (context instanceof Activity) {
            getController().openShare((Activity) context, null);
        }
    }
}
