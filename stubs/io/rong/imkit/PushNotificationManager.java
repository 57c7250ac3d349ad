// Stand-in for the RongCloud IM SDK (io.rong.imkit): shows the kit's own notification for an IM
// push. No IM push reaches this stand-in, and the app builds its own notification anyway, so it
// shows nothing.
package io.rong.imkit;

import io.rong.notification.PushNotificationMessage;

public class PushNotificationManager {

    private static final PushNotificationManager INSTANCE = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return INSTANCE;
    }

    public void onReceivePush(PushNotificationMessage message) {
    }
}
