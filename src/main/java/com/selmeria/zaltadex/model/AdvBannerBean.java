/*
 * Holds one banner advert record as plain mutable state on top of AdvertBaseDataBean. Each field
 * has a matching getter and setter that store and return the value unchanged, with no validation,
 * conversion or defaults. Every field starts null until a setter or whatever fills the bean
 * assigns it, and no field is computed from another. The two video fields are typed Object, so
 * their shape depends entirely on what fills them. All other fields are Strings, including the
 * count-like views, flowers and replies.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.model.entity.AdvertBaseDataBean;

/**
 * Adds banner, template, media and author fields to whatever AdvertBaseDataBean carries; nothing
 * from the parent is overridden here.
 */
public class AdvBannerBean extends AdvertBaseDataBean {
    /**
     * Typed Object rather than String, so a reader must check or cast the runtime type. The getter
     * returns the stored reference itself, so changes made through it are seen by every holder of
     * this bean.
     */
    private Object videobutton;
    private Object videomessage;
    private String img_path;
    private String url;
    private String title;
    /**
     * Identifiers are kept as strings, so comparisons must use equals, and no numeric range or
     * format is enforced.
     */
    private String order_id;
    private String baidu_adid;
    private String apptemplatetype;
    private String style;
    private String apptemplateid;

    /**
     * Media and link addresses from here down are stored verbatim with no URL parsing or emptiness
     * check, so null and empty strings reach readers as they are.
     */
    private String videourl;
    private String clicklink;
    private String imageurl;
    /**
     * image2url and image3url are independent of imageurl; any one may be null while the others
     * are set.
     */
    private String image2url;
    private String image3url;
    private String backgroundurl;
    private String avatar;
    private String author;
    /**
     * These three counters are strings, not numbers: callers must parse them before doing
     * arithmetic and must handle null or non-numeric text themselves.
     */
    private String views;
    private String flowers;
    private String replies;


    /**
     * The markup is kept as one untouched string; any processing before display is left to
     * whatever consumes it.
     */
    private String adhtml;//富媒体广告的H5代码
    private String authorid;


    /**
     * Free-form string with no allowed set of values checked here, so code that branches on it has
     * to handle unknown values and null.
     */
    private String adtype;//媒体类型

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getVideobutton() {
        return videobutton;
    }

    public void setVideobutton(Object videobutton) {
        this.videobutton = videobutton;
    }

    public Object getVideomessage() {
        return videomessage;
    }

    public void setVideomessage(Object videomessage) {
        this.videomessage = videomessage;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBaidu_adid() {
        return baidu_adid;
    }

    public void setBaidu_adid(String baidu_adid) {
        this.baidu_adid = baidu_adid;
    }

    public String getApptemplatetype() {
        return apptemplatetype;
    }

    public void setApptemplatetype(String apptemplatetype) {
        this.apptemplatetype = apptemplatetype;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getApptemplateid() {
        return apptemplateid;
    }

    public void setApptemplateid(String apptemplateid) {
        this.apptemplateid = apptemplateid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getClicklink() {
        return clicklink;
    }

    public void setClicklink(String clicklink) {
        this.clicklink = clicklink;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImage2url() {
        return image2url;
    }

    public void setImage2url(String image2url) {
        this.image2url = image2url;
    }

    public String getImage3url() {
        return image3url;
    }

    public void setImage3url(String image3url) {
        this.image3url = image3url;
    }

    public String getBackgroundurl() {
        return backgroundurl;
    }

    public void setBackgroundurl(String backgroundurl) {
        this.backgroundurl = backgroundurl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getAdhtml() {
        return adhtml;
    }

    public void setAdhtml(String adhtml) {
        this.adhtml = adhtml;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }
}
