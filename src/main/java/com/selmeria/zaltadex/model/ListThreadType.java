/*
 * Identifies one thread of a swipe list by its tid and an int type, with an optional video id, url
 * and text. The two-argument constructor leaves the video fields null and is used for the tid-only
 * kind. The five-argument constructor fills them for video threads.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * A thread in a swipe list: type 2 a dynamic (tid only), type 1 a video thread with its video
 * fields.
 */
public class ListThreadType implements Serializable {

    private String tid;
    /**
     * The type is a plain int, so callers compare it as a number, for example 1 or 2.
     */
    private int type;
    private String vid;
    private String videourl;
    private String video_atext;

    public ListThreadType(String tid, int type) {
        this.tid = tid;
        this.type = type;
    }

    /**
     * The video values are stored exactly as passed; null is accepted for any of them.
     */
    public ListThreadType(String tid, int type, String vid, String videourl, String video_atext) {
        this.tid = tid;
        this.type = type;
        this.vid = vid;
        this.videourl = videourl;
        this.video_atext = video_atext;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getVideo_atext() {
        return video_atext;
    }

    public void setVideo_atext(String video_atext) {
        this.video_atext = video_atext;
    }
}
