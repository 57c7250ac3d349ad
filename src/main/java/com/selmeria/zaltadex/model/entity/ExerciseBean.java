/*
 * Holds one event's subject, cover, start and end times, view count and page address as plain
 * strings.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * An event of the events list.
 */
public class ExerciseBean {
    private String subject;
    private String cover;
    /**
     * starttime and endtime are both text, so comparing or ordering events means parsing them
     * first; nothing here checks that endtime comes after starttime.
     */
    private String starttime;
    private String endtime;
    /**
     * views is a count kept as text, and an empty value will not parse as a number.
     */
    private String views;
    /** address of the event page */
    private String url;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
