/*
 * Collects the values for one goods record: a type id, sku id, platform and platform id, up to
 * five picture slots, several link fields, status and comment. Two fields are preset: special
 * starts as "6" and goods_pic1_first as "on", while every other field is null until set. Many
 * names match fields of GoodPriceUrlBean, but no code here copies values between the two, so each
 * must be filled on its own.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class GoodPricePostBean implements Serializable {
    /**
     * Preset so a newly built instance already carries this value. setSpecial replaces it without
     * checks, and can even set it to null.
     */
    private String special = "6";
    private String subsubject;
    private String goods_url;
    private String typeid;
    /**
     * The sku id is a single string, with no format check or splitting.
     */
    private String goods_skuId;
    private String goods_platform;
    private String goods_platformid;

    /**
     * Five independent picture slots; nothing requires filling them in order, so pic3 can be set
     * while pic2 is null.
     */
    private String goods_pic1;
    private String goods_pic2;
    private String goods_pic3;
    private String goods_pic4;
    private String goods_pic5;

    /**
     * Preset to "on" alongside goods_pic1. It can be replaced freely, and nothing checks that
     * goods_pic1 is non-null while this is "on".
     */
    private String goods_pic1_first = "on";

    /**
     * The PC, H5, QR code and voucher link fields are stored verbatim with no URL validation, so
     * empty or null values pass through.
     */
    private String goods_url_pc;
    private String goods_url_h5;
    private String wechat_qrcode;
    private String goods_url_vouchor;
    private String goods_status;
    private String goods_comment;

    /**
     * Getters and setters store and return values unchanged; only special and goods_pic1_first
     * start non-null.
     */
    public String getSubsubject() {
        return subsubject;
    }

    public void setSubsubject(String subsubject) {
        this.subsubject = subsubject;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getGoods_pic1() {
        return goods_pic1;
    }

    public void setGoods_pic1(String goods_pic1) {
        this.goods_pic1 = goods_pic1;
    }

    public String getGoods_pic1_first() {
        return goods_pic1_first;
    }

    public void setGoods_pic1_first(String goods_pic1_first) {
        this.goods_pic1_first = goods_pic1_first;
    }

    public String getGoods_pic2() {
        return goods_pic2;
    }

    public void setGoods_pic2(String goods_pic2) {
        this.goods_pic2 = goods_pic2;
    }

    public String getGoods_pic3() {
        return goods_pic3;
    }

    public void setGoods_pic3(String goods_pic3) {
        this.goods_pic3 = goods_pic3;
    }

    public String getGoods_pic4() {
        return goods_pic4;
    }

    public void setGoods_pic4(String goods_pic4) {
        this.goods_pic4 = goods_pic4;
    }

    public String getGoods_pic5() {
        return goods_pic5;
    }

    public void setGoods_pic5(String goods_pic5) {
        this.goods_pic5 = goods_pic5;
    }

    public String getGoods_skuId() {
        return goods_skuId;
    }

    public void setGoods_skuId(String goods_skuId) {
        this.goods_skuId = goods_skuId;
    }

    public String getGoods_platformid() {
        return goods_platformid;
    }

    public void setGoods_platformid(String goods_platformid) {
        this.goods_platformid = goods_platformid;
    }

    public String getGoods_platform() {
        return goods_platform;
    }

    public void setGoods_platform(String goods_platform) {
        this.goods_platform = goods_platform;
    }

    public String getGoods_url_pc() {
        return goods_url_pc;
    }

    public void setGoods_url_pc(String goods_url_pc) {
        this.goods_url_pc = goods_url_pc;
    }

    public String getGoods_url_h5() {
        return goods_url_h5;
    }

    public void setGoods_url_h5(String goods_url_h5) {
        this.goods_url_h5 = goods_url_h5;
    }

    public String getWechat_qrcode() {
        return wechat_qrcode;
    }

    public void setWechat_qrcode(String wechat_qrcode) {
        this.wechat_qrcode = wechat_qrcode;
    }

    public String getGoods_url_vouchor() {
        return goods_url_vouchor;
    }

    public void setGoods_url_vouchor(String goods_url_vouchor) {
        this.goods_url_vouchor = goods_url_vouchor;
    }

    public String getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(String goods_status) {
        this.goods_status = goods_status;
    }

    public String getGoods_comment() {
        return goods_comment;
    }

    public void setGoods_comment(String goods_comment) {
        this.goods_comment = goods_comment;
    }
}
