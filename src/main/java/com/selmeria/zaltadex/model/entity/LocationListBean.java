/*
 * Groups nearby places into three lists of the same LocationBean type: airports, hotels and
 * lounges. Both classes implement Serializable, so the whole object can be passed as one
 * serialized value, and each list stays null if it was never set.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Places near the user offered when posting: airports, hotels and lounges.
 */
public class LocationListBean implements Serializable {
    /**
     * The lists are declared only as List, so serializing works only if the list object stored
     * here is itself serializable.
     */
    private List<LocationBean> airports;
    private List<LocationBean> hotels;
    private List<LocationBean> lounges;

    public List<LocationBean> getAirports() {
        return airports;
    }

    public void setAirports(List<LocationBean> airports) {
        this.airports = airports;
    }

    public List<LocationBean> getHotels() {
        return hotels;
    }

    public void setHotels(List<LocationBean> hotels) {
        this.hotels = hotels;
    }

    public List<LocationBean> getLounges() {
        return lounges;
    }

    public void setLounges(List<LocationBean> lounges) {
        this.lounges = lounges;
    }

    public static class LocationBean implements Serializable {
        private String id;
        private String name;
        /**
         * lat and lng are held as text, so map code must parse them, and an empty value will not
         * parse.
         */
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
