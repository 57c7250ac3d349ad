/*
 * Carries one punch-in record: hotel id and name, city name, the add time, a coordinate pair and a
 * list of review strings, plus the showYear display flag.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * A hotel punch-in of the user; showYear is set on the device for the first of each year.
 */
public class PunchRecordBean {
    private String hid;
    private String hotelname;
    private String cityname;
    private String addtime;
    /**
     * Latitude and longitude are strings; a map or distance use must parse both, and
     * Double.parseDouble throws on null or non-numeric text.
     */
    private String latitude;
    private String longitude;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up in the
     * bean.
     */
    private List<String> review;
    /**
     * A primitive, so it reads false until setShowYear(true) is called.
     */
    private boolean showYear;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHotelname() {
        return hotelname;
    }

    public void setHotelname(String hotelname) {
        this.hotelname = hotelname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<String> getReview() {
        return review;
    }

    public void setReview(List<String> review) {
        this.review = review;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }
}
