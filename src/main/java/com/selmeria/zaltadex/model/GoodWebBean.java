/*
 * Holds one goods link as five plain strings, each read and written through its own getter and
 * setter. Nothing here checks, converts or defaults a value, so every field stays null until it is
 * set.
 */
package com.selmeria.zaltadex.model;

/**
 * A goods link found in a thread page by its script: urlType "new" is the new mall.
 */
public class GoodWebBean {

    private String id;
    private String url;
    private String urlType;
    private String type;
    /**
     * The sort id is kept as a string, like the id and the type, so no number is parsed here.
     */
    private String sortId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
}
