/*
 * Extends the ugckit video info with public fields that callers assign directly, with no getters
 * or checks. The counts default to 0 and livePlay to false.
 */
package com.selmeria.zaltadex.model.live;

/**
 * A live room or replay of the live list: a video of the video pages (play url, cover, thread)
 * with the room's details.
 */
public class TCVideoInfo extends com.tencent.qcloud.ugckit.TCVideoInfo {

    public String title;
    public String nickname;
    public String avatar;
    public String frontCover;
    public boolean livePlay;
    public int viewerCount;
    public int likeCount;
}
