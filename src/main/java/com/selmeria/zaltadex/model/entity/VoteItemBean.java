/*
 * Holds one vote option's text and id as strings, with constructors for building it with nothing,
 * with text only, or with text and id.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * vote item
 * <p/>
 * itemId : 1137361 itemString : asdfasdf
 * <p/>
 */

public class VoteItemBean implements Serializable {
    private String itemString;
    private String itemId;

    public VoteItemBean() {
    }

    /**
     * Text comes first and id second. Both are Strings, so swapping the arguments still compiles
     * and silently stores each value in the other field.
     */
    public VoteItemBean(String itemString, String itemId) {
        this.itemId = itemId;
        this.itemString = itemString;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Leaves itemId null until setItemId is called.
     */
    public VoteItemBean(String itemString) {
        this.itemString = itemString;
    }

    public String getItemString() {
        return itemString;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }
}
