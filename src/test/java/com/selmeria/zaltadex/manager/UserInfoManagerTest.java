/*
 * Checks UserInfoManager's static avatar key builders and that verifyUser sends the password in
 * the request body. The key tests need no network; the request test points the host URL at a local
 * recorder and restores the default host afterwards.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.selmeria.zaltadex.utils.LocalHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Avatar keys: the uid padded to nine digits, split 3/2/2/2, with the size's suffix; the account check's password goes in the body. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    @Test
    public void avatarKeyPadsAndSplitsTheUid() {
        // 12345 is padded to 000012345 and split as 000/01/23/45; size 1 takes the big suffix and
        // size 2 the middle one.
        assertEquals("avatar/000/01/23/45_avatar_big.jpg", UserInfoManager.splitChar("12345", 1));
        assertEquals("avatar/000/00/00/42_avatar_middle.jpg", UserInfoManager.splitChar("42", 2));
        assertEquals("avatar/000/00/00/42_avatar_small.jpg", UserInfoManager.split("42"));
        // getSplit puts the image host in front of the middle-size key for uid 7.
        assertEquals("https://img.example/avatar/000/00/00/07_avatar_middle.jpg", UserInfoManager.getSplit("7"));
    }

    @Test
    public void verifyUserSendsThePasswordInTheBody() throws Exception {
        try (LocalHttp host = new LocalHttp()) {
            // Points requests at the local recorder, which counts them and keeps the query and
            // body it received.
            HttpUrlUtils.HttpRequest.setHostUrl(host.url(""));
            UserInfoManager.getInstance().verifyUser("Rover", "secret76", new StringCallback() {
                @Override
                public void flySuccess(String s) {
                }
            });
            LocalHttp.await(() -> host.count.get() > 0);
            HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);

            // The password may not appear in the query string; the message shows the query when it
            // does.
            assertFalse(host.query, host.query.contains("newpassword"));
            assertEquals("newpassword=secret76", host.body);
        }
    }
}
