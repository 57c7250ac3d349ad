/*
 * Holds one comment: its pid, the tid of its thread, the author's id, name and avatar, the message
 * text, a flowers count, an islike marker and its image attachments. Every scalar is a string, so
 * flowers must be parsed and islike compared as text by the caller. The attachments reuse the
 * Attachments class.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A comment (reply) of a thread in the current version's comment list.
 */
public class CommentBean {
    private String pid;
    private String tid;
    private String authorid;
    private String author;
    private String avatar;
    private String dateline;
    private String message;
    private String flowers;
    /**
     * Text, not a boolean; the caller decides which values count as liked.
     */
    private String islike;
    /**
     * Null when no attachments were ever set, so check it before iterating.
     */
    private List<Attachments> attachments;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
    }
}
