/*
 * Runs one picture upload off the main thread. A task gets its key and position from the
 * constructor or from uploadFace. execute(path) calls UserInfoManager.upImagePath and blocks on a
 * latch until its callback comes or a timeout passes. onPostExecute then passes the answer and the
 * position to the one static listener. Because that listener is static, every task reports to
 * whichever listener was set last, and the position tag is what tells the results apart.
 */
package com.selmeria.zaltadex.utils;

import android.os.AsyncTask;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserInfoManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads one local picture (the path given to execute) to the picture store under a key (a
 * path such as "/ixvovia-app/uid/123.jpg" or an avatar path), then tells the registered
 * NoticeSuccess: the store's answer (null on failure) and the task's position.
 */
public class UploadTask extends AsyncTask<String, Void, String> {

    /**
     * Told when an upload ends; answer is null when it failed, tag the position of the task.
     */
    public interface NoticeSuccess {
        void status(String answer, Object tag);
    }

    /**
     * Longest wait for the store's answer, in seconds.
     */
    private static final long UPLOAD_TIMEOUT = 60;

    /**
     * Shared by all tasks and replaced by each setNoticeCallBack call.
     */
    private static NoticeSuccess noticeSuccess;

    private int pos;
    private String saveKey;

    public UploadTask() {
    }

    public UploadTask(int pos, String saveKey) {
        this.pos = pos;
        this.saveKey = saveKey;
    }

    public static void setNoticeCallBack(NoticeSuccess notice) {
        noticeSuccess = notice;
    }

    /**
     * Makes this task upload the user's avatar of the given size (1 big, 2 middle, 3 small).
     */
    public void uploadFace(String uid, int size) {
        this.saveKey = splitChar(uid, size);
        // The size doubles as the tag, so the listener sees 1, 2 or 3 for an avatar upload.
        this.pos = size;
    }

    /**
     * The avatar path of a user ("avatar/000/00/12/34_avatar_middle.jpg" for size 2).
     */
    public static String splitChar(String uid, int size) {
        return UserInfoManager.splitChar(uid, size);
    }

    /**
     * The address of a user's middle avatar on the current host.
     */
    public static String getSplit(String uid) {
        return HttpUrlUtils.HttpRequest.getNewHostPath() + "/uc_server/data/" + splitChar(uid, 2);
    }

    @Override
    protected String doInBackground(String... paths) {
        if (paths == null || paths.length == 0 || saveKey == null) {
            return null;
        }
        // A one-element array lets the callback store its result, since the lambda can only
        // capture effectively final variables.
        final String[] answer = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        UserInfoManager.getInstance().upImagePath(paths[0], saveKey, (isSuccess, result) -> {
            answer[0] = isSuccess ? result : null;
            latch.countDown();
        });
        try {
            // If the callback has not come within the 60 seconds, or the wait is interrupted,
            // answer[0] is still null and the upload is reported as failed.
            latch.await(UPLOAD_TIMEOUT, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared when it threw.
            Thread.currentThread().interrupt();
        }
        return answer[0];
    }

    @Override
    protected void onPostExecute(String result) {
        if (noticeSuccess != null) {
            // Runs on the main thread; pos is boxed to an Integer for the Object tag.
            noticeSuccess.status(result, pos);
        }
    }
}
