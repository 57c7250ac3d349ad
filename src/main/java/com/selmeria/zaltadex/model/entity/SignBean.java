/*
 * Holds five strings, a nested Adv record and an in-memory ad view. Only the strings and Adv take
 * part in serialization. Adv implements Serializable and has only String fields, so a serialized
 * SignBean carries the ad data but not the view. Every method is a plain getter or setter, and no
 * call order is required.
 */
package com.selmeria.zaltadex.model.entity;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.Serializable;

/**
 * Serializable; adView is a live view object, so it is transient and is not serialized with the
 * instance.
 */
public class SignBean implements Serializable {

    private String issign;
    private String totaldays;
    private String credit;
    private String lastnum;
    private String flower_today_count;//今日剩余红花次数

    /**
     * Written out with the bean, because Adv implements Serializable; null when never set.
     */
    private Adv adv;

    /**
     * After deserialization this field reads null, so code restoring a SignBean would need to call
     * setAdView again before showing the view.
     */
    private transient NativeExpressADView adView;

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public String getTotaldays() {
        return totaldays;
    }

    public void setTotaldays(String totaldays) {
        this.totaldays = totaldays;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getLastnum() {
        return lastnum;
    }

    public void setLastnum(String lastnum) {
        this.lastnum = lastnum;
    }

    public String getFlower_today_count() {
        return flower_today_count;
    }

    public void setFlower_today_count(String flower_today_count) {
        this.flower_today_count = flower_today_count;
    }

    public Adv getAdv() {
        return adv;
    }

    public void setAdv(Adv adv) {
        this.adv = adv;
    }

    //开屏广告
    public static class Adv implements Serializable {

        /**
         * Holds six independent strings. Getters return them as stored, so the links and the image
         * url are neither checked nor parsed here.
         */
        private String advid;
        private String impressionlink;
        private String clicklink;
        private String imageurl;
        private String code;
        private String isAd; //本地字段，点击时是否需要调用API

        public String getAdvid() {
            return advid;
        }

        public void setAdvid(String advid) {
            this.advid = advid;
        }

        public String getImpressionlink() {
            return impressionlink;
        }

        public void setImpressionlink(String impressionlink) {
            this.impressionlink = impressionlink;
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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsAd() {
            return isAd;
        }

        public void setIsAd(String isAd) {
            this.isAd = isAd;
        }
    }
}
