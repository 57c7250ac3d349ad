// Stand-in for the Tencent SuperPlayer demo module's play request (com.tencent.liteav.demo.play).
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String url;
    public String title;
    public String right;
    public boolean isPlay = true;
}
