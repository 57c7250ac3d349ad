/*
 * Turns a push-notification click, given as a type string and a key, into a single activity
 * launch. click and clickHome switch on the type to choose a target screen and the extra name for
 * the key. Most cases hand off to intentActivity, which checks Tools.isBackground: in the
 * background it opens StartupPageActivity with the key under "key", and otherwise it opens the
 * chosen target. Each intent built here carries the type and bundle_push_jump=true. click routes
 * to distinct screens, while clickHome sends every foreground case except app_upgrade to
 * HomeActivity.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.content.Intent;

import com.selmeria.zaltadex.ui.HomeActivity;
import com.selmeria.zaltadex.ui.StartupPageActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.MessageCenterActivity;
import com.selmeria.zaltadex.ui.activity.messagecenter.RemindActivity;
import com.selmeria.zaltadex.ui.activity.thread.NormalThreadActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicDetailsNewActivity;
import com.selmeria.zaltadex.ui.activity.thread.TopicWeeklyActivity;
import com.selmeria.zaltadex.ui.activity.user.MemberCenterActivity;
import com.selmeria.zaltadex.ui.activity.web.SystemWebActivity;
import com.selmeria.zaltadex.utils.tools.IntentTools;
import com.selmeria.zaltadex.utils.tools.Tools;

public class NotifcationClickUrlUtil {

    /**
     * Values matched against the type argument. notice, map, dynamic, newflyer, tab_mine and task
     * have no case in click, so they reach its default branch and open HomeActivity with the key
     * under "key".
     */
    public static final String notice = "notice";
    public static final String thread = "thread";
    public static final String collection = "collection";
    public static final String activity = "activity";
    public static final String announcement = "announcement";
    public static final String remind = "remind";
    public static final String app_upgrade = "app_upgrade";
    public static final String PM = "PM";
    public static final String AD = "AD";
    public static final String newsInfo = "newsInfo";
    public static final String map = "map";
    public static final String dynamic = "dynamic";
    public static final String member = "member";
    public static final String newflyer = "newflyer";
    public static final String tab_mine = "tab_mine";
    public static final String task = "task";

    /**
     * @param context
     * @param type    类型,action
     * @param key     跳转参数
     */
    public static void click(Context context, String type, String key) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Example: click(ctx, "thread", "123") in the foreground opens NormalThreadActivity with
        // tid=123; in the background it opens StartupPageActivity with key=123 instead.
        switch (type) {
            case thread:
                intentActivity(context, type, "tid", key, NormalThreadActivity.class);
                break;
            case activity:
                // Built inline but follows the same background/foreground split as intentActivity:
                // the foreground goes to TopicWeeklyActivity with the key under "ctid".
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("bundle_push_jump", true);
                if (Tools.isBackground(context)) {
                    intent.setClass(context, StartupPageActivity.class);
                    intent.putExtra("key", key);
                } else {
                    intent.setClass(context, TopicWeeklyActivity.class);
                    intent.putExtra("ctid", key);
                }
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case remind:
            case announcement:
                // remind and announcement share one route, and the target receives the original
                // type so it can tell them apart.
                intentActivity(context, type, "key", key, RemindActivity.class);
                break;
            case app_upgrade:
                //市场下载
                if (IntentTools.isAppInstalled(context, "com.tencent.android.qqdownloader")) {
                    IntentTools.toTencentDownloaderAPP(context, "com.tencent.android.qqdownloader");
                } else {
                    IntentTools.openAppStore(context);
                }
                break;
            case newsInfo:
                // Reuses NormalThreadActivity but passes the key as "aid" rather than "tid", so
                // that screen tells articles from threads by the extra name.
                intentActivity(context, type, "aid", key, NormalThreadActivity.class);
                break;
            case AD:
                // The URL is rewritten before the background check, so StartupPageActivity also
                // receives the token-added URL under "key".
                intentActivity(context, type, "url", WebViewUtils.addTokenFromAppUrl(key), SystemWebActivity.class);
                break;
            case collection:
                intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("bundle_push_jump", true);
                if (Tools.isBackground(context)) {
                    intent.setClass(context, StartupPageActivity.class);
                    intent.putExtra("key", key);
                } else {
                    intent.setClass(context, TopicDetailsNewActivity.class);
                    intent.putExtra("ctid", key);
                }
                // Unlike the activity case, both branches here also get push=true.
                intent.putExtra("push", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case member:
                intentActivity(context, type, "key", key, MemberCenterActivity.class);
                break;
            case PM:
                // The PM intent is pre-filled with userid and status=false, and the six-argument
                // intentActivity keeps these extras in both the background and foreground
                // branches.
                Intent pmIntent = new Intent();
                pmIntent.putExtra("userid", key);
                pmIntent.putExtra("status", false);
                intentActivity(context, type, "key", key, pmIntent, MessageCenterActivity.class);
                break;
            default:
                // Any type without a case, including one not listed in the constants, lands on
                // HomeActivity.
                intentActivity(context, type, "key", key, HomeActivity.class);
                break;
        }
    }


    /**
     * @param context
     * @param type    类型,action
     * @param key     跳转参数
     */
    public static void clickHome(Context context, String type, String key) {
        // Mirrors click, but every foreground target is HomeActivity. remind, announcement and
        // member have no case here and reach the default branch. Cases routed through
        // intentActivity still go to StartupPageActivity when the app is in the background.
        switch (type) {
            case thread:
                // HomeActivity receives the thread id as "tid" and can pick the screen from
                // "type".
                intentActivity(context, type, "tid", key, HomeActivity.class);
                break;
            case activity:
                Intent intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("bundle_push_jump", true);
                if (Tools.isBackground(context)) {
                    // Both branches open HomeActivity, so the app state only changes whether the
                    // key arrives as "key" or "ctid".
                    intent.setClass(context, HomeActivity.class);
                    intent.putExtra("key", key);
                } else {
                    intent.setClass(context, HomeActivity.class);
                    intent.putExtra("ctid", key);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case app_upgrade:
                //市场下载
                if (IntentTools.isAppInstalled(context, "com.tencent.android.qqdownloader")) {
                    IntentTools.toTencentDownloaderAPP(context, "com.tencent.android.qqdownloader");
                } else {
                    IntentTools.openAppStore(context);
                }
                break;
            case newsInfo:
                intentActivity(context, type, "aid", key, HomeActivity.class);
                break;
            case AD:
                // HomeActivity receives the token-added URL as "url".
                intentActivity(context, type, "url", WebViewUtils.addTokenFromAppUrl(key), HomeActivity.class);
                break;
            case collection:
                intent = new Intent();
                intent.putExtra("type", type);
                intent.putExtra("bundle_push_jump", true);
                if (Tools.isBackground(context)) {
                    intent.setClass(context, HomeActivity.class);
                    intent.putExtra("key", key);
                } else {
                    intent.setClass(context, HomeActivity.class);
                    intent.putExtra("ctid", key);
                }
                intent.putExtra("push", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case PM:
                Intent pmIntent = new Intent();
                pmIntent.putExtra("userid", key);
                pmIntent.putExtra("status", false);
                // The userid and status extras ride along to HomeActivity.
                intentActivity(context, type, "key", key, pmIntent, HomeActivity.class);
                break;
            default:
                intentActivity(context, type, "key", key, HomeActivity.class);
                break;
        }
    }

    /**
     * Common launcher: the foreground opens cls with key under the name extraName, and the background
     * opens the startup page with key under "key".
     */
    private static <T> void intentActivity(Context context, String type, String
            extraName, String key, Class<T> cls) {
        // A fresh intent is built per call, so extras from earlier clicks cannot leak in.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("bundle_push_jump", true);
        if (Tools.isBackground(context)) {
            intent.setClass(context, StartupPageActivity.class);
            intent.putExtra("key", key);
        } else {
            intent.setClass(context, cls);
            intent.putExtra(extraName, key);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Mutates and launches the caller's intent. Extras the caller already put on it survive, and
     * an existing "type" or "key" value would be overwritten.
     */
    private static <T> void intentActivity(Context context, String type, String
            extraName, String key, Intent intent, Class<T> cls) {
        intent.putExtra("type", type);
        intent.putExtra("bundle_push_jump", true);
        if (Tools.isBackground(context)) {
            intent.setClass(context, StartupPageActivity.class);
            intent.putExtra("key", key);
        } else {
            intent.setClass(context, cls);
            intent.putExtra(extraName, key);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
