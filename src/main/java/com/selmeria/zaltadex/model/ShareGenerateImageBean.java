/*
 * Holds the values a share picture draws on: id, title, text, image, forum, author and avatar,
 * plus two flags that pick its variant.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * Content of the share picture made for a thread or an article.
 */
public class ShareGenerateImageBean implements Serializable {

    /**
     * Every field is a String or a boolean, so Java serialization of the bean needs no extra
     * support.
     */
    private String sid;
    private String title;
    private String message;
    private String imageUrl;
    private String forumname;
    private String author;
    private String avatar;
    /**
     * Starts false, so a bean that never gets setArticle(true) is treated as a thread rather than
     * an article.
     */
    private boolean article;
    /**
     * Read through isIsgod(), the bean-style getter name built from the field name as it stands;
     * like article it defaults to false.
     */
    private boolean isgod;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isArticle() {
        return article;
    }

    public void setArticle(boolean article) {
        this.article = article;
    }

    public boolean isIsgod() {
        return isgod;
    }

    public void setIsgod(boolean isgod) {
        this.isgod = isgod;
    }
}
