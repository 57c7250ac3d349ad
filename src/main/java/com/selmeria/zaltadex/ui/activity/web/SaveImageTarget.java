/*
 * Saves a bitmap that Glide has loaded from a web image URL into the app's save folder, then
 * reports the outcome and registers the file with the gallery. The activity supplies the URL and
 * later receives the saved file through galleryAddPic.
 */
package com.selmeria.zaltadex.ui.activity.web;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmeria.zaltadex.manager.CacheFileManager;
import com.selmeria.zaltadex.utils.TaskUtil;
import com.selmeria.zaltadex.utils.ToastUtils;
import com.selmeria.zaltadex.utils.tools.BitmapTools;

import java.io.File;

class SaveImageTarget extends SimpleTarget<Bitmap> {
    final SystemWebActivity activity;
    final String url;

    SaveImageTarget(SystemWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (resource == null) {
            TaskUtil.postOnUiThread(() -> ToastUtils.showToast("图片下载失败！"));
        } else {
            // The name keeps its leading slash so it can be appended straight to the save path.
            // For example, ".../a.jpg!k" becomes "/a.jpg!k" and then "/a.jpg"; only the first
            // matching suffix branch runs.
            String fileName = url.substring(url.lastIndexOf("/"));
            if (fileName.endsWith("!k")) {
                fileName = fileName.replace("!k", "");
            } else if (fileName.endsWith("!o")) {
                fileName = fileName.replace("!o", "");
            } else if (fileName.endsWith("!s")) {
                fileName = fileName.replace("!s", "");
            } else if (fileName.endsWith("!t")) {
                fileName = fileName.replace("!t", "");
            } else if (fileName.endsWith("!m")) {
                fileName = fileName.replace("!m", "");
            }
            File f = new File(CacheFileManager.getSavePath() + fileName);
            // The save result is captured here so that the posted toast and the gallery scan only
            // act on a file that was actually written.
            boolean success = BitmapTools.saveNoRecycle(resource, f);
            new Handler().post(() -> {
                if (success) {
                    ToastUtils.showToast("图片保存成功");
                    activity.galleryAddPic(f);
                } else {
                    ToastUtils.showToast("图片保存失败！");
                }
            });
        }
    }
}
