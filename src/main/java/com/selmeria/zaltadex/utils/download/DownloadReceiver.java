/*
 * Reacts to system download broadcasts. When a download finishes and its MIME type is an Android
 * package, it starts installation through DownloadUtils.installUri. When a download notification
 * is tapped, it opens the system downloads list. On Android O and later the install goes ahead
 * only if the app may request package installs; otherwise the file's uri is posted on the default
 * EventBus so a subscriber can ask for that permission first. Finished downloads of any other type
 * are ignored.
 */
package com.selmeria.zaltadex.utils.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.selmeria.zaltadex.model.TagEvent;

import de.greenrobot.event.EventBus;

public class DownloadReceiver extends BroadcastReceiver {
    public DownloadReceiver() {
    }

    //下载完成后 直接安装
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {//下载完成
            // -1 is the fallback when the extra is absent, and it is passed to the DownloadManager
            // lookups unchanged.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                String type = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                if ("application/vnd.android.package-archive".equals(type)) {
                    if (null != uri) {
                        // Before O there is no per-app install permission, so the else branch
                        // installs directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                            if (canInstall) {
                                DownloadUtils.installUri(context, uri);
                            }else {
                                // 无安装权限时通知界面去申请
                                TagEvent event = new TagEvent(300);
                                event.setUri(uri);
                                EventBus.getDefault().post(event);
                            }
                        } else {
                            DownloadUtils.installUri(context, uri);
                        }
                    } else {
                        // A package download whose uri lookup returns null is reported to the user
                        // as a failed download.
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();

                    }
                }
            }else {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();

            }
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {//点击打开正在下载列表
            Intent downloadsIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver has no activity task of its own, so starting an activity from here needs
            // FLAG_ACTIVITY_NEW_TASK.
            downloadsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downloadsIntent);
        }
    }
}
