/*
 * Exercises BaseLocalManager's cached loads against a fresh LocalHttp for each test. start points
 * the host at the server and clears the test key; stop closes the server and restores the default
 * host. got records answers and "error" in arrival order. load waits until one more entry appears,
 * so each answer is in got before the next assertion.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The timed cache: a key is fetched from the host when missing or older than its time, else the
 * stored answer is handed back; blank answers keep the old one; offline means cache or error.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLocalManagerTest {

    private static final String KEY = "key_test_cache";
    /**
     * The cache itself lives in FlyDaoManager and is shared across tests, which is why start
     * clears the key.
     */
    private final BaseLocalManager manager = new BaseLocalManager();
    private final List<String> got = new CopyOnWriteArrayList<>();
    private LocalHttp server;

    private final StringCallback callback = new StringCallback() {
        @Override
        public void flySuccess(String s) {
            got.add(s);
        }

        @Override
        public void flyError() {
            got.add("error");
        }
    };

    @Before
    public void start() throws Exception {
        server = new LocalHttp();
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        FlyDaoManager.clearKey(KEY);
    }

    @After
    public void stop() {
        server.close();
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    /**
     * time is how old a stored copy may be and still be used; with 0, any copy is stale once the
     * clock has moved on.
     */
    private void load(int time) throws InterruptedException {
        int before = got.size();
        manager.loadGetDataUrlTime(new FlyRequestParams("/data"), KEY, time, callback);
        LocalHttp.await(() -> got.size() > before);
    }

    @Test
    public void missingOrStaleKeysAreFetchedFreshOnesComeFromTheCache() throws Exception {
        server.answer = "{\"v\":1}";
        // The key is missing, so the first load fetches the answer and stores it.
        load(3600);
        assertEquals(1, server.count.get());
        assertEquals("{\"v\":1}", FlyDaoManager.loadData(KEY));

        server.answer = "{\"v\":2}";
        // Within 3600 the stored v 1 comes back without a request, though the server now answers v
        // 2.
        load(3600);
        assertEquals(1, server.count.get());
        // The short sleep moves the clock past the stored time, so with 0 the copy is strictly
        // older and a fetch happens.
        Thread.sleep(5);
        load(0);
        assertEquals(2, server.count.get());
        assertEquals("[{\"v\":1}, {\"v\":1}, {\"v\":2}]", got.toString());

        // An empty answer does not overwrite the stored copy, which still holds v 2.
        server.answer = "";
        load(0);
        assertEquals("{\"v\":2}", FlyDaoManager.loadData(KEY));
    }

    @Test
    public void cachedAnswerComesFirstAndAStaleOneIsRefreshedQuietly() throws Exception {
        FlyDaoManager.addData(KEY, "{\"v\":1}");
        server.answer = "{\"v\":2}";
        Thread.sleep(5);
        // This variant hands over the cached copy at once and refreshes it without calling back
        // again, so got holds only v 1 while the store gains v 2.
        manager.upLoadGetDataUrlTimeNoBack(new FlyRequestParams("/data"), KEY, 0, callback);
        LocalHttp.await(() -> "{\"v\":2}".equals(FlyDaoManager.loadData(KEY)));
        assertEquals("[{\"v\":1}]", got.toString());
        assertEquals(1, server.count.get());
    }

    @Test
    public void offlineGivesTheCacheOrAnError() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) FlyerApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's shadow reports no active network, so the manager acts as offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        // No assertion waits here, so offline loads call back before returning: error while
        // nothing is stored, then the stored copy even though 0 makes it stale.
        manager.loadGetDataUrlTime(new FlyRequestParams("/data"), KEY, 0, callback);
        FlyDaoManager.addData(KEY, "{\"fid\":\"3\"}");
        manager.loadGetDataUrlTime(new FlyRequestParams("/data"), KEY, 0, callback);
        assertEquals("[error, {\"fid\":\"3\"}]", got.toString());
        assertEquals(0, server.count.get());

        // readDataFromKey parses the stored JSON into the given class and gives null for a missing
        // key; the string variant gives "" instead.
        assertEquals("3", manager.readDataFromKey(KEY, CommunityBean.class).getFid());
        assertNull(manager.readDataFromKey("key_none", CommunityBean.class));
        assertEquals("", manager.readStringDataFromKey("key_none"));
    }
}
