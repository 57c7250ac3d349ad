/*
 * Checks that HttpUrlUtils keeps its host settings in static state, and that page addresses and
 * the share domain are derived from it, so changing the host moves them all. The setters drop
 * trailing slashes and ignore empty input, and the login host is set on its own.
 */
package com.selmeria.zaltadex.constant;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host setting: its page addresses follow it, a trailing "/" is dropped, empty values are ignored. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlUtilsTest {

    /**
     * Host values are static and outlive a test, so each test resets them to the default and
     * clears shareDomain, keeping later tests unaffected.
     */
    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.shareDomain = "";
    }

    @Test
    public void newHostMovesThePageAddressesAndShareDomain() {
        // Both trailing slashes are dropped, leaving the host with none.
        HttpUrlUtils.HttpRequest.setHostUrl("http://127.0.0.1:8080//");
        assertEquals("http://127.0.0.1:8080", HttpUrlUtils.HttpRequest.getNewHostPath());
        // The HtmlUrl constants are derived again from the new host, each adding its own path.
        assertEquals("http://127.0.0.1:8080/privacy.html", HttpUrlUtils.HtmlUrl.FLYER_PRIVACY);
        assertEquals("http://127.0.0.1:8080/plugin.php?id=advert&mod=view&aid=", HttpUrlUtils.HtmlUrl.HTML_ADV);
        assertEquals("http://127.0.0.1:8080/plugin.php?id=vip_coupon&mod=rule&mobile=2", HttpUrlUtils.HtmlUrl.CARD_RULE);
        // An empty shareDomain falls back to the host; once set, it is used instead.
        assertEquals("http://127.0.0.1:8080", HttpUrlUtils.HttpRequest.getShareDomain());
        HttpUrlUtils.HttpRequest.shareDomain = "http://s.example";
        assertEquals("http://s.example", HttpUrlUtils.HttpRequest.getShareDomain());
    }

    @Test
    public void emptyHostsAreIgnoredAndLoginHostIsSeparate() {
        HttpUrlUtils.HttpRequest.setHostUrl("http://127.0.0.1:8080");
        // An empty host is ignored, and the previous one stays.
        HttpUrlUtils.HttpRequest.setHostUrl("");
        HttpUrlUtils.HttpRequest.setLoginUrl("http://127.0.0.1:9090/");
        // A null login host is also ignored, and the earlier login value keeps its trailing slash
        // dropped.
        HttpUrlUtils.HttpRequest.setLoginUrl(null);
        assertEquals("http://127.0.0.1:8080", HttpUrlUtils.HttpRequest.getNewHostPath());
        // Page addresses follow the main host, not the login host on 9090.
        assertEquals("http://127.0.0.1:8080/agreement.html", HttpUrlUtils.HtmlUrl.FLYER_PROTOCOL);
        assertEquals("http://127.0.0.1:9090", HttpUrlUtils.HttpRequest.loginUrl);
    }
}
