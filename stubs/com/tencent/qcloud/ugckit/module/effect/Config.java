// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// the effect settings of an edit (filters, music, stickers); the stand-in panels set none.
package com.tencent.qcloud.ugckit.module.effect;

public class Config {
    private static Config sInstance;

    public static synchronized Config getInstance() {
        if (sInstance == null) {
            sInstance = new Config();
        }
        return sInstance;
    }

    /**
     * Empty here; the real one clears effect settings.
     */
    public void clearConfig() {
    }
}
