// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the phone-call watcher that pauses the editor preview during calls. The stand-in preview never
// plays, so there is nothing to pause: the listener is only marked on and off.
package com.tencent.qcloud.ugckit.utils;

public class TelephonyUtil {
    private static TelephonyUtil sInstance;
    private boolean mListening;

    public static synchronized TelephonyUtil getInstance() {
        if (sInstance == null) {
            sInstance = new TelephonyUtil();
        }
        return sInstance;
    }

    public void initPhoneListener() {
        mListening = true;
    }

    public void uninitPhoneListener() {
        mListening = false;
    }
}
