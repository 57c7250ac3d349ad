/*
 * Holds one entry's descriptive strings (id, image, url, coupon title and description, display
 * order, group list) and its limit and period values, all as strings. Three int counters and a
 * long time sit beside them. Getters and setters store and return values unchanged. Nothing links
 * the string fields to the numeric ones, so every counter starts at 0 until set.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

public class FriendMemberBean implements Serializable {
    private String id;
    private String image;
    private String url;
    private String vip_coupon_title;

    /**
     * Daily maximum, daily interval and per-user total are strings; callers must parse them before
     * comparing them with the int counters below.
     */
    private String daily_max;
    private String daily_interval;
    private String each_user_total;

    /**
     * Two separate start/end pairs exist: these unix_ strings and the startTime/endTime strings
     * below. Setting one pair never updates the other.
     */
    private String unix_starttime;
    private String unix_endtime;

    private String startTime;
    private String endTime;


    /**
     * No check keeps count at or below allCount or index non-negative; any int is accepted, and
     * all three default to 0.
     */
    private int index, count, allCount;//次序，已领次数，合计次数
    /**
     * Defaults to 0 until set. It is a long, so it can hold a millisecond timestamp without
     * overflow.
     */
    private long changeTime;//换的时间


    /**
     * A single string; any list structure inside it is not split or parsed here.
     */
    private String extgroupvips;
    private String vip_coupon_desc;

    /**
     * Display order is text, so sorting by it as a string puts "10" before "9" unless it is parsed
     * first.
     */
    private String displayorder;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUnix_starttime() {
        return unix_starttime;
    }

    public void setUnix_starttime(String unix_starttime) {
        this.unix_starttime = unix_starttime;
    }

    public String getUnix_endtime() {
        return unix_endtime;
    }

    public void setUnix_endtime(String unix_endtime) {
        this.unix_endtime = unix_endtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVip_coupon_title() {
        return vip_coupon_title;
    }

    public void setVip_coupon_title(String vip_coupon_title) {
        this.vip_coupon_title = vip_coupon_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDaily_max() {
        return daily_max;
    }

    public void setDaily_max(String daily_max) {
        this.daily_max = daily_max;
    }

    public String getDaily_interval() {
        return daily_interval;
    }

    public void setDaily_interval(String daily_interval) {
        this.daily_interval = daily_interval;
    }

    public String getEach_user_total() {
        return each_user_total;
    }

    public void setEach_user_total(String each_user_total) {
        this.each_user_total = each_user_total;
    }

    public String getExtgroupvips() {
        return extgroupvips;
    }

    public void setExtgroupvips(String extgroupvips) {
        this.extgroupvips = extgroupvips;
    }

    public String getVip_coupon_desc() {
        return vip_coupon_desc;
    }

    public void setVip_coupon_desc(String vip_coupon_desc) {
        this.vip_coupon_desc = vip_coupon_desc;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }
}
