/*
 * Builds share links with ShareInfoManager while the host, share domain and signed-in user are set
 * through shared static state. restore() resets all three after each test, so other tests keep the
 * default host, no share domain and no user.
 */
package com.selmeria.zaltadex.manager;

import static org.junit.Assert.assertEquals;

import com.selmeria.zaltadex.constant.HttpUrlUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share links use the share domain (else the host), name their channel and the sharing user. */
@RunWith(RobolectricTestRunner.class)
public class ShareInfoManagerTest {

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.shareDomain = "";
        UserManagerTest.signIn(null);
    }

    @Test
    public void linksFollowTheDomainChannelAndUser() {
        ShareInfoManager manager = ShareInfoManager.getInstance();
        HttpUrlUtils.HttpRequest.setHostUrl("http://127.0.0.1:8001");
        UserManagerTest.signIn("42");
        // A false second argument gives the thread link t-<id>-1-1.html tagged utm_content=thread.
        // WEIXIN_CIRCLE maps to wechat_moments, and uid 42 becomes fromuid.
        assertEquals("http://127.0.0.1:8001/t-9-1-1.html?utm_content=thread&utm_term=9&utm_medium=share_android"
                + "&utm_source=wechat_moments&fromuid=42", manager.getShareUrl("9", false, SHARE_MEDIA.WEIXIN_CIRCLE));
        HttpUrlUtils.HttpRequest.shareDomain = "http://127.0.0.1:8002";
        // Once shareDomain is set it takes precedence over the host. A true second argument gives
        // the article form a-<id>-1.html, and LINE is tagged copylink.
        assertEquals("http://127.0.0.1:8002/a-9-1.html?utm_content=article&utm_term=9&utm_medium=share_android"
                + "&utm_source=copylink&fromuid=42", manager.getShareUrl("9", true, SHARE_MEDIA.LINE));
        // TENCENT with false yields a collection view link that carries no tracking parameters.
        assertEquals("http://127.0.0.1:8002/forum.php?mod=collection&action=view&ctid=9",
                manager.getShareUrl("9", false, SHARE_MEDIA.TENCENT));
        UserManagerTest.signIn(null);
        // The card URL already has a query, so the parameters follow with &; signed out, fromuid
        // is 0.
        assertEquals("http://c/?sid=1&utm_medium=share_android&utm_source=copylink&utm_content=creditcard"
                + "&utm_term=sid&fromuid=0", manager.shareCardLink("http://c/?sid=1", SHARE_MEDIA.TENCENT));
    }
}
