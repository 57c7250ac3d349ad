/*
 * Fetches the VIP coupon settings from the server and keeps two entry sets in local storage under
 * two keys: the opening-guidance entry and a list of rights entries. Later calls pick which entry
 * to show while enforcing per-user limits. loadMemberData feeds upOpenMemberData and
 * upRightsAndInterestsMemberData, which merge the stored display counters (count, allCount, index,
 * changeTime) into fresh server data by id. getOpenMemberData and getRightsAndInterestsMemberData
 * read the stored JSON back, roll daily counters over and check total, daily and interval limits.
 * When they return an entry, they write back incremented counters.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.FriendMemberBean;
import com.selmeria.zaltadex.model.RightsAndInterestsBean;
import com.selmeria.zaltadex.utils.tools.DateUtil;
import com.selmeria.zaltadex.utils.tools.GsonTools;

import java.util.Date;
import java.util.List;

public class FriendMemberManager extends LocalDataManager {
    private volatile static FriendMemberManager instance;

    public static FriendMemberManager getInstance() {
        if (instance == null) {
            synchronized (FriendMemberManager.class) {
                if (instance == null) {
                    instance = new FriendMemberManager();
                }
            }
        }
        return instance;
    }

    /**
     * The response is parsed into RightsAndInterestsBean, and any failure is caught and logged,
     * including a missing variables section, leaving stored data untouched. When the data section
     * is present both keys are refreshed. A missing guidance or rights value clears its key.
     */
    public void loadMemberData() {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=vip_coupon&version=6&do=setting");
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    RightsAndInterestsBean rightsAndInterestsBean = GsonTools.jsonToBean(result, RightsAndInterestsBean.class);
                    RightsAndInterestsBean.VariablesBean.DataBean bean = rightsAndInterestsBean.getVariables().getData();
                    if (bean != null) {
                        upOpenMemberData(bean.getGuidance_opening());
                        upRightsAndInterestsMemberData(bean.getRights());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * A null entry clears the stored one. When the stored entry has the same id, its counters and
     * last-shown time carry over, so a refresh from the server does not reset the display limits.
     * A different id keeps the server's counters, and with nothing stored the server data is saved
     * as is.
     */
    private void upOpenMemberData(FriendMemberBean newData) {
        if (newData == null) {
            FlyDaoManager.clearKey("key_dialog_open_member");
            return;
        }
        FlyLocalData localData = FlyDaoManager.load("key_dialog_open_member");
        if (localData != null && !TextUtils.isEmpty(localData.getData())) {
            String local = localData.getData();
            try {
                FriendMemberBean bean = new Gson().fromJson(local, FriendMemberBean.class);
                if (TextUtils.equals(bean.getId(), newData.getId())) {
                    newData.setCount(bean.getCount());
                    newData.setAllCount(bean.getAllCount());
                    newData.setChangeTime(bean.getChangeTime());
                }
                FlyDaoManager.addData("key_dialog_open_member", JSON.toJSONString(newData));
            } catch (Exception e) {

            }
        } else {
            FlyDaoManager.addData("key_dialog_open_member", JSON.toJSONString(newData));
        }
    }

    /**
     * Same merge as the opening entry, but over a list. Each new entry whose id matches a stored
     * one takes that entry's count, allCount, index and changeTime. New ids keep the server
     * values, and stored ids absent from the new list are dropped because only newData is saved.
     */
    private void upRightsAndInterestsMemberData(List<FriendMemberBean> newData) {
        if (newData == null || newData.isEmpty()) {
            FlyDaoManager.clearKey("key_dialog_rights_and_interests_member");
            return;
        }
        FlyLocalData localData = FlyDaoManager.load("key_dialog_rights_and_interests_member");
        if (localData != null && !TextUtils.isEmpty(localData.getData())) {
            String local = localData.getData();
            List<FriendMemberBean> list = null;
            try {
                list = JSON.parseArray(local, FriendMemberBean.class);
                for (FriendMemberBean oldData : list) {
                    for (FriendMemberBean newBean : newData) {
                        if (TextUtils.equals(oldData.getId(), newBean.getId())) {
                            newBean.setCount(oldData.getCount());
                            newBean.setAllCount(oldData.getAllCount());
                            newBean.setIndex(oldData.getIndex());
                            newBean.setChangeTime(oldData.getChangeTime());
                        }
                    }
                }
                FlyDaoManager.addData("key_dialog_rights_and_interests_member", JSON.toJSONString(newData));
            } catch (Exception e) {
            }
        } else {
            FlyDaoManager.addData("key_dialog_rights_and_interests_member", JSON.toJSONString(newData));
        }
    }

    /**
     * Returns the opening entry only if it may be shown now. Each call that returns it counts as
     * one display: count is incremented, changeTime stamped and the entry saved, so the caller
     * should call it once per actual display.
     */
    public FriendMemberBean getOpenMemberData() {
        FlyLocalData localData = FlyDaoManager.load("key_dialog_open_member");
        if (localData == null) {
            return null;
        }
        String local = localData.getData();
        FriendMemberBean openMember = null;
        try {
            openMember = new Gson().fromJson(local, FriendMemberBean.class);

        } catch (Exception e) {

        }
        long mCurrentTime = System.currentTimeMillis();
        if (openMember != null) {
            int allCount = openMember.getAllCount();
            int count = openMember.getCount();
            int totalNum = 0;
            int dailyMax = 0;
            int intervalDay = 0;
            // Limit fields arrive as strings. If one is missing or not numeric, it and those after
            // it stay 0, and a total or daily limit of 0 blocks display.
            try {
                totalNum = Integer.valueOf(openMember.getEach_user_total());
                dailyMax = Integer.valueOf(openMember.getDaily_max());
                intervalDay = Integer.valueOf(openMember.getDaily_interval());
            } catch (Exception e) {

            }
            // The entry may show on the same day as its last display, or once at least intervalDay
            // days have passed since then.
            boolean intervalPassed = DateUtil.differentDaysByMillisecond(new Date(openMember.getChangeTime()), new Date(mCurrentTime)) >= intervalDay;
            boolean isSameDay = DateUtil.isSameDate(new Date(openMember.getChangeTime()), new Date(mCurrentTime));
            // On the first call of a new day, today's count is folded into allCount and reset, so
            // allCount holds displays from earlier days. Example: allCount 3 and count 2, last
            // shown yesterday, become allCount 5 and count 0; this rollover is saved only if the
            // entry is shown.
            if (openMember.getChangeTime() < mCurrentTime && !isSameDay) {
                openMember.setCount(0);
                openMember.setAllCount(allCount + count);
            }
            // Example: each_user_total 10, daily_max 2, allCount 5, count 1 gives 6 < 10 and 1 <
            // 2, so it shows and count becomes 2. The next call that day fails the daily limit.
            boolean underTotalLimit = openMember.getAllCount() + openMember.getCount() < totalNum;
            boolean underDailyLimit = openMember.getCount() < dailyMax;
            if (underTotalLimit && underDailyLimit && (isSameDay || intervalPassed)) {
                openMember.setCount(openMember.getCount() + 1);
                openMember.setChangeTime(mCurrentTime);
                FlyDaoManager.addData("key_dialog_open_member", new Gson().toJson(openMember));
                return openMember;
            }

        }
        return null;
    }

    /**
     * Picks, among stored rights entries, the lowest-index one that passes the same total, daily
     * and interval limits as the opening entry and whose extgroupvips lists currentMemberType. The
     * display is then recorded on the stored list.
     */
    public FriendMemberBean getRightsAndInterestsMemberData(int currentMemberType) {
        FlyLocalData localData = FlyDaoManager.load("key_dialog_rights_and_interests_member");
        if (localData == null) {
            return null;
        }
        String local = localData.getData();
        List<FriendMemberBean> list = null;
        try {
            list = JSON.parseArray(local, FriendMemberBean.class);

        } catch (Exception e) {

        }
        long mCurrentTime = System.currentTimeMillis();
        FriendMemberBean friendMemberBean = null;
        // displayIndex starts at 100000, so the first eligible entry with a smaller index is
        // taken. maxIndex tracks the highest index across all entries, eligible or not, for the
        // rotation below.
        int displayIndex = 100000;
        int maxIndex = 0;
        if (list != null && !list.isEmpty()) {
            for (FriendMemberBean bean : list) {
                if (bean.getIndex() > maxIndex) {
                    maxIndex = bean.getIndex();
                }
                int allCount = bean.getAllCount();
                int count = bean.getCount();
                int totalNum = 0;
                int dailyMax = 0;
                int intervalDay = 0;
                try {
                    totalNum = Integer.valueOf(bean.getEach_user_total());
                    dailyMax = Integer.valueOf(bean.getDaily_max());
                    intervalDay = Integer.valueOf(bean.getDaily_interval());
                } catch (Exception e) {

                }
                boolean intervalPassed = DateUtil.differentDaysByMillisecond(new Date(bean.getChangeTime()), new Date(mCurrentTime)) >= intervalDay;
                boolean isSameDay = DateUtil.isSameDate(new Date(bean.getChangeTime()), new Date(mCurrentTime));
                // The rollover changes the list entry itself, so it is persisted with the display
                // update at the end, but only when some entry is chosen.
                if (bean.getChangeTime() < mCurrentTime && !isSameDay) {
                    bean.setCount(0);
                    bean.setAllCount(allCount + count);
                }
                String extendId = bean.getExtgroupvips();
                boolean isMemberTypeListed = false;
                // An empty extgroupvips lists no member type, so that entry is never chosen.
                if (!TextUtils.isEmpty(extendId)) {
                    // Only whole numbers are compared, so type 1 does not match an entry listing 12.
                    for (String type : extendId.split("\\D+")) {
                        if (type.equals(String.valueOf(currentMemberType))) {
                            isMemberTypeListed = true;
                        }
                    }
                }
                boolean underTotalLimit = bean.getAllCount() + bean.getCount() < totalNum;
                boolean underDailyLimit = bean.getCount() < dailyMax;

                if (underTotalLimit && underDailyLimit && (isSameDay || intervalPassed) && isMemberTypeListed) {
                    // Prefer the entry with the lowest display index
                    if (displayIndex <= bean.getIndex()) {
                        continue;
                    }
                    displayIndex = bean.getIndex();
                    // A separate copy is returned, so the counter update on the list entry below
                    // does not touch the caller's object. The copy carries the counters as they
                    // were before this display.
                    friendMemberBean = new FriendMemberBean();
                    friendMemberBean.setAllCount(bean.getAllCount());
                    friendMemberBean.setChangeTime(bean.getChangeTime());
                    friendMemberBean.setCount(bean.getCount());
                    friendMemberBean.setDaily_interval(bean.getDaily_interval());
                    friendMemberBean.setDaily_max(bean.getDaily_max());
                    friendMemberBean.setDisplayorder(bean.getDisplayorder());
                    friendMemberBean.setEach_user_total(bean.getEach_user_total());
                    friendMemberBean.setEndTime(bean.getEndTime());
                    friendMemberBean.setStartTime(bean.getStartTime());
                    friendMemberBean.setExtgroupvips(bean.getExtgroupvips());
                    friendMemberBean.setId(bean.getId());
                    friendMemberBean.setImage(bean.getImage());
                    friendMemberBean.setIndex(bean.getIndex());
                    friendMemberBean.setVip_coupon_desc(bean.getVip_coupon_desc());
                    friendMemberBean.setVip_coupon_title(bean.getVip_coupon_title());
                    friendMemberBean.setUrl(bean.getUrl());
                    friendMemberBean.setUnix_endtime(bean.getUnix_endtime());
                    friendMemberBean.setUnix_starttime(bean.getUnix_starttime());

                }

            }
        }
        // The chosen entry gets an index one above the current maximum, moving it behind the
        // others in lowest-index order so other eligible entries come first next time. Example:
        // with indexes 0, 1 and 2 and entry 0 chosen, it becomes 3, so next time entry 1 wins if
        // eligible.
        if (friendMemberBean != null) {
            for (FriendMemberBean bean : list) {
                if (TextUtils.equals(bean.getId(), friendMemberBean.getId())) {
                    bean.setCount(bean.getCount() + 1);
                    bean.setIndex(++maxIndex);
                    bean.setChangeTime(mCurrentTime);
                }
            }
            FlyDaoManager.addData("key_dialog_rights_and_interests_member", JSON.toJSONString(list));
        }

        return friendMemberBean;
    }

    /**
     * Returns whether the timestamp string is later than now. Null or empty input returns false,
     * and a non-numeric value throws NumberFormatException from Long.valueOf.
     */
    public boolean currentTimeJudgment(String pastTime) {
        if (TextUtils.isEmpty(pastTime)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A shorter timestamp (e.g. in seconds) is compared against the current time scaled down to the same number of digits
        if (pastTime.length() >= String.valueOf(currentTime).length()) {
            return Long.valueOf(pastTime) > currentTime;
        } else {
            // Example: a 10-digit seconds value against a 13-digit millisecond clock gives index
            // 3, so the current time is divided by 1000 before comparing.
            int index = String.valueOf(currentTime).length() - pastTime.length();
            return Long.valueOf(pastTime) > (currentTime / ((int) Math.pow(10, index)));
        }
    }
}
