// Stand-in for the Tencent SuperPlayer demo module's sprite image bean (com.tencent.liteav.demo.play).
package com.tencent.liteav.demo.play.bean;

import java.util.List;

public class TCPlayImageSpriteInfo {
    public List<String> imageUrls;
    public String webVttUrl;
}
