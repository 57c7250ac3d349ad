/*
 * Describes one advert's settings as received, kept as strings: id, forum id list, display order,
 * time window and view limits. It also keeps local counters for clicks, a count and a sum, plus a
 * time value. isFidExist decides whether the advert applies to a given forum id. The counters
 * change only through their add, clear and set methods, and nothing here compares them against
 * maxview or maxdailyview.
 */
package com.selmeria.zaltadex.model.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class AdvertBaseDataBean implements Serializable {

    /**
     * id
     *
     */
    private String id;
    /**
     * 版块id列表
     *
     */
    private List<String> fids;
    /**
     * displayorder
     *
     */
    private String displayorder;
    /**
     * starttime
     *
     */
    private String starttime;
    /**
     * endtime
     *
     */
    private String endtime;
    /**
     * maxdailyview
     *
     */
    private String maxdailyview;
    /**
     * clickedviews
     *
     */
    private String clickedviews;
    /**
     * maxview
     *
     */
    private String maxview;
    /**
     * impressionlink
     *
     */
    private String impressionlink;
    /**
     * pvtrackcode
     *
     */
    private String pvtrackcode;

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private long time;

    /**
     * Each counter starts at 0 and grows by one per add call with no upper bound. clickCount and
     * count reset to 0 through their clear methods, but sum has no clear method and resets only
     * through setSum.
     */
    private int clickCount; //点击广告次数
    private int sum;
    private int count;


    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void addClick() {
        clickCount++;
    }

    public void clearClick() {
        clickCount = 0;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void addCount() {
        count++;
    }

    public void clearCount() {
        count = 0;
    }

    public void addSum() {
        sum++;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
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

    public String getMaxdailyview() {
        return maxdailyview;
    }

    public void setMaxdailyview(String maxdailyview) {
        this.maxdailyview = maxdailyview;
    }

    public String getClickedviews() {
        return clickedviews;
    }

    public void setClickedviews(String clickedviews) {
        this.clickedviews = clickedviews;
    }

    public String getMaxview() {
        return maxview;
    }

    public void setMaxview(String maxview) {
        this.maxview = maxview;
    }

    public List<String> getFids() {
        return fids;
    }

    public void setFids(List<String> fids) {
        this.fids = fids;
    }

    public String getImpressionlink() {
        return impressionlink;
    }

    public void setImpressionlink(String impressionlink) {
        this.impressionlink = impressionlink;
    }

    public String getPvtrackcode() {
        return pvtrackcode;
    }

    public void setPvtrackcode(String pvtrackcode) {
        this.pvtrackcode = pvtrackcode;
    }

    /**
     * Returns true when the advert has no forum restriction (fids null or empty) or when fid is
     * one of the five listing keys all, follow, hot, good or sub. Otherwise it scans fids for an
     * exact match. For example, with fids ["12","34"], fid "34" gives true, "56" gives false and
     * "hot" gives true. TextUtils.equals treats two nulls as equal, so a null fid matches a null
     * entry in fids.
     */
    public boolean isFidExist(String fid) {
        if (fids == null || fids.size() == 0 || TextUtils.equals(fid, "all") || TextUtils.equals(fid, "follow") || TextUtils.equals(fid, "hot") || TextUtils.equals(fid, "good") || TextUtils.equals(fid, "sub"))
            return true;//展现所有的
        else {
            // A linear scan that stops at the first match, so duplicates in fids don't change the
            // result.
            for (String id : fids) {
                if (TextUtils.equals(id, fid))
                    return true;
            }
            return false;
        }
    }
}
