/*
 * Chooses which configured popup to show for a screen position and records each showing, so that
 * daily caps, per-popup limits and day intervals still apply after the app restarts. setType
 * selects the position and loads that position's PopSaveBean from FlyDaoManager into a static
 * field that getShowPop reads; setType must run first because the field starts out null.
 * getShowPop walks the popup types from LocalDataManager in order and takes the first eligible
 * item. It then saves the updated history as JSON under a key built from the position and passes
 * the item to the callback.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.model.HomePopBean;
import com.selmeria.zaltadex.model.PopSaveBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 作用:弹窗的管理
 */
public class PopLocalManager {
    public static final String HOME_POSITION = "1";
    public static final String HOTEL_POSITION = "2";
    public static final String CARD_POSITION = "3";

    /**
     * Position code appended to the storage key; HOME_POSITION is the only position with a daily
     * total cap.
     */
    private String type = HOME_POSITION;
    /**
     * Static and shared by all callers: setType replaces it, and saveData changes it before
     * writing it back.
     */
    private static PopSaveBean popSaveBean;
    private static volatile PopLocalManager instance;

    public static PopLocalManager getInstance() {
        if (instance == null) {
            synchronized (PopLocalManager.class) {
                if (instance == null) {
                    instance = new PopLocalManager();
                }
            }
        }
        return instance;
    }
    public PopLocalManager setType(String type) {
        this.type = type;
        popSaveBean = getData(type);
        return this;
    }


    /**
     * 比较时间差
     */
    public int isSameDateCount(long date1, long date2) {

        // Counts calendar days only within one year, ignoring clock time: March 1 and March 5 give
        // 4 in either order, while December 31 and January 1 of the next year give 360, not 1.
        Date date_1 = new Date(date1);
        Date date_2 = new Date(date2);

        Calendar calendarDate1 = Calendar.getInstance();
        calendarDate1.setTime(date_1);       //设置时间为初始时间

        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date_2);

        boolean sameYear = calendarDate1.get(Calendar.YEAR)
                == calendarDate.get(Calendar.YEAR);
        if (sameYear) {
            return Math.abs(calendarDate1.get(Calendar.DAY_OF_YEAR) - calendarDate.get(Calendar.DAY_OF_YEAR));
        }
        return 360;
    }
    /**
     * The first pass rules out repeating each type's last shown popup id; only when that finds
     * nothing does the second pass allow a repeat.
     */
    public boolean getShowPop(boolean canShowHotelPop,boolean canShowFlightPop,Callback callback) {
        boolean shouAd = getShowPopupDataBean(canShowHotelPop, canShowFlightPop, true,callback);//校验今天是否有不一样的弹窗
        if (!shouAd) {//如果没有则展示一样的弹窗
            shouAd = getShowPopupDataBean(canShowHotelPop, canShowFlightPop, false,callback);
        }
        return shouAd;
    }

    public boolean getShowPopupDataBean(boolean canShowHotelPop, boolean canShowFlightPop,boolean needCheck,Callback callback) {
        HomePopBean.HomePopupAllBean homePopupAllBean = LocalDataManager.getInstance().getHomePopupAllBean();
        if (homePopupAllBean == null) return false;
        // Both limits go through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException out of this method.
        int dailymaxlimit = Integer.parseInt(homePopupAllBean.getDailymaxlimit());//最多展示数量
        int dailyinterval = Integer.parseInt(homePopupAllBean.getDailyinterval());//时间间隔

        // Only the home position enforces the daily total; other positions go straight to the
        // per-type checks.
        if (TextUtils.equals(type,HOME_POSITION) && popSaveBean.getRealDayCount(getTime()) >= dailymaxlimit)//超过总展示数
            return false;
        //上一次展示的弹窗类型
        String lastPopType = popSaveBean.getLastPopType();

        List<HomePopBean.HomePopupAllBean.PopupDataBean> popup_data = homePopupAllBean.getPopup_data();
        if (popup_data == null)
            return false;
        for (HomePopBean.HomePopupAllBean.PopupDataBean popupDataBean : popup_data) {//循环主线
            if (popupDataBean == null || popupDataBean.getType_id() == null) continue;

            long typeShowTime = popSaveBean.getTypeShowTime(popupDataBean.getType_id());
            // intervalCheck stays true while the type is still within dailyinterval days of its
            // last showing; for example, with interval 1, a type shown yesterday gives 1 <= 1.
            boolean intervalCheck = isSameDateCount(getTime(), typeShowTime) <= dailyinterval;//距上次展示是否仍在间隔天数内
            // A type is tried when it differs from the last shown type or its interval has passed,
            // so the last shown type never repeats inside its interval.
            if(!popupDataBean.getType_id().equals(lastPopType) || !intervalCheck){//上一个不同 或者 已过间隔

                HomePopBean.HomePopupAllBean.PopupDataBean.DatalistBean datalistBean = typeBean(popupDataBean, popupDataBean.getType_id(), needCheck, canShowHotelPop, canShowFlightPop);//校验当前项

                if(datalistBean != null){
                    // The history is saved before the callback runs, and the first eligible item
                    // ends the search.
                    showPop(datalistBean,popupDataBean.getType_id());//展示
                    if (callback != null)
                        callback.show(datalistBean);
                    return true;
                }
            }
        }
        return false;
    }

    private void showPop(HomePopBean.HomePopupAllBean.PopupDataBean.DatalistBean datalistBean,String typeId){//展示弹窗
        saveData( datalistBean.getPopup_id(),typeId);
    }

    private HomePopBean.HomePopupAllBean.PopupDataBean.DatalistBean typeBean(HomePopBean.HomePopupAllBean.PopupDataBean popupDataBean, String typeId,boolean needCheck,boolean canShowHotelPop,boolean canShowFlightPop){
        // maxlimit is parsed for each type and caps how many times any single popup id of that
        // type is shown.
        int limit = Integer.parseInt(popupDataBean.getMaxlimit());
        if (popupDataBean.getDatalist() != null && popupDataBean.getDatalist().size() > 0){//次任务线
            for (HomePopBean.HomePopupAllBean.PopupDataBean.DatalistBean datalistBean : popupDataBean.getDatalist()) {
                // An item qualifies only if all tests hold: it has an id and a title, the current
                // time lies strictly between start and end, its show count is under the limit, it
                // is not the type's last shown id when needCheck is set, and its title does not
                // contain 酒店 or 航空 unless the matching hotel or flight flag allows it.
                if (datalistBean != null
                        && datalistBean.getPopup_id() != null
                        && !TextUtils.isEmpty(datalistBean.getTitle())
                        && isEffectiveTime(convertTime(datalistBean.getStarttime()), convertTime(datalistBean.getEndtime()))//时间校验
                        && popSaveBean.showCountPopId(datalistBean.getPopup_id()) < limit//最多展示数量校验
                        && !(datalistBean.getPopup_id().equals(popSaveBean.getTypeShowID(typeId)) && needCheck)//id同样校验
                        && !(datalistBean.getTitle().contains("酒店") && !canShowHotelPop)
                        && !(datalistBean.getTitle().contains("航空") && !canShowFlightPop)
                ) {//同样校验
                    return datalistBean;
                }
            }
        }
        return null;
    }
    public long convertTime(String time) {
        long seconds = 0;
        try {
            // Null or unparsable text gives 0: a start time of 0 still passes isEffectiveTime, but
            // an end time of 0 makes the item never effective.
            seconds = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    public static boolean isEffectiveTime(long beginTime, long endTime) {
        // Compares in seconds, so start and end must be epoch seconds; both bounds are exclusive.
        long currentTime = getTime() / 1000;
        return beginTime < currentTime && currentTime < endTime;
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static PopSaveBean getData(String type) {
        String key = "key_home_pop_data" + type;
        // An empty store, a parse failure or a JSON null each produce a fresh PopSaveBean, so this
        // never returns null.
        String data = FlyDaoManager.loadData(key);
        if (!TextUtils.isEmpty(data)) {
            try {
                PopSaveBean bean = new Gson().fromJson(data, PopSaveBean.class);
                return bean == null ? new PopSaveBean() : bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new PopSaveBean();
    }

    public void saveData(String id,String typeId) {
        // Writes under the key for the current type, so the bean in memory must be the one that
        // setType loaded for that same type.
        popSaveBean.addShowId(id, typeId,getTime());
        FlyDaoManager.addData("key_home_pop_data" + type, new Gson().toJson(popSaveBean));
    }

    public interface Callback{
        void show(HomePopBean.HomePopupAllBean.PopupDataBean.DatalistBean datalistBean);
    }

    /**
     * Receives the picked popup as banner, url, title and ad flag.
     */
    public interface PopListener {
        void data(HomePopBean bean);
    }

    public boolean getShowPop(boolean canShowHotelPop, boolean canShowFlightPop, final PopListener listener) {
        // Wraps the listener in a Callback that builds a new HomePopBean from the chosen item;
        // with a null listener, the popup is still recorded as shown and true is still returned.
        return getShowPop(canShowHotelPop, canShowFlightPop, new Callback() {
            @Override
            public void show(HomePopBean.HomePopupAllBean.PopupDataBean.DatalistBean datalistBean) {
                if (listener == null) {
                    return;
                }
                HomePopBean bean = new HomePopBean();
                bean.setBanner(datalistBean.getBanner());
                bean.setUrl(datalistBean.getUrl());
                bean.setTitle(datalistBean.getTitle());
                bean.setIsAd(datalistBean.getIsad());
                listener.data(bean);
            }
        });
    }
}
