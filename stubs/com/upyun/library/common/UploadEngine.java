// Stand-in for the UpYun upload SDK (com.upyun.library.common): form uploads to the UpYun cloud.
// That service is not reachable from here: the picture store is the forum server stand-in's
// /upyun/ path, whose address is the system property "upyun.endpoint" (the server sets it when it
// starts). The file is POSTed there under its save-key and the store's JSON answer is handed to the
// listener on the main thread. Without that setting each upload ends at once with a failure.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class UploadEngine {

    private static final UploadEngine INSTANCE = new UploadEngine();

    public static UploadEngine getInstance() {
        return INSTANCE;
    }

    /**
     * operator and password sign nothing here, and only "save-key" of params is used, unlike the
     * SDK, which signs the form upload with them.
     */
    public void formUpload(File file, Map<String, Object> params, String operator, String password,
                           final UpCompleteListener completeListener, UpProgressListener progressListener) {
        if (completeListener == null) {
            return;
        }
        final String endpoint = System.getProperty("upyun.endpoint", "");
        final Handler main = new Handler(Looper.getMainLooper());
        if (endpoint.isEmpty() || file == null || params == null || params.get("save-key") == null) {
            main.post(() -> completeListener.onComplete(false, "upload service unavailable"));
            return;
        }
        String key = String.valueOf(params.get("save-key"));
        final String target = endpoint + (key.startsWith("/") ? key : "/" + key);
        new Thread(() -> {
            boolean ok = false;
            String result;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String boundary = "----upyun" + System.nanoTime();
                HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: " + (file.getName().toLowerCase().endsWith(".png")
                            ? "image/png" : "image/jpeg") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(bytes);
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                ok = c.getResponseCode() == HttpURLConnection.HTTP_OK;
                try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                    result = body.toString("UTF-8");
                }
                // Progress is reported once, as complete, and only after a 200 answer, whereas the
                // SDK reports it while the bytes are sent.
                if (progressListener != null && ok) {
                    progressListener.onRequestProgress(bytes.length, bytes.length);
                }
            } catch (Exception e) {
                result = String.valueOf(e);
            }
            final boolean success = ok;
            final String answer = result;
            main.post(() -> completeListener.onComplete(success, answer));
        }, "upyun-upload").start();
    }
}
