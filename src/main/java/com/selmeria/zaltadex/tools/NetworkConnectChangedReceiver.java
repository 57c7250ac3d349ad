/*
 * Shows a short toast when a connectivity broadcast arrives while HttpTools reports no usable
 * network; other broadcasts and regained connections do nothing.
 */
package com.selmeria.zaltadex.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.utils.tools.HttpTools;

/**
 * Registered by the old main screen for network and Wi-Fi changes: tells the user when the
 * connection is lost.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Wi-Fi state broadcasts can reach this receiver too, but only the connectivity action is
        // acted on.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !HttpTools.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.network_no_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
