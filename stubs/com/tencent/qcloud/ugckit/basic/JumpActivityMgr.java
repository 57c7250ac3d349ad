// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// remembers how the editor was entered.
package com.tencent.qcloud.ugckit.basic;

public class JumpActivityMgr {
    private static JumpActivityMgr sInstance;
    private boolean mQuickImport;

    public static synchronized JumpActivityMgr getInstance() {
        if (sInstance == null) {
            sInstance = new JumpActivityMgr();
        }
        return sInstance;
    }

    public void setQuickImport(boolean quickImport) {
        mQuickImport = quickImport;
    }

    public boolean isQuickImport() {
        return mQuickImport;
    }
}
