/*
 * Holds a brand's id and display name as strings. Unlike HotelBrandAttr, it does not override
 * equals, so two copies of the same brand compare as different objects.
 */
package com.selmeria.zaltadex.model.hotel;

import java.io.Serializable;

/**
 * A brand of the brand filter.
 */
public class HotelBrandList implements Serializable {

    private String id;
    private String attrname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttrname() {
        return attrname;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }
}
