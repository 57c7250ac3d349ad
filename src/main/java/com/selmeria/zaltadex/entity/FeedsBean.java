/*
 * Data holder for one live feed post, Serializable so it can be passed whole, for example as an
 * Intent extra. attachment_urls holds the attachments as one string and urlList is a separate
 * list; this class does not keep the two in step.
 */
package com.selmeria.zaltadex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live feed (short post with pictures); urlList is split from attachment_urls on the device.
 */
public class FeedsBean implements Serializable {
    /**
     * IDs are strings, while the counts and created_at are numbers that read as 0 until set.
     */
    private String feed_id;
    private String user_id;
    private String user_name;
    private String content;
    private String location;
    private String tags;
    private String attachment_urls;
    private long created_at;
    private int comment_num;
    /**
     * like_num and liked are independent fields. setLiked does not change like_num, so toggling a
     * like has to set both.
     */
    private int like_num;
    private boolean liked;
    /**
     * urlList is a List and is not filled from attachment_urls here; it stays null until set.
     * Serializing the bean needs urlList to hold a serializable list such as an ArrayList.
     */
    private List<String> urlList;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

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

    public String getAttachment_urls() {
        return attachment_urls;
    }

    public void setAttachment_urls(String attachment_urls) {
        this.attachment_urls = attachment_urls;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
