/*
 * Builds the cache and save folder paths and creates those folders. Cache paths sit under the
 * app's external cache folder, falling back to the internal cache when the external one is
 * unavailable. The save folder sits in the public pictures folder. init creates all three and
 * records the cache root in preferences under sdPath.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;
import android.os.Environment;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import java.io.File;

/**
 * 缓存与保存文件的目录，路径都以 "/" 结尾
 */
public class CacheFileManager {

    /**
     * 建好各个目录
     */
    public static void init() {
        mkdirs(getCacheImagePath());
        mkdirs(getCacheVideoPath());
        mkdirs(getSavePath());
        // 缓存目录记为 "sdPath"(旧版启动页同样在这里保存)，通用设置的清除缓存清这个目录
        SharedPreferencesString.getInstances().savaToString("sdPath", cacheRoot());
        SharedPreferencesString.getInstances().commit();
    }

    /**
     * 图片缓存目录(应用缓存下 image/)
     */
    public static String getCacheImagePath() {
        return cacheRoot() + "image" + File.separator;
    }

    /**
     * 视频缓存目录(应用缓存下 video/)
     */
    public static String getCacheVideoPath() {
        return cacheRoot() + "video" + File.separator;
    }

    /**
     * 用户保存图片的目录(公共图片目录下 zaltadex/)
     */
    public static String getSavePath() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = pictures.getAbsolutePath() + File.separator + "zaltadex" + File.separator;
        // getSavePath creates the folder on every call, so callers can write into it at once.
        mkdirs(path);
        return path;
    }

    private static String cacheRoot() {
        Context context = FlyerApplication.getContext();
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, which is why the
        // internal cache is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static void mkdirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // The result of mkdirs is ignored, so a failure to create the folder shows up only
            // later as a failed write.
            file.mkdirs();
        }
    }
}
