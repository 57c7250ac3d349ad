package com.selmeria.zaltadex.model.live;

/**
 * A live room or replay of the live list.
 */
public class TCVideoInfo {

    public String title;
    public String nickname;
    public String avatar;
    public String frontCover;
    public boolean livePlay;
    public int viewerCount;
    public int likeCount;
}
