/*
 * Holds one level's credit threshold as an int, 0 until set. No comparison logic lives here.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * A user level and the credits it needs.
 */
public class UserGroupsBean {
    private int creditshigher;

    public int getCreditshigher() {
        return creditshigher;
    }

    public void setCreditshigher(int creditshigher) {
        this.creditshigher = creditshigher;
    }
}
