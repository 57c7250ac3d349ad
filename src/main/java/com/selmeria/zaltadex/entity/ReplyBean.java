/*
 * Holds a reply's author, dateline and message as Strings with plain accessors.
 */
package com.selmeria.zaltadex.entity;

/**
 * A reply quoted under a comment.
 */
public class ReplyBean {
    private String author;
    /**
     * Kept as text; no date parsing or formatting happens here.
     */
    private String dateline;
    private String message;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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
}
