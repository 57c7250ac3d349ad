/*
 * Holds one recommended entry as six string fields with getters and setters. Nothing is parsed or
 * looked up here: num stays text, and imageUrl stays a name for the caller to resolve.
 */
package com.selmeria.zaltadex.model;

/**
 * A recommended card-guide entry of the newcomer page; imageUrl names a bundled drawable.
 */
public class NewUserCardRecommendBean {

    private String id;
    private String title;
    private String desc;
    /**
     * num is text, so counting or comparing entries by it needs parsing first.
     */
    private String num;
    private String imageUrl;
    /**
     * clickUrl is stored unparsed, and nothing here checks it.
     */
    private String clickUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
