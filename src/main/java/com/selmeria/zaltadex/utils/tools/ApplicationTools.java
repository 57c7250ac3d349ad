/*
 * Answers three device questions with static methods that keep no state: whether external storage
 * is mounted, where it is, and whether a package is installed. getSDPath calls sdCardExist first,
 * so callers only get a path when storage is mounted.
 */
package com.selmeria.zaltadex.utils.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Storage and installed-package checks.
 */
public class ApplicationTools {

    /**
     * True when the external storage is mounted.
     */
    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Path of the external storage, or null when it is not mounted.
     */
    public static String getSDPath() {
        if (sdCardExist()) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return null;
    }

    /**
     * True when a package of that name is installed.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        // A null context or an empty name is treated as "not installed" instead of reaching the
        // package manager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for no extra package details; only whether the lookup succeeds matters
            // here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
