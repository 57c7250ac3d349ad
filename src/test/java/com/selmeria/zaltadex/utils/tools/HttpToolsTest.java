/*
 * Sets the shadow ConnectivityManager's active network to Wi-Fi, mobile, a disconnected Wi-Fi and
 * none, reading it through HttpTools each time. getNetWorkState maps a connected Wi-Fi network to
 * NETWORK_WIFI, a connected mobile one to NETWORK_MOBILE, and a disconnected one to NETWORK_NONE.
 */
package com.selmeria.zaltadex.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selmeria.zaltadex.constant.FlyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network state: none, Wi-Fi, or mobile for any other connected type. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {

    @Test
    public void stateFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertEquals(FlyConstant.NETWORK_WIFI, HttpTools.getNetWorkState(context));
        assertTrue(HttpTools.isWifiConnected(context));

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals(FlyConstant.NETWORK_MOBILE, HttpTools.getNetWorkState(context));
        assertFalse(HttpTools.isWifiConnected(context));
        assertTrue(HttpTools.isNetworkAvailable(context));

        // The type is still Wi-Fi, so getting NETWORK_NONE shows that the connected state is
        // checked before the type.
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(FlyConstant.NETWORK_NONE, HttpTools.getNetWorkState(context));
        // No active network at all gives false, and so does a null Context below.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(HttpTools.isNetworkAvailable(context));
        assertFalse(HttpTools.isNetworkAvailable(null));
    }

    /**
     * Keeps the detailed state in step with the coarse state, since NetworkInfo reports both.
     */
    private static NetworkInfo network(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Subtype 0 and available true are fixed; only the type and state vary between cases.
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }
}
