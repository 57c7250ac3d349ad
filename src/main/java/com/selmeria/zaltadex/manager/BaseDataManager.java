/*
 * Singleton holding two kinds of shared data: per-user counters and a category bean. requestGetNum
 * fetches the counters and hands the parsed NumberResult to every registered IMsgNum listener.
 * requestMarkTypeReads marks one notice type as read and then calls requestGetNum, so listeners
 * receive the refreshed counts. requestTypeBase fills typeBaseBean from the LocalDataManager
 * raiders response, and getTypeBaseBean returns null until that request has succeeded.
 */
package com.selmeria.zaltadex.manager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.model.entity.NumberResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的消息数等计数，以及攻略/优惠分类等基础数据
 */
public class BaseDataManager {

    /**
     * 计数更新的监听
     */
    public interface IMsgNum {
        void onResult(NumberResult result);
    }

    private static volatile BaseDataManager instance;

    /**
     * Listeners are held until unRegisterIMsgNum is called; registration ignores null and
     * duplicates.
     */
    private final List<IMsgNum> msgNumListeners = new ArrayList<>();
    private TypeBaseBean typeBaseBean;

    private BaseDataManager() {
    }

    public static BaseDataManager getInstance() {
        if (instance == null) {
            synchronized (BaseDataManager.class) {
                if (instance == null) {
                    instance = new BaseDataManager();
                }
            }
        }
        return instance;
    }

    public void registerIMsgNum(IMsgNum listener) {
        if (listener != null && !msgNumListeners.contains(listener)) {
            msgNumListeners.add(listener);
        }
    }

    public void unRegisterIMsgNum(IMsgNum listener) {
        msgNumListeners.remove(listener);
    }

    /**
     * 请求用户的计数(新提醒、新私信等)
     */
    public void requestMineData(StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=users&version=6&type=getnum");
        // The request goes through XutilsHttp.Get, so the token is added when the URI is on the
        // app's host, and no cookies are saved because there is no saveCookies key.
        XutilsHttp.Get(params, callback);
    }

    /**
     * 请求计数并通知已注册的监听
     */
    public void requestGetNum() {
        requestMineData(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                NumberResult numberResult;
                try {
                    // An unparseable or null response ends quietly, and listeners are not called.
                    numberResult = JSON.parseObject(result, NumberResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (numberResult == null) {
                    return;
                }
                // The loop runs over a copy, so a listener may register or unregister during its
                // callback without breaking the iteration.
                for (IMsgNum listener : new ArrayList<>(msgNumListeners)) {
                    listener.onResult(numberResult);
                }
            }
        });
    }

    /**
     * 把某类提醒(type，如 flower、reward)标为已读，再刷新计数
     */
    public void requestMarkTypeReads(String type) {
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=notifications&version=6&op=markread");
        // type is sent as the noticetype query parameter.
        params.addQueryStringParameter("noticetype", type);
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {
                // Counts are refreshed only on success, so a failed mark-read leaves listeners
                // untouched.
                requestGetNum();
            }
        });
    }

    /**
     * 分类等基础数据，未取到时为 null
     */
    public TypeBaseBean getTypeBaseBean() {
        return typeBaseBean;
    }

    /**
     * 取基础分类数据(攻略接口的 Variables.data)
     */
    public void requestTypeBase() {
        LocalDataManager.getInstance().requestRaiders(new StringCallback() {
            @Override
            public void flySuccess(String result) {
                try {
                    // The response must be a JSON object whose Variables object contains a data
                    // object. If any level is missing, typeBaseBean is left unchanged, and a parse
                    // error is printed and ignored.
                    JSONObject variables = new JSONObject(result).optJSONObject("Variables");
                    JSONObject data = variables == null ? null : variables.optJSONObject("data");
                    if (data != null) {
                        // Gson maps data by field name, so only a discountRaiders object with its
                        // sortid string is kept.
                        typeBaseBean = new Gson().fromJson(data.toString(), TypeBaseBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 基础分类数据
     */
    public static class TypeBaseBean {
        private SortBean discountRaiders;

        public SortBean getDiscountRaiders() {
            return discountRaiders;
        }

        public void setDiscountRaiders(SortBean discountRaiders) {
            this.discountRaiders = discountRaiders;
        }
    }

    /**
     * 一个分类的分类信息 id
     */
    public static class SortBean {
        private String sortid;

        public String getSortid() {
            return sortid;
        }

        public void setSortid(String sortid) {
            this.sortid = sortid;
        }
    }
}
