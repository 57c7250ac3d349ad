/*
 * Runs StartUpManager.init against a LocalHttp server and inspects which request URLs reached it.
 * The start helper points the host at the server, clears the cached board and guide data so they
 * must be fetched, sets the user, and waits for the expected requests. restore() resets the host
 * and user afterward.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Start-up fetches boards, guides and member settings from the host; a signed-in user also gets favourites and reads. */
@RunWith(RobolectricTestRunner.class)
public class StartUpManagerTest {

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        UserManagerTest.signIn(null);
    }

    /**
     * Request lines are matched by substring, so a part only needs to appear somewhere in one of
     * them.
     */
    private static boolean asked(List<String> requests, String part) {
        for (String request : requests) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static LocalHttp start(String uid) throws Exception {
        LocalHttp server = new LocalHttp();
        HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
        FlyDaoManager.clearKey("key_community_data");
        FlyDaoManager.clearKey("key_raiders");
        UserManagerTest.signIn(uid);
        StartUpManager.getInstance().init(FlyerApplication.getContext());
        // The wait covers the board index, guides and vip_coupon requests, and covers reads only
        // when a uid is given, because a signed-out start never asks for reads.
        LocalHttp.await(() -> asked(server.requests, "module=forumindex") && asked(server.requests, "type=strategy")
                && asked(server.requests, "module=vip_coupon") && (uid == null || asked(server.requests, "ac=reads")));
        return server;
    }

    @Test
    public void signedOutStartFetchesTheSharedData() throws Exception {
        try (LocalHttp server = start(null)) {
            assertTrue(server.requests.toString(), asked(server.requests, "module=forumindex"));
            assertTrue(asked(server.requests, "type=strategy"));
            assertTrue(asked(server.requests, "do=setting"));
            assertFalse(asked(server.requests, "ac=reads"));
            // init also ensures the image cache directory exists.
            assertTrue(new File(CacheFileManager.getCacheImagePath()).isDirectory());
        }
    }

    @Test
    public void signedInStartAlsoFetchesTheUsersReads() throws Exception {
        try (LocalHttp server = start("42")) {
            // The uid "42" goes through signIn, so init sees a signed-in user and adds the reads
            // request.
            assertTrue(server.requests.toString(), asked(server.requests, "ac=reads"));
        }
    }
}
