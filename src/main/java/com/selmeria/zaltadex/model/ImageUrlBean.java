/*
 * Holds the data of one picture as plain strings: its url or local path in imageUrl, its caption
 * text, its category and subcategory ids with their names, and, for hotel pictures, the hotel, the
 * poster's name, a time, and attachment and thread ids. It is Serializable, so a whole instance
 * can be written with Java serialization. Every field is stored and returned unchanged, with no
 * checks.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * A picked or shown picture: its url or local path, its category (catid/subCatid and names) and,
 * for hotel pictures, who posted it where.
 */
public class ImageUrlBean implements Serializable {

    private String imageUrl;
    private String atext;
    /**
     * Category ids and names are kept as separate fields, so an id and its name can disagree;
     * nothing here keeps them in step.
     */
    private String catid;
    private String subCatid;
    private String catName;
    private String catSubName;
    private String hotelId;
    private String hotelName;
    private String name;
    private String time;
    /**
     * The aid and tid are strings here, unlike in ImageInfoBean, where aid is an int.
     */
    private String aid;
    private String tid;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAtext() {
        return atext;
    }

    public void setAtext(String atext) {
        this.atext = atext;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getSubCatid() {
        return subCatid;
    }

    public void setSubCatid(String subCatid) {
        this.subCatid = subCatid;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatSubName() {
        return catSubName;
    }

    public void setCatSubName(String catSubName) {
        this.catSubName = catSubName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
}
