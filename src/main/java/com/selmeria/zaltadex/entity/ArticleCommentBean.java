/*
 * Plain data holder for one article comment. Each field has a getter and setter with no checks, so
 * any field is null until it is set.
 */
package com.selmeria.zaltadex.entity;

import java.util.ArrayList;

/**
 * A comment of a portal article; urlList holds the image urls found in the message.
 */
public class ArticleCommentBean {
    private String authorid;
    private String username;
    private String face;
    private String dateline;
    private String message;
    /**
     * Declared as ArrayList rather than List, so setUrlList only accepts an ArrayList. This class
     * never fills it itself.
     */
    private ArrayList<String> urlList;

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }
}
