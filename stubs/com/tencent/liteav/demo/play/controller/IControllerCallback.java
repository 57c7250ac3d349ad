// Stand-in for the Tencent SuperPlayer demo module's controller callback (com.tencent.liteav.demo.play).
package com.tencent.liteav.demo.play.controller;

import com.tencent.liteav.demo.play.bean.TCVideoQuality;

public interface IControllerCallback {
    void onSwitchPlayMode(int playMode);

    void onBackPressed(int playMode);

    void onPause();

    void onResume();

    void onSeekTo(int position);

    void onSnapshot();

    void onRightClick();

    void onMirrorToggle(boolean isMirror);

    void onHWAccelerationToggle(boolean isAccelerate);

    void onQualityChange(TCVideoQuality quality);

    void onResumeLive();

    void onSpeedChange(float speed);

    void onFloatPositionChange(int x, int y);

    void setMute(Boolean isMute);

    void onDanmuToggle(boolean isOpen);
}
