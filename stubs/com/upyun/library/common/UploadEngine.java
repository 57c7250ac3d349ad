// Stand-in for the UpYun upload SDK (com.upyun.library.common): form uploads to the UpYun cloud.
// That service is not reachable from here, so each upload ends at once, on the main thread, with
// a failure and the reason.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.Map;

public class UploadEngine {

    private static final UploadEngine INSTANCE = new UploadEngine();

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           final UpCompleteListener completeListener, UpProgressListener progressListener) {
        if (completeListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completeListener.onComplete(false, "upload service unavailable");
            }
        });
    }
}
