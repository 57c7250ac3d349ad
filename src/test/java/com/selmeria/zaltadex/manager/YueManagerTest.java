/*
 * Checks YueManager's read-thread ids, fetched from a LocalHttp server and saved under
 * key_read_tids, and ReadsManager's local read list cached under key_reads_list. restore() puts
 * the default host back and signs out after each test.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.entity.ReadsBean;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Read threads: the server's reads join the local ids and are saved; local reads are filtered to the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class YueManagerTest {

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        UserManagerTest.signIn(null);
    }

    @Test
    public void serverReadsAreMergedAndSaved() throws Exception {
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            UserManagerTest.signIn(null);
            // Signed out, initUserReadIds makes no request: the final count of 1 shows that only
            // the signed-in call reached the server.
            YueManager.getInstance().initUserReadIds();
            UserManagerTest.signIn("42");
            server.answer = "{\"Variables\":{\"data\":[{\"tid\":\"9011\"},{\"tid\":\"\"},{\"tid\":\"9012\"}]}}";
            // Before the signed-in load, the id is not yet marked as read.
            assertFalse(YueManager.getInstance().isRead("9011"));
            YueManager.getInstance().initUserReadIds();
            // The wait ends once the saved ids include 9012, the last entry, so merging and saving
            // are both done.
            LocalHttp.await(() -> FlyDaoManager.loadData("key_read_tids").contains("9012"));
            assertEquals(1, server.count.get());
            // Reads are requested as page 1 with 100 per page.
            assertTrue(server.query, server.query.contains("page=1&perpage=100"));
            assertTrue(YueManager.getInstance().isRead("9011"));
            // The entry with an empty tid is dropped, so an empty id is not reported as read.
            assertFalse(YueManager.getInstance().isRead(""));
        }
    }

    @Test
    public void localReadsAreThoseOfTheSignedInUser() {
        FlyDaoManager.addData("key_reads_list", "[{\"tid\":\"1\",\"uid\":\"42\"},{\"tid\":\"2\",\"uid\":\"7\"},"
                + "{\"tid\":\"3\",\"uid\":\"0\"}]");
        UserManagerTest.signIn("42");
        // Only the entry with uid 42 belongs to the signed-in user. Signed out, the user is uid
        // "0", so tid 3 is returned.
        List<ReadsBean> mine = ReadsManager.getInstance().getUserListAll();
        assertEquals(1, mine.size());
        assertEquals("1", mine.get(0).getTid());
        UserManagerTest.signIn(null);
        assertEquals("3", ReadsManager.getInstance().getUserListAll().get(0).getTid());
        // Unparseable cached text yields an empty list rather than an exception.
        FlyDaoManager.addData("key_reads_list", "oops");
        assertTrue(ReadsManager.getInstance().getLocaListAll().isEmpty());
    }
}
