/*
 * Represents one guide media item as a type plus a url, where type 1 means video and 0 means
 * image. Because type defaults to 0, a new item reports isImage() true until setTypeVideo() is
 * called.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * 这个地方使用type和url封装了，避免了图片和视频矛盾的情况
 */

public class DynamicGuideItem {
    private final int VIDEO = 1;
    private final int IMAGE = 0;
    private int type; // 视频 1，图片 0
    private String url;

    public boolean isVideo() {
        return type == VIDEO;
    }

    public boolean isImage() {
        return type == IMAGE;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTypeVideo() {
        type = VIDEO;
    }

    public void setTypeImage() {
        type = IMAGE;
    }
}
