/*
 * Holds a goods entry's id (tid), subject and sub-subject, status, platform, comment and cover
 * image as plain strings behind getters and setters. There is no conversion or defaulting, so
 * every value is null until assigned.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class GoodPriceBean implements Serializable {
    private String goods_comment;
    private String coverimage;
    /**
     * Status is free text; no set of allowed values is checked here, so readers must handle
     * unknown values and null.
     */
    private String goods_status;
    private String subject;
    private String subsubject;
    private String tid;
    /**
     * Platform is a plain string, with no enumeration or validation tying it to any fixed list.
     */
    private String goods_platform;
    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_platform() {
        return goods_platform;
    }

    public void setGoods_platform(String goods_platform) {
        this.goods_platform = goods_platform;
    }

    public String getSubsubject() {
        return subsubject;
    }

    public void setSubsubject(String subsubject) {
        this.subsubject = subsubject;
    }

    public String getGoods_comment() {
        return goods_comment;
    }

    public void setGoods_comment(String goods_comment) {
        this.goods_comment = goods_comment;
    }

    public String getCoverimage() {
        return coverimage;
    }

    public void setCoverimage(String coverimage) {
        this.coverimage = coverimage;
    }





}
