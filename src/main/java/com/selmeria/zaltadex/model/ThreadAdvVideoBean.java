/*
 * Holds a video advert's style and video address as raw strings; both stay null until set, so
 * callers check them before use.
 */
package com.selmeria.zaltadex.model;

/**
 * A video advert of the thread page whose file is cached ahead.
 */
public class ThreadAdvVideoBean {

    private String style;
    private String videourl;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
