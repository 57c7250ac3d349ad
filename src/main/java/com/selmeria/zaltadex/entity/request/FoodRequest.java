/*
 * Holds a post's user, text, place, tags, attachment details and coordinates. Each value is set
 * through its own setter and read back unchanged.
 */
package com.selmeria.zaltadex.entity.request;

/**
 * Body of posting a live feed.
 */
public class FoodRequest {
    /**
     * user_id is a String here, unlike the int user ids in the other request beans of this
     * package.
     */
    private String user_id;
    private String user_name;
    private String content;
    private String location;
    /**
     * tags is one String, so any separator between several tags is up to the caller.
     */
    private String tags;
    /**
     * The only int field, 0 until set. attachment_urls beside it is a single String, so several
     * urls must be joined into it by the caller.
     */
    private int attachment_type;
    private String attachment_urls;
    /**
     * latitude and longitude are Strings, so no numeric range check happens and any text,
     * including an empty value, is stored unchanged.
     */
    private String latitude;
    private String longitude;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getAttachment_type() {
        return attachment_type;
    }

    public void setAttachment_type(int attachment_type) {
        this.attachment_type = attachment_type;
    }

    public String getAttachment_urls() {
        return attachment_urls;
    }

    public void setAttachment_urls(String attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
