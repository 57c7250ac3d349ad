// Stand-in for the Tencent SuperPlayer demo module's video quality bean (com.tencent.liteav.demo.play,
// part of the LiteAV player kit, not served by any registry).
package com.tencent.liteav.demo.play.bean;

public class TCVideoQuality {
    public String title;
    public String url;
}
