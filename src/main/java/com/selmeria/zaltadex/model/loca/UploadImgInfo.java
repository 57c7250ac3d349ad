/*
 * Holds one picture upload and is itself the Runnable that performs it, so a queue can hand it to
 * a worker thread. uploadThread resets the state. run then checks the file, optionally shrinks it
 * to a JPEG copy and passes it to UserInfoManager.upImagePath. That call's completion callback
 * ends in finish, which stores the answer and status and then calls the listeners. status is
 * volatile because the worker and callback threads write it while other threads read it.
 */
package com.selmeria.zaltadex.model.loca;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selmeria.zaltadex.manager.UserInfoManager;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One picture to upload to the picture store while a post is written. locaPath is the file on the
 * device, webPath the key it is saved under (e.g. "/forum/..."). status: 0 waiting, 1 uploading,
 * 2 done, 3 failed; info is the store's answer (JSON with the image path) once done. time counts
 * how many items of the editor use this upload.
 * <p>
 * uploadThread() readies the upload; UploadImgManager runs it ({@link #run()}) on a worker thread.
 * The listeners are called on that thread.
 */
public class UploadImgInfo implements Runnable {

    /**
     * Same numbering as the 0 to 3 of TuwenInfo's imgStatus.
     */
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;

    /** Longest side of a compressed picture, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1920;
    private static final int COMPRESS_QUALITY = 80;

    private String locaPath;
    private String webPath;
    private volatile int status = STATUS_WAIT;
    private String info;
    private int time;
    private boolean needCompress;

    // Listeners are left out of JSON dumps of this object.
    private transient IUploadStatus iUploadStatus;
    private transient IUProgress iUProgress;

    public UploadImgInfo(String locaPath, String webPath) {
        this.locaPath = locaPath;
        this.webPath = webPath;
    }

    /**
     * Readies this picture for the upload queue: waiting, nothing received yet.
     */
    public UploadImgInfo uploadThread() {
        // Resetting a failed or even a finished item to waiting lets run upload it again, since
        // run only skips STATUS_UPLOADING and STATUS_SUCCESS.
        status = STATUS_WAIT;
        info = null;
        return this;
    }

    /**
     * Uploads the picture (compressed first when asked) unless it is already uploading or done,
     * then reports the status; a missing file or a failed upload ends in STATUS_FAIL.
     */
    @Override
    public void run() {
        // Keeps a second run of the same item, for example one queued twice, from starting another
        // upload.
        if (status == STATUS_UPLOADING || status == STATUS_SUCCESS) {
            return;
        }
        status = STATUS_UPLOADING;
        // A null or empty path fails at once without touching the store.
        File file = TextUtils.isEmpty(locaPath) ? null : new File(locaPath);
        if (file == null || !file.exists()) {
            finish(false, null);
            return;
        }
        // Compression only changes what is sent; locaPath keeps pointing at the original file.
        String path = needCompress ? compress(locaPath) : locaPath;
        // Returns before the upload ends, so status stays STATUS_UPLOADING until the callback
        // reaches finish.
        UserInfoManager.getInstance().upImagePath(path, webPath, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                finish(isSuccess, result);
            }
        });
    }

    private void finish(boolean success, String result) {
        // info is cleared on failure, so getInfo never returns an answer together with
        // STATUS_FAIL.
        info = success ? result : null;
        status = success ? STATUS_SUCCESS : STATUS_FAIL;
        // Only success reports 100 percent, and it comes before onStatus, so a listener sees full
        // progress first.
        if (success && iUProgress != null) {
            iUProgress.onProgress(this, 100);
        }
        if (iUploadStatus != null) {
            iUploadStatus.onStatus(this);
        }
    }

    /**
     * Writes a JPEG copy no larger than COMPRESS_MAX_SIDE to a temporary file and returns its path;
     * GIFs and files that cannot be decoded are sent as they are.
     */
    private static String compress(String path) {
        // GIFs are sent unchanged, because decoding to one Bitmap and writing JPEG would keep only
        // a single frame.
        if (path.toLowerCase().endsWith(".gif")) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // Doubles the sample until the longest side fits. For a 4000 x 3000 picture, 4000 and then
        // 2000 are too large and 1000 fits, so sample is 4 and the result is about 1000 x 750.
        // Powers of two are used because the decoder rounds inSampleSize down to one.
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options so inJustDecodeBounds is off and real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try {
            // With no directory given, createTempFile uses the default temporary directory and
            // makes a new file on every call.
            File out = File.createTempFile("upload_", ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, stream);
            }
            // The finally block recycles the bitmap after this path is chosen and the stream is
            // closed.
            return out.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    public String getLocaPath() {
        return locaPath;
    }

    public String getWebPath() {
        return webPath;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public void setiUploadStatus(IUploadStatus iUploadStatus) {
        this.iUploadStatus = iUploadStatus;
    }

    public void setIUProgress(IUProgress iUProgress) {
        this.iUProgress = iUProgress;
    }

    /** Told when the upload has ended, with this info (see getStatus / getInfo). */
    public interface IUploadStatus {
        void onStatus(UploadImgInfo info);
    }

    /** Told how far the upload is, in percent. */
    public interface IUProgress {
        void onProgress(UploadImgInfo info, int progress);
    }
}
