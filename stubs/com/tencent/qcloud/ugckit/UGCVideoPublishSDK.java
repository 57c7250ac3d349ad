// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the upload of videos and images to Tencent's VOD cloud. There is no cloud here: the video
// publisher is the forum server stand-in's /ugc/ path, whose address is the system property
// "ugc.endpoint" (the server sets it when it starts). The video and its cover are POSTed there and
// the answer's video id and addresses come back in the publish result, on the main thread. Without
// that setting, or for a file that can't be read, the publish ends with a failure result.
package com.tencent.qcloud.ugckit;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UGCVideoPublishSDK {
    private static final int ERR_NO_SERVICE = -1;
    private static final String MSG_NO_SERVICE = "video cloud upload is not available in this build";
    private static UGCVideoPublishSDK sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mVideoPath;
    private String mCoverPath;

    public static synchronized UGCVideoPublishSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UGCVideoPublishSDK();
        }
        return sInstance;
    }

    public void setVideoPublish(String videoPath, String coverPath) {
        mVideoPath = videoPath;
        mCoverPath = coverPath;
    }

    /**
     * The signature argument is never read here, unlike the Tencent VOD upload, which needs it to
     * authorize the upload; the files go to the ugc.endpoint address without it.
     */
    public void startPublish(String signature, final TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        final String videoPath = mVideoPath;
        final String coverPath = mCoverPath;
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            JSONObject answer = publish(new String[]{"video", videoPath, "cover", coverPath});
            if (answer == null || answer.getIntValue("retCode") != 0) {
                // Every failure (no endpoint, no readable file, a non-200 answer, an unreadable
                // body or a nonzero retCode) becomes -1 with this one message, where the cloud SDK
                // reports distinct error codes.
                result.retCode = ERR_NO_SERVICE;
                result.descMsg = MSG_NO_SERVICE;
            } else {
                result.retCode = 0;
                result.descMsg = "ok";
                result.videoId = answer.getString("videoId");
                result.videoURL = answer.getString("videoURL");
                result.coverURL = answer.getString("coverURL");
            }
            mHandler.post(() -> {
                if (listener != null) {
                    if (result.retCode == 0) {
                        // Progress is reported only once, as 1 of 1 after a successful upload,
                        // where the cloud SDK reports uploaded and total bytes as the upload runs.
                        listener.onPublishProgress(1, 1);
                    }
                    listener.onPublishComplete(result);
                }
            });
        }, "ugc-publish").start();
    }

    public void startImagePublish(String signature, String imagePath,
                                  final TXUGCPublishTypeDef.ITXMediaPublishListener listener) {
        new Thread(() -> {
            TXUGCPublishTypeDef.TXMediaPublishResult result = new TXUGCPublishTypeDef.TXMediaPublishResult();
            JSONObject answer = publish(new String[]{"cover", imagePath});
            if (answer == null || answer.getIntValue("retCode") != 0) {
                result.retCode = ERR_NO_SERVICE;
                result.descMsg = MSG_NO_SERVICE;
            } else {
                result.retCode = 0;
                result.descMsg = "ok";
                result.mediaId = answer.getString("videoId");
                result.mediaURL = answer.getString("coverURL");
            }
            mHandler.post(() -> {
                if (listener != null) {
                    listener.onMediaPublishComplete(result);
                }
            });
        }, "ugc-publish").start();
    }

    /** POSTs the named files (field, path, field, path...) to the publisher; its JSON answer, or null. */
    private static JSONObject publish(String[] files) {
        String endpoint = System.getProperty("ugc.endpoint", "");
        boolean readable = false;
        for (int i = 1; i < files.length; i += 2) {
            readable |= files[i] != null && new File(files[i]).isFile();
        }
        if (endpoint.isEmpty() || !readable) {
            return null;
        }
        try {
            String boundary = "----ugc" + System.nanoTime();
            HttpURLConnection c = (HttpURLConnection) new URL(endpoint + "/").openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream()) {
                for (int i = 0; i + 1 < files.length; i += 2) {
                    if (files[i + 1] == null || !new File(files[i + 1]).isFile()) {
                        continue;
                    }
                    File file = new File(files[i + 1]);
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files[i]
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                return JSON.parseObject(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            return null;
        }
    }
}
