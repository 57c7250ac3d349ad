/*
 * Holds the four report values, which the constructor sets together.
 */
package com.selmeria.zaltadex.entity.request;

/**
 * Body of reporting a live feed.
 */
public class ExposeRBean {
    private int feed_id;
    private int type;
    private int user_id;
    /**
     * Stored as passed, including null or empty text.
     */
    private String reason;

    /**
     * The only constructor, so there is no no-argument form. Every instance starts with all four
     * values, which the setters can still change later.
     */
    public ExposeRBean(int feed_id, int type, int user_id, String reason) {
        this.feed_id = feed_id;
        this.type = type;
        this.user_id = user_id;
        this.reason = reason;
    }

    public int getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
