/*
 * Keeps a record of popups that have been shown. It stores each shown id in order, the latest id
 * and time for each popup type, the single most recent id, type and time, and a running count.
 * addShowId updates all of these together in one call. The lookups read them back and fall back to
 * defaults when nothing has been recorded. getRealDayCount and isSameDay compare a given time with
 * the stored lastTime by calendar day in the default time zone, so the count is reported only for
 * the day of the latest show.
 */
package com.selmeria.zaltadex.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopSaveBean {

    /**
     * Holds ids in the order addShowId recorded them, and repeats are kept, which is what lets
     * showCountPopId count how often one id was shown.
     */
    private List<String> allShowPopid;
    private String lastPopId;
    private String lastPopType;
    /**
     * Incremented once per recorded show and never reset in this class; getRealDayCount decides
     * whether it still applies to a given day.
     */
    private int count;
    private long lastTime;
    /**
     * Both maps are keyed by popup type and hold only the latest show of that type, since each put
     * replaces the previous entry for the same key.
     */
    private Map<String, String> typeIdMap;
    private Map<String, Long> typeTimeMap;

    public Map<String, String> getTypeIdMap() {
        return typeIdMap;
    }

    public void setTypeIdMap(Map<String, String> idTypeMap) {
        this.typeIdMap = idTypeMap;
    }

    public Map<String, Long> getTypeTimeMap() {
        return typeTimeMap;
    }

    public void setTypeTimeMap(Map<String, Long> idTimeMap) {
        this.typeTimeMap = idTimeMap;
    }

    public void setAllShowPopid(List<String> allShowPopid) {
    }

    public List<String> getAllShowPopid() {
        return allShowPopid;
    }

    /**
     * 获取某一特定PopupType类型的最后一次显示的时间
     */
    public long getTypeShowTime(String popupType) {
        // Zero stands for never shown, whether no map exists yet, the type is null or the type has
        // no entry.
        if (typeTimeMap == null) return 0;
        if (popupType == null) return 0;
        if (typeTimeMap.containsKey(popupType)) return typeTimeMap.get(popupType);
        return 0;
    }

    /**
     * 获取某一特定PopupType类型的最后一次显示的ID
     */
    public String getTypeShowID(String popupType) {
        // With no per-type record, falls back to the id of the most recent show of any type, which
        // is null if nothing was ever recorded.
        if (typeIdMap == null) return lastPopId;
        if (popupType == null) return lastPopId;
        if (typeIdMap.containsKey(popupType)) return typeIdMap.get(popupType);
        return lastPopId;
    }

    /**
     * 记录弹窗
     */
    public void addShowId(String popId, String popupType, long lastTime){
        // A null id records nothing, so the list, the maps, count and the last-show fields are all
        // left as they were.
        if (popId == null) return;
        // The list and both maps are created lazily on the first recorded show, so before that the
        // getters return null.
        if (allShowPopid == null) {
            allShowPopid = new ArrayList<>();
            allShowPopid.add(popId);
        }else {
            allShowPopid.add(popId);
        }
        // A null popupType is still stored, since HashMap accepts a null key, but getTypeShowTime
        // and getTypeShowID return their fallbacks for a null type and never read it.
        if (typeTimeMap == null) {
            typeTimeMap = new HashMap<>();
            typeTimeMap.put(popupType, lastTime);
        }else{
            typeTimeMap.put(popupType, lastTime);
        }
        if (typeIdMap == null) {
            typeIdMap = new HashMap<>();
            typeIdMap.put(popupType, popId);
        }else{
            typeIdMap.put(popupType, popId);
        }

        // Besides the per-type maps, the overall last-show fields are overwritten; the lastTime
        // set here is what isSameDay and getRealDayCount later compare against.
        setLastPopId(popId);
        setLastPopType(popupType);
        setLastTime(lastTime);
        count ++;
    }

    /**
     * Counts matches by a linear scan. For example, after shows of A, B, A, showCountPopId("A")
     * returns 2; a null id or an empty history returns 0.
     */
    public int showCountPopId(String popId) {
        if (popId == null) return 0;
        int total = 0;
        if (allShowPopid != null) {
            for (String id : allShowPopid) {
                if (popId.equals(id)) {
                    total++;
                }
            }
        }
        return total;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns count only when the given time falls on the same calendar day as the stored
     * lastTime. For example, a last show at 23:50 and a query at 00:10 the next day give 0.
     */
    public int getRealDayCount(long lastTime){
        if (isSameDay(lastTime)) {
            return count;
        }
        return 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLastPopId() {
        return lastPopId;
    }

    public void setLastPopId(String lastPopId) {
        this.lastPopId = lastPopId;
    }

    public String getLastPopType() {
        return lastPopType;
    }

    public void setLastPopType(String lastPopType) {
        this.lastPopType = lastPopType;
    }

    /**
     * The variable named now holds the argument time, not the current time; both instants are
     * converted with the default time zone, so the day boundary depends on it.
     */
    public boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(time));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(lastTime));
        return isSameDay(now, date);
    }

    /**
     * <p>Checks if two calendars represent the same day ignoring time.</p>
     *
     * @param cal1  the first calendar, not altered, not null
     * @param cal2  the second calendar, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either calendar is <code>null</code>
     */
    public boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The date must not be null");
        }
        // Day of year repeats every year, so era and year must also match for two dates to count
        // as the same day.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

}
