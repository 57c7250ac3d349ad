// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ): outcome of caching a video ad.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {

    void onVideoCached();

    void onVideoCacheFailed(int errorNo, String msg);
}
