// Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit, the UI kit of the LiteAV UGC SDK, not served by any registry):
// one short video of a video list, as the video pages take it.
package com.tencent.qcloud.ugckit;

import java.io.Serializable;

public class TCVideoInfo implements Serializable {
    public String playurl;
    public String frontcover;
    public String tid;
    public String vid;
    public String msg;
    public int review_status;
}
