/*
 * Keeps a show count for the item named by fid together with a stored time. The count is reset to
 * zero when that time is not on the same day as now.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.utils.DataUtils;

import java.io.Serializable;
import java.util.Date;

public class DspShowBean implements Serializable {
    private String fid;
    private int showCount;
    private long time;

    /**
     * If DataUtils.isSameDay reports the stored time and the current moment as different days,
     * showCount is zeroed as a side effect and 0 is returned; the stored time is not updated here.
     * With time at its default 0 (the epoch), the first read resets the count.
     */
    public int isShowCountToDay() {
        boolean isToDay = DataUtils.isSameDay(new Date(getTime()), new Date(System.currentTimeMillis()));
        if(!isToDay){
            showCount = 0;
            return showCount;
        }else{
            return showCount;
        }
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Increments in memory only, with no day check and no change to time.
     */
    public void add() {
        showCount++;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
