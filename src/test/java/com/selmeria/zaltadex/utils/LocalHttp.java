package com.selmeria.zaltadex.utils;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** A server on this machine for request tests: records the last request and answers "ok <method>". */
class LocalHttp implements AutoCloseable {

    final HttpServer server;
    volatile String method;
    volatile String cookie;
    volatile String contentType;
    volatile String body;

    LocalHttp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            cookie = exchange.getRequestHeaders().getFirst("Cookie");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            body = out.toString("UTF-8");
            int status = exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200;
            byte[] answer = ("ok " + method).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until done holds (callbacks come back on the main thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
