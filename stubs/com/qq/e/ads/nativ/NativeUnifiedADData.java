// Stand-in for the Tencent GDT ad SDK (com.qq.e.ads.nativ): one loaded native ad. The stand-in
// never loads an ad, so nothing implements this; it names what the app reads from one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {

    String getTitle();

    String getImgUrl();

    List<String> getImgList();

    /** 2 = video, 3 = three images, others = one image. */
    int getAdPatternType();

    int getPictureWidth();

    int getPictureHeight();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams,
                      List<View> clickableViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void preloadVideo(VideoPreloadListener listener);

    void startVideo();

    void destroy();
}
