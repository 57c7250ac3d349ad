/*
 * Holds one mutable name string for the chosen type, null until setName is called.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * The thread type currently chosen in a topic's list.
 */
public class ThreadsCurrentType {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
