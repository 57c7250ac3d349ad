// Stand-in for the Umeng/Agoo Meizu push channel (org.android.agoo.mezu): the receiver that Meizu's
// push service would call. No Meizu push service exists here, so it receives nothing.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    /**
     * Does nothing in this stub, while the Agoo receiver passes each push it gets on to the push
     * SDK.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
