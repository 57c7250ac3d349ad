/*
 * Intercepts links clicked in the app's web pages and, when a link matches a known pattern, opens
 * the matching native screen instead of loading the page. interceptionUrl is the entry point. It
 * tests the link against an ordered chain of substring and prefix checks, pulls identifiers out
 * with DataUtils.getUrlParam, Uri or plain string splits, packs them into a Bundle and starts the
 * screen through jumpActivity or jumpActivityFinish. The first check that claims the link returns
 * true, and no later check runs. A few branches pass data through static fields on the target
 * activity rather than the Bundle, so those fields are set just before the launch.
 */
package com.selmeria.zaltadex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selmeria.zaltadex.callback.JsonAnalysis;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.constant.IntentBundleKey;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.manager.ForumDataManager;
import com.selmeria.zaltadex.manager.UmengShareManager;
import com.selmeria.zaltadex.manager.UserInfoManager;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.model.ListThreadType;
import com.selmeria.zaltadex.model.TagEvent;
import com.selmeria.zaltadex.model.entity.ChoosePlateBean;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.MyFavoriteBean;
import com.selmeria.zaltadex.model.entity.ThreadTagBean;
import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.ShareWebWindowActivity;
import com.selmeria.zaltadex.ui.activity.card.CardRollActivity;
import com.selmeria.zaltadex.ui.activity.live.LiveRoomListActivity;
import com.selmeria.zaltadex.ui.activity.login.LoginVideoActivity;
import com.selmeria.zaltadex.ui.activity.map.BaiduMapActivity;
import com.selmeria.zaltadex.ui.activity.myinfo.TaskDetailsActivity;
import com.selmeria.zaltadex.ui.activity.share.ShareActivity;
import com.selmeria.zaltadex.ui.activity.system.AppLogoSettingActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommentThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunityPlateActivity;
import com.selmeria.zaltadex.ui.activity.thread.CommunitySubActivity;
import com.selmeria.zaltadex.ui.activity.thread.ExerciseActivity;
import com.selmeria.zaltadex.ui.activity.thread.HotelInfoDetailsActivity;
import com.selmeria.zaltadex.ui.activity.thread.ImageThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NewVideoThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.ThreadTagActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.user.FlyerDoingsActivity;
import com.selmeria.zaltadex.ui.activity.user.FriendsActivity;
import com.selmeria.zaltadex.ui.activity.user.CompleteTaskActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberCenterActivity;
import com.selmeria.zaltadex.ui.activity.user.UserDatumActvity;
import com.selmeria.zaltadex.ui.activity.user.XunzhangActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.ui.activity.writethread.AdvancedPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.FastPostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.GoodPricePostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.HotelUploadPictureActivity;
import com.selmeria.zaltadex.ui.activity.writethread.ReplyPostsActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPlatePostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TabPostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.TemplatePostThreadActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VideoPostActivity;
import com.selmeria.zaltadex.ui.activity.writethread.VotePostThreadActivity;
import com.selmeria.zaltadex.ui.hotel.HotelBrandActivity;
import com.selmeria.zaltadex.utils.tools.StringTools;
import com.tencent.qcloud.ugckit.TCVideoInfo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * webview 网址拦截，跳转到原生窗口
 */
public class WebUrlInterceptionUtils {
    /**
     * Each pattern below is matched with String.contains against the whole link, so it only has to
     * appear somewhere in it. Several patterns overlap, which makes the order of the checks in
     * interceptionUrl significant.
     */
    private static final String url_sign = "/sign.php"; //签到任务
    private static final String url_user_space = "/space"; //用户个人中心
    private static final String url_user_space_query = "mod=space&uid="; //用户个人中心
    private static final String url_medal = "/home.php?mod=medal";  //勋章
    private static final String url_user_task = "/home.php?mod=task"; //用户详情任务
    private static final String url_task_id = "do=view&id="; //任务详情
    private static final String url_finish = "u.forum-site.example/home";  //关闭
    private static final String url_follower = "/home.php?mod=follow&do=follower"; //关注
    private static final String url_card_roll_pc = "/uc-6-1"; //卡包
    private static final String url_card_roll_h5 = "/plugin.php?id=it618_scoremall:wap&pagetype=quan&mobile=2"; //卡包
    private static final String url_hot = "/forum.php?mod=forumdisplay&fid=all&filter=heat&orderby=dateline&sum=all";//晒靓照 热门
    private static final String url_event = "/event.php"; //   热门脚印
    private static final String onexin_tags = "id=onexin_tags&tagid=";  //常用攻略
    /**
     * This prefix also contains downLoad ("/app"), so the answer branch has to stay ahead of the
     * live-room branch, which would otherwise see these links first.
     */
    private static final String ANSWER_URL = "/app?topicid="; //钞票专属
    private static final String url_view_thread = "/forum.php?mod=viewthread"; //flyer 帖子
    /**
     * This is also a substring of url_follower and url_dynamic_hot. The follower check runs
     * earlier in interceptionUrl, so follower links never reach the dynamic branch.
     */
    private static final String url_dynamic = "home.php?mod=follow";  //动态
    private static final String url_redirect = "/forum.php?mod=redirect"; //flyer 跳转
    private static final String url_friend_add = "/home.php?mod=spacecp&ac=friend&op=add&"; //flyer home 用户详情
    private static final String url_user_short = "/s-uid-";
    private static final String url_article = ".forum-site.example/article";  // flyer 资讯详情
    private static final String url_article_short = ".forum-site.example/a-";
    private static final String url_forum_display = ".forum-site.example/forum.php?mod=forumdisplay"; // flyer 专题详情
    private static final String url_thread = "/thread";   //专题 更多帖子
    private static final String url_thread_short = "/t-";   //专题 更多帖子 flyer
    private static final String url_gonglue = "/forum.php?mod=forumdisplay&sum=all&fid=all&catid=124"; //flyer 更多攻略
    private static final String url_report = "/forum.php?mod=forumdisplay&fid=all&catid=319";//flyer 每日日报
    private static final String url_forum_short = ".forum-site.example/forum-";
    private static final String url_medal_content = "mod=medal&action=content";  //发帖有奖----钞票勋章
    private static final String url_medal_hotel = "mod=medal&action=hotel"; //常住达人---酒店勋章
    private static final String url_medal_airline = "mod=medal&action=airline"; //搭机1w---航菌勋章
    private static final String url_post_thread = "/forum.php?mod=misc&action=nav"; //排版导航
    private static final String url_collection = "forum.php?mod=collection&action=view&ctid="; //专题详情
    private static final String url_portal_article = "forum-site.example/portal.php?mod=view&aid="; //资讯详情
    private static final String good_price = "/forum-goodprice"; //捡漏专区
    private static final String url_dynamic_hot = "/home.php?mod=follow&view=other"; //好友热门
    private static final String feimi_task = "forum-site.example/appfemiactivitypage";
    /**
     * These are query markers a page adds to a link to choose how the app handles it: a native
     * page, the system browser, an external app or a mini program.
     */
    private static final String NATIVE_JUMP = "flyermodule=native";
    private static final String browser_link = "flyermodule=browser";//本地浏览器打开

    private static final String external_link = "flyermodule=applink";//本地浏览器打开
    private static final String live_replay = "livetype=replay";
    private static final String wechat_program = "flyermodule=miniprograme";
    private static final String live = "livetype=live";
    private static final String thread_video = "threadType=videoThread";
    private static final String thread_sign = "threadType=signThread";
    /**
     * isNotShareUrl compares this value after the scheme has been removed from the link, so it
     * carries no scheme itself.
     */
    public static final String NOT_SHARE_URL = "www.forum-site.example/gourl-2457";

    private static final String forum = "/forum.php";
    private static final String url_front = "mi.forum-site.example/front/views/html/index.html";
    private final static String url_forget_password = "password/bind/resettest";
    private static final String downLoad = "/app";
    private static final String newThread_post = "mod=post&action=newthread";
    private static final String post_type = "postType";
    private static final String flyername = "flyername";
    private static final String flyerpath = "flyerpath";

    /**
     * 是不是分享链接
     *
     * @param link
     * @return
     */
    public static boolean isNotShareUrl(String link) {
        boolean flag = false;
        if (StringTools.isExist(link)) {
            link = link.replace("https://", "");
            link = link.replace("http://", "");
            link = link.trim();
            if (link.contains(NOT_SHARE_URL)) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 扫码登陆页面
     *
     * @param link
     * @return
     */
    public static String getScanWebLoginCode(String link) {
        // The code comes back only for links from the scan hosts whose text has both mod=click and
        // do=scan. Any other link, or an empty webcode, yields an empty string rather than null.
        String code = "";
        if (!isFlyerHtmlByScan(link)) {
            return code;
        }
        if (link.contains("mod=click") && link.contains("do=scan")) {
            String gourl = DataUtils.getUrlParam(link, "webcode");
            if (!TextUtils.isEmpty(gourl)) {
                code = gourl;
            }
        }
        return code;
    }

    /**
     * 是不是蜂首扫码的
     *
     * @param link
     * @return
     */
    public static boolean isFlyerHtmlByScan(String link) {
        // This matches against a fixed set of host markers, unlike isFlyerHtml, which follows the
        // configured host. Input rejected by StringTools.isExist yields false.
        boolean flag = false;
        if (StringTools.isExist(link)) {
            if (link.contains("www.forum-site.example") || link.contains("203.0.113.10") || link.contains("https://www.forum-site-cn.example")) {
                flag = true;
            }
        }
        return flag;
    }

    //蜂首web
    public static boolean isFlyerHtml(String link) {
        // The comparison uses whatever HttpUrlUtils.HttpRequest.getNewHostPath() returns at call
        // time, so the result follows the configured host.
        boolean flag = false;
        if (StringTools.isExist(link)) {
            if (link.contains(HttpUrlUtils.HttpRequest.getNewHostPath())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 蜂首窗口网页连接拦截
     *
     * @param mContext
     * @param url
     * @param pageTitle
     * @return true  本界面拦截成功 false 另开新界面打开
     */
    public static boolean interceptionUrl(Activity mContext, String url, String pageTitle) {
        // Without an activity nothing can be launched, so a missing context or an empty link is
        // left to the caller.
        if (mContext == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Brand links carry the brand in the brandid parameter, and the target screen reads it
        // under the key "brand_id".
        if (url.contains("module=brand") && url.contains("brandid=")) {
            String brand_id = DataUtils.getUrlParam(url, "brandid");
            Bundle bundle = new Bundle();
            bundle.putString("brand_id", brand_id);
            jumpActivity(mContext, HotelBrandActivity.class, bundle);
            return true;
        }

        // Hotel links need both markers. The hotelid value is handed to HotelInfoDetailsActivity
        // as "hotelId".
        if ((url.contains("module=hyatt_brand")) && url.contains("hotelid=")) {
            String hotelid = DataUtils.getUrlParam(url, "hotelid");
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelid);
            jumpActivity(mContext, HotelInfoDetailsActivity.class, bundle);
            return true;
        }

        // Every link carrying the native marker is consumed here. Only flyerpage=appicon opens a
        // screen and closes this one; any other page value launches nothing but still returns
        // true.
        if (url.contains(NATIVE_JUMP)) {
            String flyerpage = DataUtils.getUrlParam(url, "flyerpage");
            if (TextUtils.equals(flyerpage, "appicon")) {
                mContext.startActivity(new Intent(mContext, AppLogoSettingActivity.class));
                mContext.finish();
                return true;
            }
            return true;
        }

        // Links in the app's own scheme are parsed into a Uri and dispatched by path. The Intent
        // carries the whole Uri as data, so the target screen reads its own parameters from it.
        if (url.startsWith("ixvovia://")) {
            Intent intent = new Intent();
            // Uri parsing needs valid percent escapes, so a percent sign not followed by two hex
            // digits is escaped. For example, "50%off" becomes "50%25off", while "%20" stays as it
            // is.
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String path = uri.getPath();
            String avatar = uri.getQueryParameter("avatar");
            if (TextUtils.equals("/module/share", path)) {
                // A share link with an avatar parameter opens the web-window share screen. This
                // branch returns false although it has started that screen, unlike the other
                // branches of this block.
                if (avatar != null) {
                    intent.setClass(mContext, ShareWebWindowActivity.class);
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    return false;
                }
                intent.setClass(mContext, ShareActivity.class);
                mContext.startActivity(intent);
            } else if (TextUtils.equals("/profile/map", path)) {
                intent.setClass(mContext, BaiduMapActivity.class);
                mContext.startActivity(intent);
            } else {
                // For any other path the Intent has only data and flags, so the system picks the
                // handler for the link, and the current page is then closed.
                mContext.startActivity(intent);
                mContext.finish();
            }
            return true;
        }

        if (url.contains(ANSWER_URL)) {
            // Only the topicid value is kept; the link is rebuilt as the question-view page.
            // Logged-in users get it in SystemWebActivity and the current page closes. Otherwise
            // it is handed to the login screen as its "url" extra.
            String answerId = DataUtils.getUrlParam(url, "topicid");
            url = "https://www.forum-site.example/plugin.php?id=nds_up_ques&action=viewques&topicid=" + answerId;
            if (!UserManager.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                jumpActivity(mContext, LoginVideoActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                jumpActivityFinish(mContext, SystemWebActivity.class, bundle);
            }
            return true;
        }

        if (url.contains(wechat_program)) {
            // The mini-program name and path come from the flyername and flyerpath parameters. The
            // link without the marker is passed along as well.
            String Oname = DataUtils.getUrlParam(url, flyername);

            String page = DataUtils.getUrlParam(url, flyerpath);

            UmengShareManager.gotoWechatProgram(mContext, Oname, page, url.replace(wechat_program, ""));

            return true;
        }

        if (url.contains(external_link) || url.contains(browser_link)) {
            // ACTION_VIEW lets the system choose the app. If the launch throws, the error is
            // printed, finish is skipped and the link still counts as handled.
            try {
                Uri uri = Uri.parse(url);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                mContext.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (url.contains(downLoad)) {
            // Only "/app" links with a live marker are handled here; the rest fall through to the
            // later checks.
            if ((url.contains(live_replay) || url.contains(live))) {  //直播
                boolean isThisLive = false;
                // "livetype=replay" does not contain "livetype=live", so the two markers are
                // exclusive. A live link sends roomid with status true; a replay link sends
                // playurl with status false.
                if (url.contains(live)) {
                    isThisLive = true;
                }
                Bundle bundle = new Bundle();
                if (isThisLive) {
                    bundle.putString("id", DataUtils.getUrlParam(url, "roomid"));
                } else {
                    bundle.putString("live_url", DataUtils.getUrlParam(url, "playurl"));
                }
                bundle.putBoolean("status", isThisLive);
                jumpActivity(mContext, LiveRoomListActivity.class, bundle);
                return true;
            }
        }

        if (url.contains(newThread_post) && url.contains(post_type)) {
            // A logged-out user gets a login dialog whose confirm action posts TagEvent 157 and
            // opens the login screen. The link is consumed whether or not the user confirms.
            if (!UserManager.isLogin()) {
                DialogUtils.showLoginDialog(mContext, () -> {   //类型 跳转去登陆
                    EventBus.getDefault().post(new TagEvent(157));
                    Intent intent = new Intent(mContext, LoginVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }, null);
                return true;
            }
            String postType = DataUtils.getUrlParam(url, post_type);

            // A posting link with an empty postType goes back to the web view.
            if (TextUtils.isEmpty(postType)) {
                return false;
            }

            String fid = DataUtils.getUrlParam(url, "fid");

            String typeid = DataUtils.getUrlParam(url, "typeid");

            // The board is looked up by fid. When no board is found, the editor starts without a
            // ChoosePlateKey extra.
            CommunityBean communityBean = ForumDataManager.getInstance().getCommunityBeanByFid2(fid);

            Bundle bundle = new Bundle();
            if (communityBean != null) {
                bundle.putSerializable("ChoosePlateKey", new ChoosePlateBean(communityBean.getFid(), fid, "", communityBean.getName(), "", "", typeid));
            }
            // postType 14 opens the same fast editor as 1, adding from_type only when fid is
            // "433".
            if (TextUtils.equals(postType, "14")) {

                if (TextUtils.equals(fid, "433")) {
                    bundle.putString("from_type", "from_ua_activity");
                }
                jumpActivity(mContext, FastPostThreadActivity.class, bundle);
                return true;
            }

            // Template types 30 to 35 pass their own number on as bundle_template_type. A postType
            // outside the listed cases launches nothing but still returns true.
            switch (postType) {
                case "1":
                    jumpActivity(mContext, FastPostThreadActivity.class, bundle);
                    break;
                case "2":
                    jumpActivity(mContext, AdvancedPostThreadActivity.class, bundle);
                    break;
                case "3":
                    jumpActivity(mContext, TabPlatePostActivity.class, bundle);
                    break;
                case "4":
                    jumpActivity(mContext, VotePostThreadActivity.class, bundle);
                    break;
                case "5":
                    jumpActivity(mContext, GoodPricePostActivity.class, bundle);
                    break;
                case "12":
                    jumpActivity(mContext, VideoPostActivity.class, bundle);
                    break;
                case "13":
                    bundle.putString("type", "video");
                    jumpActivity(mContext, HotelUploadPictureActivity.class, bundle);
                    break;
                case "30":
                    bundle.putInt("bundle_template_type", 30);
                    jumpActivity(mContext, TemplatePostThreadActivity.class, bundle);
                    break;
                case "31":
                    bundle.putInt("bundle_template_type", 31);
                    jumpActivity(mContext, TemplatePostThreadActivity.class, bundle);
                    break;
                case "32":
                    bundle.putInt("bundle_template_type", 32);
                    jumpActivity(mContext, TemplatePostThreadActivity.class, bundle);
                    break;
                case "33":
                    bundle.putInt("bundle_template_type", 33);
                    jumpActivity(mContext, TemplatePostThreadActivity.class, bundle);
                    break;
                case "34":
                    bundle.putInt("bundle_template_type", 34);
                    jumpActivity(mContext, TemplatePostThreadActivity.class, bundle);
                    break;
                case "35":
                    bundle.putInt("bundle_template_type", 35);
                    jumpActivity(mContext, TemplatePostThreadActivity.class, bundle);
                    break;
            }
            return true;
        }
        if (url.contains(newThread_post)) { //快速回复
            // Newthread links without postType open the reply editor with posttype 0. fid is
            // parsed before typeid, so "fid=12" with no typeid gives fId 12 and typeId 0. A
            // missing or non-numeric fid keeps -1, and the link falls through.
            String fid = DataUtils.getUrlParam(url, "fid");
            String typeid = DataUtils.getUrlParam(url, "typeid");
            int fId = -1, typeId = 0;
            try {
                fId = Integer.valueOf(fid);
                typeId = Integer.valueOf(typeid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fId > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("posttype", 0);
                bundle.putInt("fid", fId);
                bundle.putInt("typeid", typeId);
                jumpActivity(mContext, ReplyPostsActivity.class, bundle);
                return true;
            }
        }

        if (url.contains(url_forget_password)) { //修改密码
            // Password-reset links open ReplyPostsActivity with posttype 4 and fid 73 instead of
            // loading a page.
            Bundle bundle = new Bundle();
            bundle.putInt("posttype", 4);
            bundle.putInt("fid", 73);
            jumpActivity(mContext, ReplyPostsActivity.class, bundle);
            return true;
        }

        // This branch needs an exact match. The link is rewritten by DataUtils.getFeimiUrl before
        // SystemWebActivity loads it, and the current page closes.
        if (TextUtils.equals(url, url_front)) {  //飞蜜
            Bundle bundle = new Bundle();
            bundle.putString("url", DataUtils.getFeimiUrl(url_front));
            jumpActivityFinish(mContext, SystemWebActivity.class, bundle);
            return true;
        }

        // The thread id is the text between the first and second hyphen anywhere in the link.
        // ".../thread-123-1-1.html" splits into four parts and gives "123", so any hyphen earlier
        // in the link shifts the id.
        if ((url.contains(url_thread) || url.contains(url_thread_short)) && url.split("-").length > 2) {   //帖子
            String tid = url.split("-")[1];
            if (url.contains(thread_video)) {
                String videoUrl = DataUtils.getUrlParam(url, "videourl");
                if (!TextUtils.isEmpty(videoUrl)) {
                    // Video threads hand the player a one-item list through the static
                    // NewVideoThreadActivity.mTCLiveInfoList. The list must be set before the
                    // launch, and list_pos 0 points at its only item. Without a videourl, the link
                    // drops to the sign and plain checks below.
                    List<TCVideoInfo> list = new ArrayList<>();
                    TCVideoInfo videoInfo = new TCVideoInfo();
                    videoInfo.playurl = videoUrl;
                    videoInfo.review_status = 1;
                    videoInfo.frontcover = "";
                    videoInfo.tid = tid;
                    videoInfo.msg = "";
                    list.add(videoInfo);
                    NewVideoThreadActivity.mTCLiveInfoList = list;
                    Bundle bundle = new Bundle();
                    bundle.putInt("list_pos", 0);
                    jumpActivityFinish(mContext, NewVideoThreadActivity.class, bundle);
                    return true;
                }
            }
            if (url.contains(thread_sign)) {
                // Sign threads pass a single ListThreadType (this tid, type 2) through the static
                // ImageThreadActivity.mListThread. This route keeps the current page open, unlike
                // the other thread routes.
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putInt("page", 1);
                bundle.putInt("type", 0);
                List<ListThreadType> listThreadTypes = new ArrayList<>();
                listThreadTypes.add(new ListThreadType(tid, 2));
                ImageThreadActivity.mListThread = listThreadTypes;
                jumpActivity(mContext, ImageThreadActivity.class, bundle);
                return true;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("tid", tid);
                jumpActivityFinish(mContext, NormalThreadActivity.class, bundle);
                return true;
            }
        }

        if (url.contains(url_view_thread)) {  //帖子
            // Routing matches the branch above, but tid comes from the query string. A link
            // without tid skips this whole block.
            String tid = DataUtils.getUrlParam(url, "tid");
            if (!TextUtils.isEmpty(tid)) {
                if (url.contains(thread_video)) {
                    String videoUrl = DataUtils.getUrlParam(url, "videourl");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        List<TCVideoInfo> list = new ArrayList<>();
                        TCVideoInfo videoInfo = new TCVideoInfo();
                        videoInfo.playurl = videoUrl;
                        videoInfo.review_status = 1;
                        videoInfo.frontcover = "";
                        videoInfo.tid = tid;
                        videoInfo.msg = "";
                        list.add(videoInfo);
                        NewVideoThreadActivity.mTCLiveInfoList = list;
                        Bundle bundle = new Bundle();
                        bundle.putInt("list_pos", 0);
                        jumpActivityFinish(mContext, NewVideoThreadActivity.class, bundle);
                        return true;
                    }
                }

                if (url.contains(thread_sign)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putInt("page", 1);
                    bundle.putInt("type", 0);
                    List<ListThreadType> listThreadTypes = new ArrayList<>();
                    listThreadTypes.add(new ListThreadType(tid, 2));
                    ImageThreadActivity.mListThread = listThreadTypes;
                    jumpActivity(mContext, ImageThreadActivity.class, bundle);
                    return true;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", tid);
                    bundle.putString("webviewClickUrl", "webviewClickUrl");
                    // A numeric page parameter opens the comment view at that page. An anchor such
                    // as "#pid789" gives pid "789" because the four characters of "#pid" are
                    // skipped. A missing or non-numeric page makes Integer.valueOf throw, and the
                    // plain thread screen opens instead.
                    try {
                        int page = Integer.valueOf(DataUtils.getUrlParam(url, "page"));
                        int jumpPid = url.indexOf("#pid");
                        String pid = "";
                        if (jumpPid > 0) {
                            pid = url.substring(jumpPid + 4);
                        }
                        bundle.putInt("bundle_startpage", page);
                        bundle.putString("bundle_scroll_pid", pid);
                        jumpActivityFinish(mContext, CommentThreadActivity.class, bundle);
                        return true;
                    } catch (Exception e) {
                        jumpActivityFinish(mContext, NormalThreadActivity.class, bundle);
                        return true;
                    }
                }
            }
        }

        if (url.contains(url_friend_add)) {  //用户主页
            // The uid is taken by position as the fourth '&'-separated field.
            // ".../home.php?mod=spacecp&ac=friend&op=add&uid=5" gives "uid=5" and then "5". A link
            // with fewer fields falls through.
            String[] contents = url.split("&");
            if (contents.length >= 4) {
                String content = contents[3];
                String uid = content.replaceFirst("uid=", "");
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("activity", "SearchMemberActivity");
                jumpActivityFinish(mContext, UserDatumActvity.class, bundle);
                return true;
            }

        }
        if (url.contains(url_user_short)) {  //纯数字用户主页
            // The uid runs from just after "/s-uid-" to the next dot, so ".../s-uid-12345.html"
            // gives "12345". With no dot, substring throws and the exception is ignored, but url
            // has already been shortened for every later check.
            try {
                int position = url.indexOf(url_user_short) + url_user_short.length();
                url = url.substring(position);
                String content = url.substring(0, url.indexOf("."));
                Bundle bundle = new Bundle();
                bundle.putString("uid", content);
                bundle.putString("activity", "SearchMemberActivity");
                jumpActivityFinish(mContext, UserDatumActvity.class, bundle);
                return true;
            } catch (Exception ignored) {

            }
        }

        if (url.contains(url_article) || url.contains(url_article_short)) {  //资讯详情
            // The aid is the text between the first and second hyphen anywhere in the link, so a
            // hyphen before the id shifts it. A link with no hyphen falls through.
            String[] contents = url.split("-");
            if (contents.length >= 2) {
                String content = contents[1];
                Bundle bundle = new Bundle();
                bundle.putString("aid", content);
                bundle.putString("webviewClickUrl", "webviewClickUrl");
                jumpActivityFinish(mContext, NormalThreadActivity.class, bundle);
                return true;
            }
        }
        if (url.contains(url_collection)) {
            // Collection 185 is excluded and, like an empty ctid, falls through to the later
            // checks.
            String ctid = DataUtils.getUrlParam(url, "ctid");
            if (!TextUtils.isEmpty(ctid) && !TextUtils.equals(ctid, "185")) {
                Bundle bundle = new Bundle();
                bundle.putString("ctid", ctid);
                jumpActivity(mContext, TopicDetailsNewActivity.class, bundle);
                return true;
            }
        }

        if (url.contains(url_portal_article)) {  //资讯详情
            String aid = DataUtils.getUrlParam(url, "aid");
            if (!TextUtils.isEmpty(aid)) {
                Bundle bundle = new Bundle();
                bundle.putString("aid", aid);
                bundle.putString("webviewClickUrl", "webviewClickUrl");
                jumpActivityFinish(mContext, NormalThreadActivity.class, bundle);
                return true;
            }
        }

        // The tag screen uses the caller's page title as the tag name, with a fixed label when the
        // title is empty.
        if (url.contains(onexin_tags)) { // 标签
            String content = DataUtils.getUrlParam(url, "tagid");
            if (!TextUtils.isEmpty(content)) {
                Bundle bundle = new Bundle();
                ThreadTagBean threadTagBean = new ThreadTagBean();
                threadTagBean.setTagid(content);
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = "更多用卡攻略";
                }
                threadTagBean.setTagname(pageTitle);
                bundle.putSerializable("data", threadTagBean);
                jumpActivity(mContext, ThreadTagActivity.class, bundle);
                return true;
            }
        }

        if (url.contains(url_medal)) { // 勋章
            // Logged-out users are sent to HomeActivity and this page closes. Otherwise index is 0
            // by default, or 2, 3 or 4 for the content, hotel and airline medal links, checked in
            // that order.
            if (!UserManager.isLogin()) {
                jumpActivityFinish(mContext, HomeActivity.class, null);
                return true;
            }
            Bundle bundle = new Bundle();
            int index = 0;
            if (url.contains(url_medal_content)) {
                index = 2;
            } else if (url.contains(url_medal_hotel)) {
                index = 3;
            } else if (url.contains(url_medal_airline)) {
                index = 4;
            }
            bundle.putInt("index", index);
            jumpActivity(mContext, XunzhangActivity.class, bundle);
            return true;
        }

        if (url.contains(url_post_thread)) { // 排版导航
            jumpActivity(mContext, TabPostActivity.class, null);
            return true;
        }

        if (url.contains(url_event)) {
            jumpActivity(mContext, ExerciseActivity.class, null);
            return true;
        }

        // The sign-in request runs in the background; the link counts as handled before any reply
        // arrives.
        if (url.contains(url_sign)) { // 签到
            requestSignin(mContext);
            return true;
        }

        if (url.contains(url_follower)) { // 关注
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            jumpActivity(mContext, FriendsActivity.class, bundle);
            return true;
        }

        if (url.contains(url_user_task) && !(mContext instanceof CompleteTaskActivity)) { // 用户详情任务(任务网页界面里照常显示)
            // Task detail links read the id with Uri.getQueryParameter; a parse failure is printed
            // and the link is still consumed. Other task links go through getTaskData.
            if (url.contains(url_task_id)) {
                try {
                    Uri uri = Uri.parse(url);
                    String taskId = uri.getQueryParameter("id");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", taskId);
                    jumpActivity(mContext, TaskDetailsActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                getTaskData(mContext);
            }
            return true;
        }
        if (url.contains(url_card_roll_pc) || url.contains(url_card_roll_h5)) { //卡包
            jumpActivity(mContext, CardRollActivity.class, null);
            return true;
        }
        // This and the next few branches reopen HomeActivity with a numeric code extra and close
        // the current page.
        if (url.contains(url_hot)) { // 热门日志
            Bundle bundle = new Bundle();
            bundle.putInt("code", 14);
            jumpActivityFinish(mContext, HomeActivity.class, bundle);
            return true;
        }
        if (url.contains(url_report)) { // 每日日报
            Bundle bundle = new Bundle();
            bundle.putInt("code", 13);//  每日
            jumpActivityFinish(mContext, HomeActivity.class, bundle);
            return true;
        }
        if (url.contains(url_gonglue)) { // 攻略
            Bundle bundle = new Bundle();
            bundle.putInt("code", 11);//普通攻略
            jumpActivityFinish(mContext, HomeActivity.class, bundle);
            return true;
        }
        if (url.contains(url_dynamic)) { // 动态
            Bundle bundle = new Bundle();
            bundle.putInt("code", 18); //动态
            jumpActivityFinish(mContext, HomeActivity.class, bundle);
            return true;
        }
        // "/space" is broad, so a user link without a uid value falls through to the later checks.
        if (url.contains(url_user_space) || url.contains(url_user_space_query)) { // 用户主页
            String uid = DataUtils.getUrlParam(url, "uid");
            if (StringTools.isExist(uid)) {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                jumpActivity(mContext, UserDatumActvity.class, bundle);
                return true;
            }
        }

        if (url.contains(feimi_task)) { //任务
            jumpActivity(mContext, FlyerDoingsActivity.class, null);
            return true;
        }
        if (url.contains(good_price)) { //捡漏专区
            Bundle bundle = new Bundle();
            bundle.putInt("code", 50);
            jumpActivityFinish(mContext, HomeActivity.class, bundle);
            return true;
        }

        // By this point the earlier checks have claimed the hot, report and guide variants. Any
        // remaining link with fid "all" or no fid goes back to the web view.
        if (url.contains(url_forum_display) && !url.contains("collectionid=userrank")) {  //专题详情  不带collectionid=userrank
            try {
                Uri uri = Uri.parse(url);
                String fid = uri.getQueryParameter("fid");
                if (TextUtils.equals(fid, "all") || TextUtils.isEmpty(fid)) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putString(IntentBundleKey.BUNDLE_FID_2, fid);
                jumpActivityFinish(mContext, CommunitySubActivity.class, bundle);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (url.contains(url_forum_short)) {
            try {
                // The fid runs from after the forum marker to the next hyphen:
                // ".../forum-77-1.html" gives "77". With no hyphen, the exception is ignored and
                // url stays shortened for the final check.
                int position = url.indexOf(url_forum_short) + url_forum_short.length();
                url = url.substring(position);
                String fid = url.substring(0, url.indexOf("-"));
                Bundle bundle = new Bundle();
                bundle.putString(IntentBundleKey.BUNDLE_FID_2, fid);
                jumpActivityFinish(mContext, CommunitySubActivity.class, bundle);
                return true;
            } catch (Exception ignored) {

            }
        }

        // App and mobile markers are stripped in this order. "x/forum.php?mobile=2&fromapp=1"
        // becomes "x/forum.php?mobile=2" and then "x/forum.php", so it still ends with
        // "/forum.php".
        String connectUrl = url.replace("?fromapp=1", "").replace("&mobile=2", "").replace("&fromapp=1", "").replace("?mobile=2", "");
        if (connectUrl.endsWith(forum)) {
            List<MyFavoriteBean> follows = UserInfoManager.getInstance().getFavoriteList();
            Bundle bundle = new Bundle();
            // Logged-out users, or users with no followed boards, get id "19"; otherwise the
            // bundle stays empty. This reads follows.size() even before checking login.
            if (!UserManager.isLogin() || follows.size() == 0) {
                bundle.putString("id", "19");
            }
            jumpActivityFinish(mContext, CommunityPlateActivity.class, bundle);
            return true;

        }

        // No pattern claimed the link, so the caller keeps handling it.
        return false;
    }

    //任务列表
    public static void getTaskData(Activity activity) {
        // No task data is fetched. MemberCenterActivity opens and the calling page closes.
        jumpActivityFinish(activity, MemberCenterActivity.class, null);
    }

    //签到
    private static void requestSignin(final Activity activity) {
        // Only the success callback is overridden, so a failed request produces no event.
        final String url = "/plugin.php?id=k_misign:sign&operation=qiandao&from=insign&appcan=appcan&version=6";
        XutilsHttp.Get(new FlyRequestParams(url), new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // When StringTools.isExistTrue accepts the parsed issign value, TagEvent 27 with
                // isSign=true is posted on EventBus and a "sign_in" analytics event is logged.
                // Otherwise nothing happens.
                if (StringTools.isExistTrue(JsonAnalysis.jsonToSignin(result).getIssign())) {
                    TagEvent tag = new TagEvent(27);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSign", true);
                    tag.setBundle(bundle);
                    EventBus.getDefault().post(tag);
                    MobclickAgent.onEvent(activity, "sign_in");
                }
            }
        });
    }

    //跳转Activity
    public static void jumpActivity(Activity context, Class<?> nextActivity, Bundle bundle) {
        // The extras are copied only when a bundle is given. The caller stays open beneath the new
        // screen.
        Intent activityIntent = new Intent();
        activityIntent.setClass(context, nextActivity);
        if (bundle != null) {
            activityIntent.putExtras(bundle);
        }
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
    }

    //跳转Activity finish
    public static void jumpActivityFinish(Activity context, Class<?> nextActivity, Bundle bundle) {
        // Same launch as jumpActivity, but the caller is finished after startActivity, so Back
        // does not return to it.
        Intent activityIntent = new Intent();
        activityIntent.setClass(context, nextActivity);
        if (bundle != null) {
            activityIntent.putExtras(bundle);
        }
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activityIntent);
        context.finish();
    }


}
