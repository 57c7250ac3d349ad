// Stand-in for the Tencent SuperPlayer demo module's controller interface (com.tencent.liteav.demo.play),
// as the tree's TCControllerWindow2 implements it.
package com.tencent.liteav.demo.play.controller;

import android.graphics.Bitmap;

import com.tencent.liteav.demo.play.bean.TCPlayImageSpriteInfo;
import com.tencent.liteav.demo.play.bean.TCPlayKeyFrameDescInfo;
import com.tencent.liteav.demo.play.bean.TCVideoQuality;

import java.util.List;

public interface IController {
    void setCallback(IControllerCallback callback);

    void updateTitle(String title);

    void updateRight(String type);

    void updateKeyFrameDescInfo(List<TCPlayKeyFrameDescInfo> list);

    void updateImageSpriteInfo(TCPlayImageSpriteInfo info);

    void setBackground(Bitmap bmp);

    void setWatermark(Bitmap bmp, float x, float y);

    void updateVideoProgress(long current, long duration);

    void updatePlayState(int state);

    void updatePlayType(int type);

    void setVideoQualityList(List<TCVideoQuality> list);

    void updateVideoQuality(TCVideoQuality quality);

    void showBackground();

    void hideBackground();

    void show();

    void hide();

    void release();
}
