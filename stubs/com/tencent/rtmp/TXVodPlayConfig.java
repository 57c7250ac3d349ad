// Stand-in for the Tencent LiteAV (TXLiteAVSDK) VOD player configuration; it only keeps the values set.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String mCacheFolderPath;
    private int mMaxCacheItems;

    public void setCacheFolderPath(String path) {
        mCacheFolderPath = path;
    }

    public String getCacheFolderPath() {
        return mCacheFolderPath;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        mMaxCacheItems = maxCacheItems;
    }

    public int getMaxCacheItems() {
        return mMaxCacheItems;
    }
}
