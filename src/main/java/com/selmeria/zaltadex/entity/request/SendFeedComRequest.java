/*
 * Plain request body for posting a comment on a feed item. It holds the feed id, the comment text,
 * the sender and the addressee as id and name pairs, and a direct_reply value. It has no logic
 * beyond getters and setters, and the accessor names mirror the underscore field names.
 */
package com.selmeria.zaltadex.entity.request;

/**
 * Body of commenting on a live feed.
 */
public class SendFeedComRequest {
    private int feed_id;
    private String content;
    private int from_user_id;
    private String from_user_name;
    /**
     * Nothing here fills in defaults, so any field that is left unset stays 0 for the ints and
     * null for the Strings.
     */
    private int to_user_id;
    private String to_user_name;
    /**
     * This is stored as an int, not a boolean, and its value is not checked here.
     */
    private int direct_reply;

    public int getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public int getDirect_reply() {
        return direct_reply;
    }

    public void setDirect_reply(int direct_reply) {
        this.direct_reply = direct_reply;
    }
}
