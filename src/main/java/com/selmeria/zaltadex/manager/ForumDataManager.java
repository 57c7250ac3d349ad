/*
 * Answers questions about forum structure from the cached forum index. requestCommunity passes the
 * request, KEY_COMMUNITY and 3600 to loadGetDataUrlTime in BaseLocalManager. Every lookup reloads
 * that key through FlyDaoManager and parses its data list with JsonUtils, so lookups return
 * nothing until a request has stored data. Top-level sections come from that list, sub-sections
 * come from each section's subforums, and the hotel, flight and card helpers pick sections by
 * fixed ids from FlyConstant.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.selmeria.zaltadex.callback.JsonUtils;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.constant.FlyConstant;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.model.entity.CommunityBean;
import com.selmeria.zaltadex.model.entity.CommunitySubBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块结构：一级版块(CommunityBean)及其子版块(CommunitySubBean)，接口数据缓存在本地
 */
public class ForumDataManager extends BaseLocalManager {

    /**
     * requestCommunity writes under this key and every getter reads it, so they must stay in step.
     */
    private static final String KEY_COMMUNITY = "key_community_data";
    /** 机票(航空)版块 */
    private static final String FLY_PLATE_ID = FlyConstant.FLY_PLATE_ID;

    private static volatile ForumDataManager instance;

    private ForumDataManager() {
    }

    public static ForumDataManager getInstance() {
        if (instance == null) {
            synchronized (ForumDataManager.class) {
                if (instance == null) {
                    instance = new ForumDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求版块列表(缓存一小时)；callback 可为 null，有缓存且未过期时直接回调缓存
     */
    public void requestCommunity(StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=forumindex&version=6");
        loadGetDataUrlTime(params, KEY_COMMUNITY, 3600, callback);
    }

    /**
     * 缓存中的一级版块，没有时为空列表
     */
    public List<CommunityBean> getCommunityBeanData() {
        // Each call reloads and parses the cache, so keep the result rather than calling this
        // repeatedly inside a loop.
        String json = FlyDaoManager.loadData(KEY_COMMUNITY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // Only the data array is parsed into CommunityBean objects, and a null list from the
        // parser becomes an empty one.
        List<CommunityBean> list = JsonUtils.jsonToListData(json, "data", CommunityBean.class).getDataList();
        return list != null ? list : new ArrayList<>();
    }

    /**
     * 全部子版块
     */
    public List<CommunitySubBean> getCommunitySubBeanData() {
        List<CommunitySubBean> result = new ArrayList<>();
        for (CommunityBean bean : getCommunityBeanData()) {
            // Sections without subforums add nothing, and the order follows the cached list.
            if (bean.getSubforums() != null) {
                result.addAll(bean.getSubforums());
            }
        }
        return result;
    }

    /**
     * fid 所在的一级版块(fid 本身是一级版块或它的子版块)，找不到为 null
     */
    public CommunityBean getCommunityBeanByFid2(String fid) {
        // A section's own fid is checked before its children's, so either match returns the
        // top-level section; for example, a sub-section's fid returns its parent.
        for (CommunityBean bean : getCommunityBeanData()) {
            if (TextUtils.equals(bean.getFid(), fid)) {
                return bean;
            }
            if (bean.getSubforums() != null) {
                for (CommunitySubBean sub : bean.getSubforums()) {
                    if (TextUtils.equals(sub.getFid(), fid)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    private List<CommunitySubBean> subList(String parentFid) {
        for (CommunityBean bean : getCommunityBeanData()) {
            if (TextUtils.equals(bean.getFid(), parentFid)) {
                // An unknown parent fid, or a parent without subforums, gives an empty list.
                return bean.getSubforums() != null ? bean.getSubforums() : new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }

    /** 酒店版块下的子版块 */
    public List<CommunitySubBean> getHotelList() {
        return subList(FlyConstant.HOTEL_PLATE_ID);
    }

    /** 航空版块下的子版块 */
    public List<CommunitySubBean> getFlyList() {
        return subList(FLY_PLATE_ID);
    }

    /** 信用卡版块下的子版块 */
    public List<CommunitySubBean> getCardList() {
        return subList(FlyConstant.CARD_PLATE_ID);
    }

    private List<CommunityBean> sections(String... fids) {
        List<CommunityBean> result = new ArrayList<>();
        for (CommunityBean bean : getCommunityBeanData()) {
            // Results follow the order of the cached list, not the order of the arguments, so
            // recommendedHotelSection lists hotel and flight in whatever order the index gives
            // them.
            for (String fid : fids) {
                if (TextUtils.equals(bean.getFid(), fid)) {
                    result.add(bean);
                }
            }
        }
        return result;
    }

    /** 推荐的酒店、航空版块 */
    public List<CommunityBean> recommendedHotelSection() {
        return sections(FlyConstant.HOTEL_PLATE_ID, FLY_PLATE_ID);
    }

    /** 推荐的信用卡版块 */
    public List<CommunityBean> recommendedCardSection() {
        return sections(FlyConstant.CARD_PLATE_ID);
    }
}
