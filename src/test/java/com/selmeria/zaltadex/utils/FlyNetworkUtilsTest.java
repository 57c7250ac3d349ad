/*
 * FlyNetworkUtils.isWifiProxy reads the JVM-wide http.proxyHost and http.proxyPort properties. The
 * test steps through no properties, host only, an unreadable port and a full pair. The properties
 * are cleared after each test so they cannot reach other tests.
 */
package com.selmeria.zaltadex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A proxy counts when both its host and a readable port are set. */
@RunWith(RobolectricTestRunner.class)
public class FlyNetworkUtilsTest {

    @After
    public void clear() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void proxyNeedsHostAndPort() {
        // Also cleared first, since a property may already be set in this JVM before the test
        // starts.
        clear();
        assertFalse(FlyNetworkUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
        System.setProperty("http.proxyHost", "10.0.0.2");
        assertFalse(FlyNetworkUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
        // A port that is not a number does not count.
        System.setProperty("http.proxyPort", "x");
        assertFalse(FlyNetworkUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
        System.setProperty("http.proxyPort", "8888");
        assertTrue(FlyNetworkUtils.isWifiProxy(RuntimeEnvironment.getApplication()));
    }
}
