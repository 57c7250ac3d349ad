// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// copies the effect settings into a draft before a panel opens; there are none to copy.
package com.tencent.qcloud.ugckit.module.effect;

public class ConfigureLoader {
    private static ConfigureLoader sInstance;

    public static synchronized ConfigureLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigureLoader();
        }
        return sInstance;
    }

    public void loadConfigToDraft() {
    }
}
