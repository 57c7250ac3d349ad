/*
 * Checks how FlyRequestParams and AdvRequestParams prefix relative paths with the host or the
 * sign-in host set on HttpUrlUtils.HttpRequest, when cookies are kept, how query values are
 * encoded, and how an object becomes a JSON body. Both hosts are set to fixed values before each
 * test and reset to the default after it, because they are set through static calls and would
 * otherwise carry over into other tests. The value helper finds a query or body entry by its key.
 */
package com.selmeria.zaltadex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.constant.HttpUrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.util.KeyValue;

import java.util.List;

/** Relative paths get the configured host (sign-in paths the sign-in host); parameters as the server reads them. */
@RunWith(RobolectricTestRunner.class)
public class FlyRequestParamsTest {

    private static final String HOST = "http://127.0.0.1:8001";
    private static final String LOGIN = "http://127.0.0.1:8002";

    @Before
    public void hosts() {
        HttpUrlUtils.HttpRequest.setHostUrl(HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(LOGIN);
    }

    @After
    public void restore() {
        HttpUrlUtils.HttpRequest.setHostUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
        HttpUrlUtils.HttpRequest.setLoginUrl(HttpUrlUtils.HttpRequest.DEFAULT_HOST);
    }

    /**
     * Returns the stored string of the first entry with that key. It fails the test when the key
     * is absent instead of returning null.
     */
    private static String value(List<KeyValue> list, String key) {
        for (KeyValue kv : list) {
            if (key.equals(kv.key)) {
                return kv.getValueStrOrNull();
            }
        }
        throw new AssertionError("no " + key);
    }

    @Test
    public void relativePathsGetTheHostSignInPathsTheSignInHostAbsoluteOnesStay() {
        String list = "/source/plugin/mobile/mobile.php?module=forumindex&version=6";
        String login = "/api/mobile/index.php?action=logout&module=login";
        assertEquals(HOST + list, new FlyRequestParams(list).getUri());
        // The forum path gets the main host, and this sign-in path gets the sign-in host.
        assertEquals(LOGIN + login, new FlyRequestParams(login).getUri());
        // hostChange puts this sign-in path, which carries an extra parameter, on the main host.
        assertEquals(HOST + login + "&x=1", FlyRequestParams.hostChange(login + "&x=1"));
        // An absolute URL passes through hostChange unchanged.
        assertEquals("http://127.0.0.1:9/a", FlyRequestParams.hostChange("http://127.0.0.1:9/a"));
        // With the realm argument, the path is left relative.
        assertEquals(list, new FlyRequestParams(list, "realm").getUri());
    }

    @Test
    public void cookiesAreKeptExceptForTheCaptchaPathAndTheRealmForm() {
        assertTrue(new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users").isSaveCookie());
        // This path with ac=code is the one plain path here that turns cookie saving off.
        assertFalse(new FlyRequestParams("/api/mobile/index.php?module=plugin&id=dzapp_mobile&mod=ajax&ac=code&inajax=1&version=5").isSaveCookie());
        assertFalse(new FlyRequestParams("/a", "realm").isSaveCookie());
        // The realm form and the boolean form also turn cookie saving off.
        assertFalse(new FlyRequestParams("/a", true).isSaveCookie());
    }

    @Test
    public void advertRequestsCarryTheDeviceToken() {
        FlyerApplication app = (FlyerApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("PushAgent", Context.MODE_PRIVATE).edit().putString("deviceToken", "dev+1").commit();
        // The token is stored before onCreate is rerun, so it is in place when the application
        // starts.
        app.onCreate();
        AdvRequestParams params = new AdvRequestParams("/source/plugin/mobile/mobile.php?module=advis&advtype=apppopup");
        // The plus sign comes back as %2B, so the token is percent-encoded once.
        assertEquals("dev%2B1", value(params.getQueryStringParams(), "deviceid"));
        // A plain request carries no deviceid at all.
        assertFalse(new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users").getQueryStringParams()
                .stream().anyMatch(kv -> "deviceid".equals(kv.key)));
    }

    @Test
    public void bodyJsonKeepsTheLettersNullInsideText() {
        HttpCookie cookie = new HttpCookie();
        cookie.setName("nullarbor.jpg");
        // A field value containing the letters null stays intact, and unset string fields appear
        // as empty strings rather than null.
        assertEquals("{\"name\":\"nullarbor.jpg\",\"value\":\"\",\"domain\":\"\",\"path\":\"\"}",
                new FlyRequestParams("/a").setBodyJson(cookie).getBodyContent());
    }

    @Test
    public void queryValuesAreEncodedUnlessAskedNotToAndBodyJsonHasNoNulls() throws Exception {
        FlyRequestParams params = new FlyRequestParams("/a");
        params.addQueryStringParameter("q", "a b&c");
        params.addQueryStringParameter("page", (Object) 2);
        params.addQueryStringParameterNoEncoder("raw", "a b");
        params.addQueryStringParameter("raw2", "a&b", false);
        params.addQueryStringGbkParameter("gbk", "酒店");
        params.addQueryStringParameter("empty", "");
        List<KeyValue> query = params.getQueryStringParams();
        // Default encoding turns the space into + and & into %26.
        assertEquals("a+b%26c", value(query, "q"));
        // A number is stored as its decimal string.
        assertEquals("2", value(query, "page"));
        assertEquals("a b", value(query, "raw"));
        // addQueryStringParameterNoEncoder and the false flag both keep the raw text.
        assertEquals("a&b", value(query, "raw2"));
        // The GBK variant percent-encodes the text's GBK bytes.
        assertEquals("%BE%C6%B5%EA", value(query, "gbk"));
        // An empty value is kept as an empty string rather than dropped.
        assertEquals("", value(query, "empty"));

        params.addBodyParameter("message", "hi");
        // Body parameters are stored without encoding.
        assertEquals("hi", value(params.getBodyParams(), "message"));

        HttpCookie cookie = new HttpCookie();
        cookie.setName("n");
        FlyRequestParams json = new FlyRequestParams("/a").setBodyJson(cookie);
        assertEquals("{\"name\":\"n\",\"value\":\"\",\"domain\":\"\",\"path\":\"\"}", json.getBodyContent());
        // Setting a JSON body also marks the request as JSON content.
        assertTrue(json.isAsJsonContent());
    }
}
