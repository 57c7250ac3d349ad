/*
 * Plain holder for one deal of the good-price list. All ten fields are strings, including the
 * time, the counts, the status and the price. Nothing in the class checks or converts them, so
 * empty or null values reach callers unchanged.
 */
package com.selmeria.zaltadex.model;

/**
 * One deal of the good-price list; the digest/price pair also carries today's task reward.
 */
public class GoodPriceCommodityBean {

    /**
     * The thread id as a string.
     */
    private String tid;
    private String subject;
    /**
     * subsubject is a second title line kept separately from subject.
     */
    private String subsubject;
    /**
     * The cover image is stored as a string.
     */
    private String coverimage;
    /**
     * The time is kept as a string, with no parsing here.
     */
    private String dbdateline;
    private String flowers;
    private String goods_platform;
    /**
     * The status is a string, so comparisons against it are string comparisons.
     */
    private String goods_status;
    /**
     * digest and price are the pair the class comment ties to the task reward; both are strings.
     */
    private String digest;
    private String price;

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

    public String getSubsubject() {
        return subsubject;
    }

    public void setSubsubject(String subsubject) {
        this.subsubject = subsubject;
    }

    public String getCoverimage() {
        return coverimage;
    }

    public void setCoverimage(String coverimage) {
        this.coverimage = coverimage;
    }

    public String getDbdateline() {
        return dbdateline;
    }

    public void setDbdateline(String dbdateline) {
        this.dbdateline = dbdateline;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getGoods_platform() {
        return goods_platform;
    }

    public void setGoods_platform(String goods_platform) {
        this.goods_platform = goods_platform;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
