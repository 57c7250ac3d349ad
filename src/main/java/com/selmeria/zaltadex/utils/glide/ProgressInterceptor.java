/*
 * Replaces Glide's network loading for GlideUrl. Factory builds a Loader, the Loader wraps each
 * address in a Fetcher, and the Fetcher downloads the whole body into memory, following redirects
 * itself. On each progress change it looks up a listener in a static map, keyed by the exact
 * string Glide uses for the address. A listener stays in the map until removeListener is called
 * for that address.
 */
package com.selmeria.zaltadex.utils.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads Glide's web images over HttpURLConnection and tells the listener registered for an
 * address how far its download is (0-100, on the loading thread).
 */
public class ProgressInterceptor {

    /**
     * Keyed by the address string, with one listener per address, so adding a second listener for
     * the same address replaces the first.
     */
    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    /**
     * In milliseconds, used for both connecting and reading on each request.
     */
    private static final int TIMEOUT = 15000;
    private static final int MAX_REDIRECTS = 5;

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    private static void notifyProgress(String url, int progress) {
        // The lookup happens on every change, so a listener added or removed during a download
        // takes effect from the next step.
        ProgressListener listener = LISTENERS.get(url);
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * Registered in FlyAppGlideModule for GlideUrl to InputStream.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new Loader();
        }

        @Override
        public void teardown() {
        }
    }

    private static class Loader implements ModelLoader<GlideUrl, InputStream> {

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl glideUrl, int width, int height, @NonNull Options options) {
            // The GlideUrl itself serves as the cache key for the fetched data.
            return new LoadData<>(glideUrl, new Fetcher(glideUrl));
        }

        @Override
        public boolean handles(@NonNull GlideUrl glideUrl) {
            // Accepts every GlideUrl, so no other loader is tried.
            return true;
        }
    }

    private static class Fetcher implements DataFetcher<InputStream> {

        private final GlideUrl glideUrl;
        private volatile boolean cancelled;
        private HttpURLConnection connection;

        Fetcher(GlideUrl glideUrl) {
            this.glideUrl = glideUrl;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            String url = glideUrl.toStringUrl();
            try {
                // The stream is handed over only after the whole body has arrived. Any
                // IOException, including an HTTP error or a cancellation, goes to onLoadFailed.
                callback.onDataReady(new ByteArrayInputStream(download(url)));
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        private byte[] download(String url) throws IOException {
            URL current = glideUrl.toURL();
            for (int redirects = 0; ; redirects++) {
                // The field keeps the latest connection so that cleanup can disconnect it.
                connection = (HttpURLConnection) current.openConnection();
                for (Map.Entry<String, String> header : glideUrl.getHeaders().entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                connection.setUseCaches(false);
                // Redirects are followed by hand so that each hop gets the request headers and
                // counts toward MAX_REDIRECTS.
                connection.setInstanceFollowRedirects(false);
                int status = connection.getResponseCode();
                // Up to five redirects are followed; a sixth 3xx response, met with redirects at
                // 5, fails below as a non-2xx status.
                if (status / 100 == 3 && redirects < MAX_REDIRECTS) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    if (location == null) {
                        throw new HttpException("Redirect without location", status);
                    }
                    // The Location value is resolved against the current address, so a relative
                    // path such as /img/a.jpg keeps the host.
                    current = new URL(current, location);
                    continue;
                }
                if (status / 100 != 2) {
                    throw new HttpException(connection.getResponseMessage(), status);
                }
                long total = connection.getContentLengthLong();
                // When the length is unknown (-1), the buffer starts at 16 KB and grows as needed.
                ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? (int) total : 16384);
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int lastProgress = -1;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        // cancel only sets a flag, which is seen here after the next read returns,
                        // so a cancelled download ends at the next chunk boundary.
                        if (cancelled) {
                            throw new IOException("Cancelled");
                        }
                        out.write(buffer, 0, len);
                        read += len;
                        if (total > 0) {
                            // For example, with 200000 bytes in all, the progress after the first
                            // 8192 is 8192 * 100 / 200000 = 4. The lastProgress check means each
                            // percentage is reported at most once.
                            int progress = (int) (read * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                notifyProgress(url, progress);
                            }
                        }
                    }
                }
                // Sent even when the length was unknown, so a listener always gets a final 100 on
                // success.
                notifyProgress(url, 100);
                return out.toByteArray();
            }
        }

        @Override
        public void cleanup() {
            // Guards against cleanup being called before loadData has created a connection.
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
