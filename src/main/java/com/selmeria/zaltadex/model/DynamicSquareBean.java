/*
 * Plain holder for one dynamic item. Every scalar value, ids and counts included, is a string, and
 * attachments is a list of strings. No field is checked or converted, so callers parse numbers and
 * flags themselves.
 */
package com.selmeria.zaltadex.model;

import java.util.List;

/**
 * One dynamic of the square list (forum_threadlist item); numbers come as strings.
 */
public class DynamicSquareBean {

    /**
     * tid and firstpid are ids kept as strings.
     */
    private String tid;
    private String firstpid;
    private String author;
    /**
     * The author's id as a string, next to the author name above.
     */
    private String authorid;
    private String subject;
    /**
     * The time value is kept as a string; no date parsing happens here.
     */
    private String dbdateline;
    private String hotelname;
    /**
     * flowers holds a count as a string; isflower below is also a string, not a boolean.
     */
    private String flowers;
    private String isflower;
    /**
     * Null until it is set; an empty list and a missing list are different cases for callers.
     */
    private List<String> attachments;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFirstpid() {
        return firstpid;
    }

    public void setFirstpid(String firstpid) {
        this.firstpid = firstpid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(String dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getIsflower() {
        return isflower;
    }

    public void setIsflower(String isflower) {
        this.isflower = isflower;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
