/*
 * Handles downloaded APKs. getApkInfo reads the archive's package information, and compare decides
 * whether it is a newer build of this same app. installFile or installUri then hands the package
 * to the system installer through an ACTION_VIEW intent.
 */
package com.selmeria.zaltadex.utils.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Checks and installs downloaded app packages (APK files).
 */
public class DownloadUtils {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * The package information read from an APK file, or null when it is not a valid package.
     */
    public static PackageInfo getApkInfo(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * True when the APK is this app and newer than the installed version.
     */
    public static boolean compare(PackageInfo apkInfo, Context context) {
        if (apkInfo == null) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Both conditions must hold: an APK of another package gives false, and so does an
            // equal or lower versionCode, such as 120 against an installed 120.
            return context.getPackageName().equals(apkInfo.packageName)
                    && apkInfo.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the system installer for the APK file (through the app's FileProvider,
     * "<package>.fileprovider", from Android 7).
     */
    public static void installFile(Context context, File apkFile) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        installUri(context, uri);
    }

    /**
     * Opens the system installer for the APK at the uri.
     */
    public static void installUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
