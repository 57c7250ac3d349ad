/*
 * Mutable data holder with one getter and setter per field and no logic of its own. Being
 * Serializable, a filled instance can be written out whole, for example as an Intent or Bundle
 * extra.
 */
package com.selmeria.zaltadex.video;

import java.io.Serializable;

/**
 * A video picked for a post: local files (original, edited, cover), its size and length, and once
 * uploaded the cloud video id and urls (vids is the forum's id for it).
 */
public class VideoInfo implements Serializable {

    /**
     * The paths, urls and ids start null, and each stays null until its setter runs. Nothing here
     * ties the local paths to the urls or checks that a file exists.
     */
    private String videoInitPath;
    private String videoLocalPath;
    private String thumbnailLocalPath;
    private String videoUrl;
    private String thumbnailUrl;
    private String txvideoid;
    private String vids;
    /**
     * Width and height start at 0, so a 0 can simply mean the setter never ran.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * These are ints, so they hold at most 2,147,483,647 in whatever unit the caller stores. They
     * read 0 until set.
     */
    private int videosize;
    private int timelength;

    public String getVideoInitPath() {
        return videoInitPath;
    }

    public void setVideoInitPath(String videoInitPath) {
        this.videoInitPath = videoInitPath;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTxvideoid() {
        return txvideoid;
    }

    public void setTxvideoid(String txvideoid) {
        this.txvideoid = txvideoid;
    }

    public String getVids() {
        return vids;
    }

    public void setVids(String vids) {
        this.vids = vids;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideosize() {
        return videosize;
    }

    public void setVideosize(int videosize) {
        this.videosize = videosize;
    }

    public int getTimelength() {
        return timelength;
    }

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }
}
