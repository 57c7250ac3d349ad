/*
 * Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils, written for this project: sends requests
 * with HttpURLConnection on background threads and calls the RequestCallBack on the main thread.
 * Responses are not cached (the app sets the cache size to 0).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int TIMEOUT = 15000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private String responseTextCharset = "UTF-8";
    private long currentHttpCacheExpiry;
    private long defaultHttpCacheExpiry;
    private int httpCacheSize;
    private int requestRetryCount;

    public HttpUtils() {
    }

    /** Charset of response text whose Content-Type names none. */
    public HttpUtils configResponseTextCharset(String charSetName) {
        this.responseTextCharset = charSetName;
        return this;
    }

    /**
     * The cache expiry and size settings are only stored here, and nothing in this class reads
     * them, while xUtils uses them for its in-memory cache of GET responses.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentHttpCacheExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        this.defaultHttpCacheExpiry = defaultExpiry;
        return this;
    }

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        this.httpCacheSize = httpCacheSize;
        return this;
    }

    /** How often a GET is tried again after a connection failure. */
    public HttpUtils configRequestRetryCount(int count) {
        this.requestRetryCount = count;
        return this;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * This stub's send returns nothing, unlike xUtils, whose send returns an HttpHandler that can
     * cancel the request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        String fullUrl = url;
        HttpException early = null;
        try {
            if (params != null) {
                fullUrl = params.appendQueryString(url);
            }
        } catch (IOException e) {
            early = new HttpException(e.toString(), e);
        }
        final String requestUrl = fullUrl;
        final HttpException failure = early;
        callBack.setRequestUrl(requestUrl);
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (failure != null) {
                        throw failure;
                    }
                    final String text = execute(method, requestUrl, params);
                    // Only onStart, onSuccess and onFailure are ever called here; this stub never
                    // reports onLoading progress, unlike xUtils.
                    main.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) text));
                        }
                    });
                } catch (final HttpException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        int tries = method == HttpRequest.HttpMethod.GET ? requestRetryCount + 1 : 1;
        IOException last = null;
        for (int i = 0; i < tries; i++) {
            try {
                return request(method, url, params);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new HttpException(String.valueOf(last), last);
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (params != null) {
                params.writeTo(conn, method != HttpRequest.HttpMethod.GET);
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return new String(out.toByteArray(), charsetOf(conn.getContentType()));
        } finally {
            conn.disconnect();
        }
    }

    /** The charset named in a Content-Type, else the configured one. */
    private String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return responseTextCharset;
    }
}
