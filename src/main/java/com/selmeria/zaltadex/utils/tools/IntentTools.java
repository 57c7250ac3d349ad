/*
 * Builds intents that open this app's page in a store app or place a phone call, and sends them
 * all through start. start adds a new-task flag for non-Activity contexts and swallows the
 * exceptions Android raises when no app can handle the intent or a permission is missing. Callers
 * get no result, so a failed launch goes unnoticed apart from the printed stack trace.
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents to app stores and the phone.
 */
public class IntentTools {

    /**
     * Package name of the store app used by the one-argument overload.
     */
    private static final String TENCENT_DOWNLOADER = "com.tencent.android.qqdownloader";

    public static boolean isAppInstalled(Context context, String packageName) {
        return ApplicationTools.isPkgInstalled(context, packageName);
    }

    /**
     * Opens this app's page in Tencent's app store.
     */
    public static void toTencentDownloaderAPP(Context context) {
        toTencentDownloaderAPP(context, TENCENT_DOWNLOADER);
    }

    /**
     * Opens this app's page in the store app of the given package.
     */
    public static void toTencentDownloaderAPP(Context context, String marketPackage) {
        Intent intent = marketIntent(context);
        // setPackage limits the intent to that one app; if it is not installed, the launch throws
        // ActivityNotFoundException, which start swallows, and nothing opens.
        intent.setPackage(marketPackage);
        start(context, intent);
    }

    /**
     * Opens this app's page in whatever store app handles market links.
     */
    public static void openAppStore(Context context) {
        start(context, marketIntent(context));
    }

    /**
     * Calls the number (needs CALL_PHONE).
     */
    public static void intentPhone(Context context, String phone) {
        // ACTION_CALL places the call directly. Without the permission, the SecurityException is
        // caught in start and no call happens.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        start(context, intent);
    }

    private static Intent marketIntent(Context context) {
        // The market link carries this app's own package name, so every store method opens the
        // page of the running app.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    private static void start(Context context, Intent intent) {
        try {
            // Android requires FLAG_ACTIVITY_NEW_TASK when a context that is not an Activity
            // (application, service) starts an activity; otherwise startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
