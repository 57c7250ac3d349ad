/*
 * Serves a 100000-byte image, a temporary redirect to it and a 500 error from a local HttpServer,
 * then loads each through the DataFetcher built by ProgressInterceptor.Factory. The assertions
 * read data and failure right after load, so they rely on loadData calling back before it returns.
 * Progress listeners are keyed by url. A listener registered for the redirect address must get
 * non-decreasing values that end at 100, and after it is removed a second load must add none.
 */
package com.selmeria.zaltadex.utils.glide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide's web images: downloaded (redirects followed) with progress reported per address up to
 * 100; a failing status fails the load. Served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressInterceptorTest {

    /**
     * All the bytes are zero; only the length and the byte-for-byte equality matter.
     */
    private static final byte[] IMAGE = new byte[100000];
    private HttpServer server;
    private byte[] data;
    private Exception failure;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which url reads back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", exchange -> {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, IMAGE.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(IMAGE);
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "/img");
            // A length of -1 sends no body. The Location header is relative, so the client
            // resolves it against this server.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_MOVED_TEMP, -1);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void redirectIsFollowedAndProgressEndsAtHundred() throws Exception {
        String url = url("/moved");
        List<Integer> progress = new ArrayList<>();
        // The listener is keyed by the redirect address, not /img, so progress must be reported
        // under the url that was requested.
        ProgressInterceptor.addListener(url, progress::add);
        load(url);
        ProgressInterceptor.removeListener(url);
        assertArrayEquals(IMAGE, data);
        // The last value must be exactly 100, and the loop below requires that no step goes
        // backwards.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) >= progress.get(i - 1));
        }
        int calls = progress.size();
        // After removeListener, a second load must add no values, which proves that removal works
        // by url.
        load(url);
        assertEquals(calls, progress.size());
    }

    @Test
    public void failingStatusFailsTheLoad() {
        load(url("/broken"));
        // The fetcher must fail with Glide's HttpException carrying the status, rather than
        // handing over the error page as data; the cast would throw if another type came back.
        assertEquals(500, ((HttpException) failure).getStatusCode());
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void load(String url) {
        data = null;
        failure = null;
        // build is given null, so this test relies on the Factory not using that argument.
        DataFetcher<InputStream> fetcher = new ProgressInterceptor.Factory().build(null)
                .buildLoadData(new GlideUrl(url), 100, 100, new Options()).fetcher;
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream in) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Reads the whole stream inside the callback, before cleanup below releases
                    // it.
                    for (int b; (b = in.read()) != -1; ) {
                        out.write(b);
                    }
                    data = out.toByteArray();
                } catch (Exception e) {
                    failure = e;
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                failure = e;
            }
        });
        // Runs after loadData returns, releasing the fetcher's resources between loads.
        fetcher.cleanup();
    }
}
