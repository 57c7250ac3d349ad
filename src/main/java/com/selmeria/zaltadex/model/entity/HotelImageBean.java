/*
 * Holds one image's ids, the hotel's id and name, the file name, its category and subcategory, the
 * uploader and the upload time, all as plain strings.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * An image of a hotel's picture wall.
 */
public class HotelImageBean {
    /**
     * aid, tid and hotel_id are ids kept as text, so they are matched by string equality, not by
     * numeric order.
     */
    private String aid;
    private String tid;
    private String hotel_id;
    private String hname;
    /**
     * filename is stored as given; nothing here joins it to a host or a path.
     */
    private String filename;
    private String catname;
    private String subcatname;
    private String username;
    /**
     * create_at is text in whatever format was sent, so sorting by it means parsing it first.
     */
    private String create_at;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getHname() {
        return hname;
    }

    public void setHname(String hname) {
        this.hname = hname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getSubcatname() {
        return subcatname;
    }

    public void setSubcatname(String subcatname) {
        this.subcatname = subcatname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
