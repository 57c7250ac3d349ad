/*
 * Checks TopicDataManager's daily and weekly fetches against a LocalHttp server, counting hits
 * with server.count. The callback only records flySuccess strings, in a thread-safe list because
 * network answers arrive off the test thread. The host is restored after the test.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Daily and weekly picks: the first page is cached for a while, later pages are always fetched. */
@RunWith(RobolectricTestRunner.class)
public class TopicDataManagerTest {

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    @Test
    public void firstPageComesFromTheCacheLaterPagesFromTheHost() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        StringCallback callback = new StringCallback() {
            @Override
            public void flySuccess(String s) {
                got.add(s);
            }
        };
        // Clearing the daily cache forces the first page to come from the server once.
        FlyDaoManager.clearKey("key_daily_data");
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"page\":1}}";
            TopicDataManager manager = TopicDataManager.getInstance();
            manager.getDailyData(1, callback);
            LocalHttp.await(() -> got.size() == 1);
            // The repeat is answered from the cache straight away: got already holds two entries
            // without any wait, and the server was hit only once.
            manager.getDailyData(1, callback);
            assertEquals(2, got.size());
            assertEquals(1, server.count.get());
            // The query carries the page, a fixed pagesize of 5, and dailytype 1 for daily.
            assertTrue(server.query, server.query.contains("page=1&pagesize=5&dailytype=1"));

            // Weekly page 2 is never cached, so both calls reach the server, raising the count
            // from 1 to 3, with dailytype 2.
            manager.getWeeklyData(2, callback);
            LocalHttp.await(() -> got.size() == 3);
            manager.getWeeklyData(2, callback);
            LocalHttp.await(() -> got.size() == 4);
            assertEquals(3, server.count.get());
            assertTrue(server.query, server.query.contains("page=2&pagesize=5&dailytype=2"));
        }
    }
}
