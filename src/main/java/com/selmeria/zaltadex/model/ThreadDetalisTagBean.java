/*
 * Holds a tag's id, name and kind.
 */
package com.selmeria.zaltadex.model;

/**
 * A tag of a thread: type 1 a topic, otherwise a plain tag.
 */
public class ThreadDetalisTagBean {

    private String id;
    private String name;
    /**
     * An int that stays 0 when never set, so such a tag takes the plain-tag branch, since only 1
     * means a topic.
     */
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
