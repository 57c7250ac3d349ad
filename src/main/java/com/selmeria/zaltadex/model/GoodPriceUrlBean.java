/*
 * Holds the details gathered for one goods link: subject, platform and platform id, material and
 * image URLs, two category names, PC and H5 click URLs, a unit price, sku ids and five picture
 * slots. Every field is a String stored and returned as is, and each starts null. The naming mixes
 * camelCase keys such as materialUrl and clickPCURL with underscore keys such as goods_platform
 * and goods_pic1. Renaming a field changes the matching accessor names as well.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class GoodPriceUrlBean implements Serializable {
    private String subject;
    private String goods_platform;
    private String goods_platformid;
    /**
     * The material and image URLs are independent values; setting one never fills the other or any
     * goods_pic slot.
     */
    private String materialUrl;
    private String imgUrl;
    private String cidName;
    private String cid2Name;
    private String clickPCURL;
    private String clickH5URL;
    /**
     * The unit price is text; callers parse it before arithmetic and handle null or malformed
     * values themselves.
     */
    private String unitPrice;
    /**
     * Plural by name but a single string; any separator between several ids is not split or
     * checked here.
     */
    private String skuIds;
    /**
     * Five picture slots filled independently, with no ordering rule, so any slot may be null
     * while later ones hold values.
     */
    private String goods_pic1;
    private String goods_pic2;
    private String goods_pic3;
    private String goods_pic4;
    private String goods_pic5;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCidName() {
        return cidName;
    }

    public void setCidName(String cidName) {
        this.cidName = cidName;
    }

    public String getCid2Name() {
        return cid2Name;
    }

    public void setCid2Name(String cid2Name) {
        this.cid2Name = cid2Name;
    }

    public String getGoods_platform() {
        return goods_platform;
    }

    public void setGoods_platform(String goods_platform) {
        this.goods_platform = goods_platform;
    }

    public String getGoods_platformid() {
        return goods_platformid;
    }

    public void setGoods_platformid(String goods_platformid) {
        this.goods_platformid = goods_platformid;
    }

    public String getClickPCURL() {
        return clickPCURL;
    }

    public void setClickPCURL(String clickPCURL) {
        this.clickPCURL = clickPCURL;
    }

    public String getClickH5URL() {
        return clickH5URL;
    }

    public void setClickH5URL(String clickH5URL) {
        this.clickH5URL = clickH5URL;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getGoods_pic1() {
        return goods_pic1;
    }

    public void setGoods_pic1(String goods_pic1) {
        this.goods_pic1 = goods_pic1;
    }

    public String getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
    }
}
