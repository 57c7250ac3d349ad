/*
 * Holds the text fields of one video-feed thread, each read and written through its own accessor
 * pair with no checks or conversions. Unlike VideoBean, it does not implement Serializable.
 */
package com.selmeria.zaltadex.model;

/**
 * A thread of the video feed.
 */
public class VideoListBean {

    private String tid;
    private String vid;
    private String subject;
    private String author;
    private String avatar;
    /**
     * Flower and reply counts are strings, so sorting or summing them needs parsing and must
     * handle null or non-numeric values.
     */
    private String flowers;
    private String replies;
    /**
     * The playable address and the thumbnail are separate fields, and setting one leaves the other
     * untouched.
     */
    private String videourl;
    private String thumbnail;
    /**
     * The underscore carries into getVideo_atext and setVideo_atext, so any name-based mapping
     * must use that exact spelling.
     */
    private String video_atext;
    /**
     * Length is free text, and no unit or format is enforced here.
     */
    private String timelength;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_atext() {
        return video_atext;
    }

    public void setVideo_atext(String video_atext) {
        this.video_atext = video_atext;
    }

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }
}
