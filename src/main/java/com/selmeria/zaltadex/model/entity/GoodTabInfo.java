/*
 * Describes one tab with a title, a urlfeild value and a display order. All three are stored as
 * strings without parsing and stay null until their setters run.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

public class GoodTabInfo implements Serializable {

    /**
     * title : 登陆
     * displayorder : 0
     */

    private String title;
    private String urlfeild;

    private String displayorder;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlfeild() {
        return urlfeild;
    }

    public void setUrlfeild(String urlfeild) {
        this.urlfeild = urlfeild;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }
}
