/*
 * Holds one thread of the memory list: its ids and text as strings, plus a list of attachments,
 * each reduced to a filename. PunchMemoryBean itself is not Serializable, but AttachmentsBean is,
 * so only the attachment entries can go through Java serialization on their own.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;

/**
 * A punch-in thread of the photo memory list.
 */
public class PunchMemoryBean {

    private String tid;
    private String subject;
    /**
     * dateline is a string, and no format or unit is fixed here, so converting it to a date is
     * left to the caller.
     */
    private String dateline;
    private String hotel_id;
    private String hotelname;
    private String hoteldesc;
    /**
     * attachments is null, not empty, when never set, so iterating over it needs a check first.
     */
    private List<AttachmentsBean> attachments;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public String getHoteldesc() {
        return hoteldesc;
    }

    public void setHoteldesc(String hoteldesc) {
        this.hoteldesc = hoteldesc;
    }

    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        this.attachments = attachments;
    }

    public static class AttachmentsBean implements Serializable {

        /**
         * filename is a bare string, and no path or link is built from it here.
         */
        private String filename;

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
