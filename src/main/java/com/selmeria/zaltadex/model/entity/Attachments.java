/*
 * Describes one image attachment with several size variants: a base imageurl, kimageurl and
 * simageurl, and k-, s- and m-prefixed width and height pairs. All sizes and the file size are
 * strings, so layout code must parse them before use; aid is the only int. The class implements
 * Serializable and holds only String and int fields, and CommentBean keeps these as its list of
 * attachments.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * An image attachment of a thread or comment.
 */
public class Attachments implements Serializable {
    /**
     * An int that reads 0 until set, unlike the string ids in the other beans.
     */
    private int aid;
    private String url;
    private String filename;
    private String filesize;
    private String imageurl;
    private String kimageurl;
    /**
     * Kept as strings like the other sizes; a ratio such as "600" over "800" must be parsed to
     * numbers first, which gives 0.75.
     */
    private String kwidth;
    private String kheight;
    private String simageurl;
    private String swidth;
    private String sheight;
    /**
     * This width and height pair has no matching m-prefixed URL field in this class.
     */
    private String mwidth;
    private String mheight;
    private String atext;
    /**
     * catname and subcatname are free strings, stored exactly as given.
     */
    private String catname;
    private String subcatname;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getKimageurl() {
        return kimageurl;
    }

    public void setKimageurl(String kimageurl) {
        this.kimageurl = kimageurl;
    }

    public String getKwidth() {
        return kwidth;
    }

    public void setKwidth(String kwidth) {
        this.kwidth = kwidth;
    }

    public String getKheight() {
        return kheight;
    }

    public void setKheight(String kheight) {
        this.kheight = kheight;
    }

    public String getSimageurl() {
        return simageurl;
    }

    public void setSimageurl(String simageurl) {
        this.simageurl = simageurl;
    }

    public String getSwidth() {
        return swidth;
    }

    public void setSwidth(String swidth) {
        this.swidth = swidth;
    }

    public String getSheight() {
        return sheight;
    }

    public void setSheight(String sheight) {
        this.sheight = sheight;
    }

    public String getMwidth() {
        return mwidth;
    }

    public void setMwidth(String mwidth) {
        this.mwidth = mwidth;
    }

    public String getMheight() {
        return mheight;
    }

    public void setMheight(String mheight) {
        this.mheight = mheight;
    }

    public String getAtext() {
        return atext;
    }

    public void setAtext(String atext) {
        this.atext = atext;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getSubcatname() {
        return subcatname;
    }

    public void setSubcatname(String subcatname) {
        this.subcatname = subcatname;
    }
}
