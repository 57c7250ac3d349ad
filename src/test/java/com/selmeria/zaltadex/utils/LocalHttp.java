/*
 * Runs an HTTP server on the loopback address for request tests. Each request is handled on a
 * server thread, which records the method, cookie, content type, query and body into volatile
 * fields and appends the path and query to requests. The reply is picked from answers, then
 * answer, then "ok <method>". Tests build a client URL with url, wait with await until the
 * main-thread callback has run, and use try-with-resources so close stops the server.
 */
package com.selmeria.zaltadex.utils;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * A server on this machine for request tests: records the last request and answers "ok <method>",
 * or the text set in answers for a part of its path, query or body, else in answer (with setCookie as its
 * Set-Cookie header when set).
 */
public class LocalHttp implements AutoCloseable {

    /**
     * The server is bound to port 0, so the system picks a free port; url reads that port back for
     * each address.
     */
    final HttpServer server;
    /**
     * These fields are written on the server's thread and read on the test thread, so they are
     * volatile. They hold only the most recent request.
     */
    public volatile String method;
    public volatile String cookie;
    public volatile String contentType;
    public volatile String body;
    public volatile String query;
    public volatile String answer;
    public volatile String setCookie;
    /** Answers by a part of the request's path, query or body (checked before answer). */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The count rises before the response is sent, so a test that has seen the reply also sees the
     * count.
     */
    public final AtomicInteger count = new AtomicInteger();
    /** Path and query of each request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalHttp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single context "/" receives every path.
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            cookie = exchange.getRequestHeaders().getFirst("Cookie");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            query = exchange.getRequestURI().getRawQuery();
            // The full request string, path plus raw query, is what answers keys are matched
            // against, together with the body.
            String request = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
            requests.add(request);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is read byte by byte until the end of the stream and then decoded as UTF-8.
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            String sent = out.toString("UTF-8");
            body = sent;
            // Any path starting with "/missing" gets 404 Not Found, and its body is chosen the
            // same way as for a 200 reply.
            int status = exchange.getRequestURI().getPath().startsWith("/missing") ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
            String reply = answer != null ? answer : "ok " + method;
            // A matching answers key overrides answer. For example, with answers {"login": "x"}, a
            // request to "/api?login=1" gets "x". When several keys match, the last one iterated
            // wins, and ConcurrentHashMap gives no fixed order.
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (request.contains(e.getKey()) || sent.contains(e.getKey())) {
                    reply = e.getValue();
                }
            }
            byte[] text = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            if (setCookie != null) {
                exchange.getResponseHeaders().add("Set-Cookie", setCookie);
            }
            count.incrementAndGet();
            // The length sent is the exact byte count. An empty reply gives length 0, which
            // HttpServer treats as a chunked body that is then simply empty.
            exchange.sendResponseHeaders(status, text.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(text);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until done holds (callbacks come back on the main thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // await stops waiting after 10 seconds without throwing, so a request that never finishes
        // shows up as the caller's own assertion failing.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling the main looper runs the callbacks posted to it. The short sleep gives the
            // server and client threads time to progress between passes.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
