/*
 * Lazily creates one shared instance and uses it to start native unified ad loads from the
 * com.qq.e ads library, with video duration bounded to 5 to 60 seconds. A static helper builds the
 * video options: muted autoplay in the feed and sound on the detail page.
 */
package com.selmeria.zaltadex.manager;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;

public class DspADDataManager {
    private volatile static DspADDataManager instance;
    private final int MIN_VIDEO_TIME=5;
    private final int MAX_VIDEO_TIME=60;
    public static DspADDataManager getInstance(){
        if(instance == null){
            synchronized (AdvDataManager.class){
                if(instance == null){
                    instance = new DspADDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new NativeUnifiedAD, so nothing is cached between loads. Results arrive
     * only through the given listener, and ad_count is passed straight to loadData.
     */
    public void loadAdData(Context context,String ad_zoneid,int ad_count,NativeADUnifiedListener listener){
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, ad_zoneid, listener);
        nativeUnifiedAD.setMinVideoDuration(MIN_VIDEO_TIME);
        nativeUnifiedAD.setMaxVideoDuration(MAX_VIDEO_TIME);
        nativeUnifiedAD.loadData(ad_count);
    }

    public static VideoOption getVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        return builder.build();
    }
}
