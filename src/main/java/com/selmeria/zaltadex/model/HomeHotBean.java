/*
 * Holds the title, description and image url of one hot-list entry as plain strings with no
 * validation; all three stay null until their setters run.
 */
package com.selmeria.zaltadex.model;

/**
 * One entry of the home hot list.
 */
public class HomeHotBean {

    private String title;
    private String desc;
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
