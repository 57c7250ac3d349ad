/*
 * Holds one row of the thread editor's list as plain mutable fields behind getters and setters.
 * Nothing is checked, so any itemType, status or hIndex value is kept as set, and a status outside
 * 0 to 2 simply counts as failed. Text, image, video and videoInfo fields exist on every item, and
 * itemType decides which of them matter.
 */
package com.selmeria.zaltadex.model.loca;

import com.selmeria.zaltadex.video.VideoInfo;

/**
 * An item of the thread edit list: itemType says what it is (title, text, image, video, add,
 * empty), hIndex numbers the titles, status the upload state (0 waiting, 1 running, 2 done, else
 * failed).
 */
public class ThreadEditRecyclerBean {

    private int itemType;
    private String text;
    private String imageUrl;
    private String videoUrl;
    private int status;
    private VideoInfo videoInfo;
    private int hIndex;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public int gethIndex() {
        return hIndex;
    }

    public void sethIndex(int hIndex) {
        this.hIndex = hIndex;
    }
}
