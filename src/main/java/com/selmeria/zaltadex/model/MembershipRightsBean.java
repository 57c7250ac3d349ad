/*
 * Keeps two lists of CouponTodoBean, coupon_todo and coupon_done, and offers two pickers that each
 * return one coupon or null. getFirst draws a random index into the to-do list on every call,
 * while getDoneFirst returns index 0 of the done list. Both pickers return null for a null or
 * empty list instead of throwing.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * Membership coupons, split into the to-do list and the done list. The nested CouponTodoBean is
 * Serializable as well, so this object can be serialized together with its coupon lists.
 */
public class MembershipRightsBean implements Serializable {

    private List<CouponTodoBean> coupon_todo;
    /**
     * Entries in coupon_done use the same CouponTodoBean type as the to-do list.
     */
    private List<CouponTodoBean> coupon_done;

    /**
     * Picks a random entry from the to-do coupons.
     * @return a random to-do coupon, or null if there is none
     */
    public CouponTodoBean getFirst() {
        // The size check must come before nextInt, because nextInt(0) throws
        // IllegalArgumentException. An empty list returns null instead.
        if (coupon_todo != null&&coupon_todo.size()>0) {
            // A new Random is built on every call, and nextInt(size) yields an index from 0 to
            // size-1. With three to-do coupons the index is 0, 1 or 2, so two calls in a row may
            // return different coupons.
            int nextInt = new Random().nextInt(coupon_todo.size());
            return coupon_todo.get(nextInt);
        }
        return null;
    }

    /**
     * Returns the first done coupon with no randomness, or null when coupon_done is null or empty;
     * callers must handle the null.
     */
    public CouponTodoBean getDoneFirst() {
        if (coupon_done != null&&coupon_done.size()>0) {
            return coupon_done.get(0);
        }else {
            return null;
        }
    }

    public List<CouponTodoBean> getCoupon_done() {
        return coupon_done;
    }

    public void setCoupon_done(List<CouponTodoBean> coupon_done) {
        this.coupon_done = coupon_done;
    }

    /**
     * Returns the stored list itself, so changes made through it alter what getFirst can pick.
     */
    public List<CouponTodoBean> getCoupon_todo() {
        return coupon_todo;
    }

    public void setCoupon_todo(List<CouponTodoBean> coupon_todo) {
        this.coupon_todo = coupon_todo;
    }

    /**
     * One coupon record shared by both lists. Every field is a String stored as given, including
     * starttime and endtime, which are never compared here.
     */
    public static class CouponTodoBean implements Serializable {
        private String coupon_id ;
        private String icon ;
        private String endtime;
        private String shorttitle;
        private String title;
        private String provider;
        /**
         * Each of v1, v2 and v3 sits beside a _pcurl and a _murl string. The three groups are
         * independent, and any of them may be null.
         */
        private String v3_pcurl;
        private String v3_murl;
        private String v3;
        private String formid;
        private String v2_pcurl;
        private String v2_murl;
        private String v2;
        private String v1_murl;
        private String v1_pcurl;
        private String starttime;
        private String v1;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShorttitle() {
            return shorttitle;
        }

        public void setShorttitle(String shorttitle) {
            this.shorttitle = shorttitle;
        }

        public String getProvider() {
            return provider;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getV1_pcurl() {
            return v1_pcurl;
        }

        public void setV1_pcurl(String v1_pcurl) {
            this.v1_pcurl = v1_pcurl;
        }

        public String getV2_pcurl() {
            return v2_pcurl;
        }

        public void setV2_pcurl(String v2_pcurl) {
            this.v2_pcurl = v2_pcurl;
        }

        public String getV3_pcurl() {
            return v3_pcurl;
        }

        public void setV3_pcurl(String v3_pcurl) {
            this.v3_pcurl = v3_pcurl;
        }

        public String getV1_murl() {
            return v1_murl;
        }

        public void setV1_murl(String v1_murl) {
            this.v1_murl = v1_murl;
        }

        public String getV2_murl() {
            return v2_murl;
        }

        public void setV2_murl(String v2_murl) {
            this.v2_murl = v2_murl;
        }

        public String getV3_murl() {
            return v3_murl;
        }

        public void setV3_murl(String v3_murl) {
            this.v3_murl = v3_murl;
        }

        public String getV1() {
            return v1;
        }

        public void setV1(String v1) {
            this.v1 = v1;
        }

        public String getV2() {
            return v2;
        }

        public void setV2(String v2) {
            this.v2 = v2;
        }

        public String getV3() {
            return v3;
        }

        public void setV3(String v3) {
            this.v3 = v3;
        }

        public String getFormid() {
            return formid;
        }

        public void setFormid(String formid) {
            this.formid = formid;
        }



        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
