/*
 * Holds one recommended thread: a thread id, the hid value, a title, a subject and an image URL.
 * All are strings with no logic, null until set.
 */
package com.selmeria.zaltadex.model.hotel;

/**
 * A recommended thread of the hotel explore page.
 */
public class HotelBrandExploreRecom {

    private String tid;
    private String hid;
    /**
     * title and subject are separate strings. Nothing here chooses one over the other.
     */
    private String title;
    private String subject;
    private String imageurl;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
