/*
 * Runs image upload tasks on a shared pool of three threads. The pool is created on first use and
 * created again after stopUploadTask shuts it down. execute skips items that have already
 * succeeded or are uploading, so calling it again with the same list queues only the rest. Both
 * methods are synchronized, so a stop cannot interleave with queuing.
 */
package com.selmeria.zaltadex.manager;

import com.selmeria.zaltadex.model.loca.UploadImgInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发帖时的图片上传队列：最多 3 张同时上传，已上传或上传中的跳过
 */
public class UploadImgManager {

    private static volatile UploadImgManager instance;

    /**
     * Null until the first execute, and again after stopUploadTask.
     */
    private ExecutorService executor;

    private UploadImgManager() {
    }

    public static UploadImgManager getInstance() {
        if (instance == null) {
            synchronized (UploadImgManager.class) {
                if (instance == null) {
                    instance = new UploadImgManager();
                }
            }
        }
        return instance;
    }

    public synchronized void execute(List<UploadImgInfo> infos) {
        if (infos == null) {
            return;
        }
        // A shut-down pool rejects new tasks, so a new pool replaces it.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(3);
        }
        for (UploadImgInfo info : infos) {
            // Status is read when the task is queued. Any status other than these two is queued,
            // each item with its own uploadThread.
            if (info.getStatus() == UploadImgInfo.STATUS_SUCCESS || info.getStatus() == UploadImgInfo.STATUS_UPLOADING) {
                continue;
            }
            executor.execute(info.uploadThread());
        }
    }

    /**
     * 取消还没开始的上传，并中断进行中的
     */
    public synchronized void stopUploadTask() {
        if (executor != null) {
            // shutdownNow drops queued tasks and interrupts running threads. Clearing the field
            // makes the next execute build a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }
}
