/*
 * Calls onReceive directly while a shadowed ConnectivityManager switches the active network
 * between connected Wi-Fi and none, then reads the latest toast after each call to see whether the
 * receiver warned. The null checks come before the only call expected to toast, because
 * ShadowToast keeps the latest toast for the rest of the test.
 */
package com.selmeria.zaltadex.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selmeria.zaltadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The old main screen tells the user when the connection is lost, and only then. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {

    @Test
    public void toastOnlyWhenTheNetworkIsGone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        // With a connected Wi-Fi network active, the connectivity broadcast must show no toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(ShadowToast.getTextOfLatestToast());

        // From here on there is no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Any action other than CONNECTIVITY_ACTION is ignored, even with no network.
        receiver.onReceive(context, new Intent("other.ACTION"));
        assertNull(ShadowToast.getTextOfLatestToast());
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(context.getString(R.string.network_no_connection), ShadowToast.getTextOfLatestToast());
    }
}
