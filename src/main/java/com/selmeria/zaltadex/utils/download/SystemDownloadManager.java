/*
 * Wraps the system DownloadManager behind a lazily created singleton. downloadFile enqueues a
 * request and returns its id, and the caller later passes that id to the query methods to read the
 * finished file's local uri string, its content Uri or its status. The DownloadManager is fetched
 * once in the constructor and shared by those queries. The Context given to the first getInstance
 * call is kept for the instance's life, and contexts passed later are ignored.
 */
package com.selmeria.zaltadex.utils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class SystemDownloadManager {
    
    private static SystemDownloadManager instance;
    private Context mContext;
    
    
    public static SystemDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new SystemDownloadManager(context);
        }
        return instance;
    }
    
    private SystemDownloadManager(Context context) {
        this.mContext = context;
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    
    /**
     * 使用系统下载器下载文件
     *
     * @param url                下载链接
     * @param title              在下载通知栏中显示的标题
     * @param desc               在下载通知栏中显示的详细信息
     * @param saveFileDirFromExt 文件在下载目录中的保存路径
     * @param mimeType           文件的MIME类型
     * @return 系统下载器分配的下载ID
     */
    public long downloadFile(String url, String title, String desc, String saveFileDirFromExt,
                             String mimeType) {
        // The MIME type set on this request is what getMimeTypeForDownloadedFile reports
        // afterwards, so DownloadReceiver installs the result only when mimeType is the
        // package-archive type.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Both mobile and Wi-Fi are allowed, so the download runs on whichever network is
        // available.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager
                .Request.NETWORK_WIFI);
        // The notification shows progress and stays after completion, and tapping it sends the
        // ACTION_NOTIFICATION_CLICKED broadcast that DownloadReceiver answers.
        request.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the app-specific external Downloads directory, with
        // saveFileDirFromExt as the relative path below it; that directory needs no storage
        // permission and is removed along with the app.
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
                saveFileDirFromExt);
        request.setTitle(title);
        request.setDescription(desc);
        // 设置文件MIME类型
        request.setMimeType(mimeType);
        
        // 启动下载
        return ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
    
    
    /**
     * 获取文件保存路径
     *
     * @return 文件保存路径
     */
    public String getDownloadPath(long downloadId) {
        // Reads COLUMN_LOCAL_URI, which holds a uri string rather than a bare path; null is
        // returned when the cursor is null or no row matches the id.
        String[] columns = new String[] { DownloadManager.COLUMN_LOCAL_URI };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(columns[0]);
                    return cursor.getString(columnIndex);
                }
            } finally {
                // The finally block closes the cursor even when the method returns early from
                // inside the try.
                cursor.close();
            }
        }
        return null;
    }

    public Uri getDownloadUri(long downloadId){
        Uri uriForDownloadedFile=null;
        if(downloadManager!=null) {
            // The system returns null here unless the download completed successfully.
            uriForDownloadedFile = downloadManager.getUriForDownloadedFile(downloadId);

        }
        return uriForDownloadedFile;
    }

    
    
    /**
     * Created once in the constructor and shared by the query methods; getDownloadManager hands
     * out this same object.
     */
    private DownloadManager downloadManager;
    
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
    
    /**
     * 获取下载状态
     *
     * @param downloadId 下载ID
     * @return 下载状态：
     *         DownloadManager.STATUS_SUCCESSFUL     系统下载成功
     *         DownloadManager.STATUS_FAILED         系统下载失败
     *         DownloadManager.STATUS_PENDING        系统下载待处理
     *         DownloadManager.STATUS_RUNNING        系统下载中
     *         DownloadManager.STATUS_PAUSED         系统下载暂停
     *         -1                                    未找到下载记录
     */
    public int getDownloadStatus(long downloadId) {
        // At most one row matches the id, and its COLUMN_STATUS value is returned; an id that was
        // never enqueued or has since been removed yields -1.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                    return c.getInt(columnIndex);
                }
            } finally {
                c.close();
            }
        }
        return -1;
    }
}
