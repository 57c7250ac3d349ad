/*
 * One string field with a getter and setter, null until set.
 */
package com.selmeria.zaltadex.model.hotel;

/**
 * Basics of a hotel brand: the board (fid) that holds its threads.
 */
public class HotelBrandInfoBean {

    private String fid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
