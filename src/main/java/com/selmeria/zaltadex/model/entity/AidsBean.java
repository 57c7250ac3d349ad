/*
 * Holds the array of attachment ids; the getter and setter pass the same array reference without
 * copying it.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * 图片id
 *
 */

public class AidsBean {

    /**
     * aids : ["5","6","7","8"]
     *
     */

    private String[] aids;

    public String[] getAids() {
        return aids;
    }

    public void setAids(String[] aids) {
        this.aids = aids;
    }

}
