/*
 * Exercises LocalDataManager's singleton in two ways: against JSON put straight into FlyDaoManager
 * under fixed keys, and, for the one-click check, against a LocalHttp server that replaces the
 * app's request host. The switch and level tests read only cached data, so each one first stores
 * or clears its key. The network test points HttpUrlUtils.HttpRequest at the local server and puts
 * the default host back in a finally block, so later tests are not sent there.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app switches come from the cached app_onoff answer (each with its own default); levels and one-click check. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataManagerTest {

    private final LocalDataManager manager = LocalDataManager.getInstance();

    @Test
    public void switchesFollowTheCachedSettingsOrTheirDefaults() {
        // With the key cleared, every switch falls back to its own default: hongbao off, the
        // check-in fragment on, and an empty share banner URL.
        FlyDaoManager.clearKey("key_setting_plugin");
        assertFalse(manager.isShowHongBao());
        assertTrue(manager.isShowCheckinFragment());
        assertEquals("", manager.getShareBannerUrl());

        // Values arrive as strings, so the getters must parse them rather than test for presence:
        // "1" turns hongbao on and "0" turns the check-in fragment off. Under apponekey, "2" still
        // makes showOneClick true while isShowGoodPrice stays false.
        FlyDaoManager.addData("key_setting_plugin", "{\"Variables\":{\"data\":{\"hongbao\":\"1\",\"share\":\"1\","
                + "\"dsp_qiandaotanchuang\":\"0\",\"threadshare\":\"true\",\"threadshareurl\":\"http://127.0.0.1/s\","
                + "\"apponekey\":\"2\"}}}");
        assertTrue(manager.isShowHongBao());
        assertFalse(manager.isShowWechatProShare());
        assertFalse(manager.isShowCheckinFragment());
        assertEquals("http://127.0.0.1/s", manager.getShareBannerUrl());
        assertTrue(manager.showOneClick());
        assertFalse(manager.isShowGoodPrice());

        // Unparseable cached text must not throw; every switch returns to its default as if the
        // key were absent.
        FlyDaoManager.addData("key_setting_plugin", "<html>");
        assertTrue(manager.isShowCheckinFragment());
        assertFalse(manager.isShowHongBao());
    }

    @Test
    public void nextLevelIsTheFirstAboveTheCredits() {
        FlyDaoManager.addData("key_user_level_list", "{\"Variables\":{\"data\":[{\"creditshigher\":0},"
                + "{\"creditshigher\":50},{\"creditshigher\":200}]}}");
        assertEquals(3, manager.getUserLevelList().size());
        // The bounds are 0, 50 and 200. At 50 credits the level starting at 50 is not the next
        // one, so the first strictly higher bound, 200, is returned; at the top bound nothing is.
        assertEquals(200, manager.nextLevelBean(50).getCreditshigher());
        assertNull(manager.nextLevelBean(200));
    }

    @Test
    public void oneClickCheckAnswersOneOnlyForSuccess() throws Exception {
        // Callbacks arrive on another thread, so a thread-safe list holds the answers and each
        // step waits for the list's size before sending the next request.
        List<String> got = new CopyOnWriteArrayList<>();
        try (LocalHttp server = new LocalHttp()) {
            HttpUrlUtils.HttpRequest.setHostUrl(server.url(""));
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"success\":\"1\"}}";
            manager.checkOneClick("v1", got::add);
            LocalHttp.await(() -> got.size() == 1);
            assertTrue(server.query, server.query.contains("onekey_verifyId=v1"));
            server.answer = "{\"Variables\":{\"formhash\":\"f\",\"success\":\"0\"}}";
            manager.checkOneClick("v1", got::add);
            LocalHttp.await(() -> got.size() == 2);
            // The server does not serve this path, so the request fails, and the failure is
            // reported as "0" just like an explicit non-success answer.
            HttpUrlUtils.HttpRequest.setHostUrl(server.url("/missing"));
            manager.checkOneClick("v1", got::add);
            LocalHttp.await(() -> got.size() == 3);
            assertEquals("[1, 0, 0]", got.toString());
        } finally {
            HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        }
    }
}
