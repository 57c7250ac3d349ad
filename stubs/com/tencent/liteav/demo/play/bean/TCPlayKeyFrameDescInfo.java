// Stand-in for the Tencent SuperPlayer demo module's key frame description bean (com.tencent.liteav.demo.play).
package com.tencent.liteav.demo.play.bean;

public class TCPlayKeyFrameDescInfo {
    public String content;
    public float time;
}
