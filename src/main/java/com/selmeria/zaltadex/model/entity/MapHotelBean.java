/*
 * Holds one hotel's id, title, address, coordinates and a search word; because it is Serializable,
 * it can be passed whole as a serialized value.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A hotel on the map or in the hotel search; searchKey is the word the list is filtered by.
 */
public class MapHotelBean implements Serializable {
    private String id;
    private String title;
    private String address;
    /**
     * latitude and longitude are text, so map code must parse them, and an empty value will not
     * parse.
     */
    private String latitude;
    private String longitude;
    /**
     * searchKey is stored on each item, and nothing here keeps it the same across a list.
     */
    private String searchKey;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
