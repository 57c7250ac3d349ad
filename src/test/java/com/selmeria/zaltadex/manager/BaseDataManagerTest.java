/*
 * Registers lambda listeners on the BaseDataManager singleton and triggers requestMarkTypeReads
 * against a local server. The server answers every request with one counts document, and the test
 * records what each listener hears. The finally block unregisters the listener, because the
 * singleton would otherwise keep it for later tests.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user's counts reach every registered listener once; a removed one hears nothing; marking read refreshes them. */
@RunWith(RobolectricTestRunner.class)
public class BaseDataManagerTest {

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    @Test
    public void countsReachTheRegisteredListeners() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        // Reads newpm from the parsed answer, so the recorded text shows which document reached
        // the listener.
        BaseDataManager.IMsgNum first = result -> heard.add("first " + result.getVariables().getData().getNewpm());
        BaseDataManager.IMsgNum second = result -> heard.add("second");
        BaseDataManager manager = BaseDataManager.getInstance();
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"data\":{\"newpm\":3}}}";
            manager.registerIMsgNum(first);
            // Registering the same listener twice still gives one call, so duplicates are ignored.
            manager.registerIMsgNum(first);
            manager.registerIMsgNum(second);
            // second is removed before any answer arrives and must hear nothing.
            manager.unRegisterIMsgNum(second);
            manager.requestMarkTypeReads("flower");
            LocalHttp.await(() -> !heard.isEmpty());
            assertEquals("[first 3]", heard.toString());
            // Two requests are made: the mark-read request first, then the counts refresh whose
            // newpm of 3 reaches the listener.
            assertEquals(2, server.count.get());
            assertTrue(server.requests.get(0), server.requests.get(0).contains("op=markread&noticetype=flower"));
        } finally {
            manager.unRegisterIMsgNum(first);
        }
    }
}
