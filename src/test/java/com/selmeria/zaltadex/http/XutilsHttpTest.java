/*
 * Drives XutilsHttp and OkHttpUtils against LocalHttp servers and records each Callback hook as a
 * word in events, so one assertEquals checks the whole hook order. Each test first points the
 * shared host setting at a local server, and restore() puts the default host back after every test
 * so later tests start unchanged. Answers arrive on another thread, so awaitEnd polls for "end"
 * and events is a CopyOnWriteArrayList. Tests clear events between requests so that each wait sees
 * only the newest request's end.
 */
package com.selmeria.zaltadex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.manager.UserManager;
import com.selmeria.zaltadex.utils.LocalHttp;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Requests to the configured host (a local server): they carry the user token once, the answer
 * goes through the fly* hooks in order, a failure reaches flyError, sign-in cookies are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class XutilsHttpTest {

    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Each hook appends a fixed word, and flySuccess appends the body; the default LocalHttp
     * answer makes that body "ok GET" or "ok POST".
     */
    private final Callback<String> callback = new Callback<String>() {
        @Override
        public void flyStart() {
            events.add("start");
        }

        @Override
        public void flySuccess(String s) {
            events.add("success " + s);
        }

        @Override
        public void flyError() {
            events.add("error");
        }

        @Override
        public void flyFinished() {
            events.add("finished");
        }

        @Override
        public void flyEnd() {
            events.add("end");
        }
    };

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    /**
     * flyEnd is the last hook in every expected order, so once "end" is present no more events
     * come from that request.
     */
    private void awaitEnd() throws InterruptedException {
        LocalHttp.await(() -> events.contains("end"));
    }

    @Test
    public void getToTheHostCarriesItsParamsAndOneTokenAndRunsTheHooksInOrder() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url("/"));
            FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumindex");
            params.addQueryStringParameter("page", "2");
            XutilsHttp.Get(params, callback);
            awaitEnd();
            assertEquals("[start, success ok GET, finished, end]", events.toString());
            // The token is added after the caller's own parameters, and [^&]+ accepts any
            // non-empty token value.
            assertTrue(server.query, server.query.matches("module=forumindex&page=2&token=[^&]+"));

            events.clear();
            FlyRequestParams own = new FlyRequestParams("/a");
            // When the caller already set a token, the query holds exactly that one and no second
            // token is added.
            own.addQueryStringParameter(HttpParams.TOKEN, "mine");
            XutilsHttp.Get(own, callback);
            awaitEnd();
            assertEquals("token=mine", server.query);
        }
    }

    @Test
    public void otherHostsGetNoTokenAndPostSendsTheBody() throws Exception {
        try (LocalHttp host = new LocalHttp(); LocalHttp other = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(host.url(""));
            // A full address to a different server is used as given: its own x=1 query is kept and
            // no token is added.
            FlyRequestParams params = new FlyRequestParams(other.url("/b?x=1"));
            params.addBodyParameter("message", "hi");
            XutilsHttp.Post(params, callback);
            awaitEnd();
            assertEquals("[start, success ok POST, finished, end]", events.toString());
            assertEquals("x=1", other.query);
            assertEquals("message=hi", other.body);
            // The configured host never received a request, so the full address was not joined to
            // it.
            assertEquals(0, host.count.get());
        }
    }

    @Test
    public void failedRequestReachesFlyErrorNotFlySuccess() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            // The server fails /missing, so flySuccess is skipped while start, finished and end
            // still run.
            XutilsHttp.Get(new FlyRequestParams("/missing"), callback);
            awaitEnd();
            assertEquals("[start, error, finished, end]", events.toString());
        }
    }

    @Test
    public void signInKeepsTheSessionCookieForTheWebPages() throws Exception {
        // Empties the stored user cookie and xUtils' cookie store so that cookies left by earlier
        // tests cannot satisfy the assertions.
        SharedPreferencesString.getInstances().savaToString("user_cookie", "");
        SharedPreferencesString.getInstances().commit();
        DbCookieStore.INSTANCE.removeAll();
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            // Every answer carries this Set-Cookie header until the field is set back to null.
            server.setCookie = "auth=abc; Path=/";
            // With false as the last argument, the login cookie is not saved to UserManager, which
            // still holds the empty string.
            XutilsHttp.Post(new FlyRequestParams("/api/mobile/index.php?module=login"), callback, false);
            awaitEnd();
            assertEquals("", UserManager.getCookie());

            events.clear();
            // With true, the cookie is saved to UserManager as a JSON array of HttpCookie, which
            // is parsed back below.
            XutilsHttp.Post(new FlyRequestParams("/api/mobile/index.php?module=login"), callback, true);
            awaitEnd();
            List<HttpCookie> cookies = JSON.parseArray(UserManager.getCookie(), HttpCookie.class);
            assertEquals(1, cookies.size());
            assertEquals("auth", cookies.get(0).getName());
            assertEquals("abc", cookies.get(0).getValue());

            events.clear();
            server.setCookie = null;
            XutilsHttp.Get(new FlyRequestParams("/c"), callback);
            awaitEnd();
            // A later GET sends the saved cookie back as its Cookie header, even though the server
            // no longer sets it.
            assertEquals("auth=abc", server.cookie);

            events.clear();
            // After clearCookie, the next request must not carry the auth cookie; a null header
            // also passes.
            XutilsHelp.clearCookie();
            XutilsHttp.Get(new FlyRequestParams("/c"), callback);
            awaitEnd();
            assertFalse(server.cookie, server.cookie != null && server.cookie.contains("auth"));
        }
    }

    @Test
    public void downloadSavesTheFileAndAFailureLeavesNoPartOfIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File saved = new File(dir, "a.txt");
        File failed = new File(dir, "b.txt");
        try (LocalHttp server = new LocalHttp()) {
            XutilsHttp.downloadFile(server.url("/a.txt"), saved.getPath());
            // downloadFile takes no callback, so the test polls the file length instead.
            LocalHttp.await(() -> saved.length() > 0);
            assertEquals("ok GET", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            XutilsHttp.downloadFile(server.url("/missing.txt"), failed.getPath());
            // The failed download is awaited through the server's count. The sleep and the
            // main-looper idle give the client time to finish before the file's absence is
            // checked.
            LocalHttp.await(() -> server.count.get() == 2);
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertFalse(failed.exists());
        }
    }

    @Test
    public void plainGetReachesTheFullAddressWithoutToken() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            // The host is pointed at the same server, yet the query holds only v=1, so this plain
            // GET adds no token.
            OkHttpUtils.getInstance().requestGet(server.url("/onoff?v=1"), callback);
            awaitEnd();
            assertEquals("[start, success ok GET, finished, end]", events.toString());
            assertEquals("v=1", server.query);
        }
    }
}
