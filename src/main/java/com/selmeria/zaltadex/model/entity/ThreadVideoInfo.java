/*
 * Holds a video url and a thumbnail string, each set and returned as-is with no checking; both
 * read null until their setters are called.
 */
package com.selmeria.zaltadex.model.entity;

public class ThreadVideoInfo {
    private String videourl;
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
