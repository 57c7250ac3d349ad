/*
 * Holds the feed id, the ids and names of two users and a like_or_not flag, each set one by one
 * through setters on a new object.
 */
package com.selmeria.zaltadex.entity.request;

/**
 * Body of liking or unliking a live feed.
 */
public class FeedLikeParams {
    /**
     * The int ids all default to 0 until set.
     */
    private int feed_id;
    /**
     * user_like_id and user_like_name, like user_liked_id and user_liked_name, are set separately;
     * nothing here checks that an id matches its name.
     */
    private int user_like_id;
    private String user_like_name;
    private int user_liked_id;
    private String user_liked_name;
    /**
     * A boolean that defaults to false, so an unset flag reads false. Its getter uses the is
     * prefix of the bean convention.
     */
    private boolean like_or_not;

    public int getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public int getUser_like_id() {
        return user_like_id;
    }

    public void setUser_like_id(int user_like_id) {
        this.user_like_id = user_like_id;
    }

    public String getUser_like_name() {
        return user_like_name;
    }

    public void setUser_like_name(String user_like_name) {
        this.user_like_name = user_like_name;
    }

    public int getUser_liked_id() {
        return user_liked_id;
    }

    public void setUser_liked_id(int user_liked_id) {
        this.user_liked_id = user_liked_id;
    }

    public String getUser_liked_name() {
        return user_liked_name;
    }

    public void setUser_liked_name(String user_liked_name) {
        this.user_liked_name = user_liked_name;
    }

    public boolean isLike_or_not() {
        return like_or_not;
    }

    public void setLike_or_not(boolean like_or_not) {
        this.like_or_not = like_or_not;
    }
}
