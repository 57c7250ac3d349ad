/*
 * Holds an int code, a String data and a String description with plain accessors.
 */
package com.selmeria.zaltadex.entity;

/**
 * Answer of the live-feed server: code, data and the description to show.
 */
public class NewBaseBean {
    /**
     * Defaults to 0 when never set.
     */
    private int code;
    /**
     * data is kept as a raw String, so any structure inside it must be parsed by the caller.
     */
    private String data;
    private String description;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
