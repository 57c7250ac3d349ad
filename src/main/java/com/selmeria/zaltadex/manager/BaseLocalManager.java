/*
 * Wraps the shared HTTP helper with a key-value cache, so callers get a response string either
 * from the network or from the last stored copy. The ...Time entry points decide through
 * isRequstData or isUpRequstData whether to fetch. Fetches that carry a cache key go through
 * LocalCallBack, which stores non-empty replies before passing them on. When no fetch is made,
 * callers with a callback get the stored string, or flyError if none exists. Subclasses override
 * loadData, read the cache with readDataFromKey and use the baseGet/basePost helpers for uncached
 * calls.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.base.CallBack;
import com.selmeria.zaltadex.callback.Callback;
import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.dao.FlyDaoManager;
import com.selmeria.zaltadex.dao.FlyLocalData;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;
import com.selmeria.zaltadex.utils.tools.HttpTools;

import java.io.IOException;

import org.json.JSONException;

/**
 * Network calls with a local cache keyed by cacheKey. The cache is filled by LocalCallBack and read
 * through FlyDaoManager.
 */
public class BaseLocalManager {

    /**
     * Starts this manager's cached requests at app start; each manager overrides it.
     */
    public void loadData() {
    }

    /********************************************** 加载 *****************************************************************************/
    // *************************************** get
    public void loadGetDataUrlTime(String url, final String cacheKey, final int time) {
        // Without a callback this only refreshes the cache; nothing happens when the stored copy
        // is fresh or the device is offline.
        if (isRequstData(cacheKey, time)) {
            loadGetDataUrl(url, cacheKey);
        }
    }

    public void loadGetDataUrlTime(FlyRequestParams params, final String cacheKey,
                                   final int time) {
        if (isRequstData(cacheKey, time)) {
            loadGetDataUrl(params, cacheKey);
        }
    }

    public void loadGetDataUrlTime(FlyRequestParams params, final String cacheKey,
                                   final int time, final StringCallback callback) {
        // When no fetch is needed, the callback gets the stored string at once, or flyError if
        // nothing is stored; the latter happens offline with an empty cache.
        if (isRequstData(cacheKey, time)) {
            loadGetDataUrl(params, cacheKey, callback);
        } else if (callback != null) {
            FlyLocalData data = FlyDaoManager.load(cacheKey);
            if (data != null) {
                callback.flySuccess(data.getData());
            } else {
                callback.flyError();
            }
        }
    }

    // *************************************** get 上拉，本地有数据时先返回本地的数据


    public void upLoadGetDataUrlTime(FlyRequestParams params, final String cacheKey,
                                     final int time, final StringCallback callback) {
        // A fetch happens here only while the cache is empty and the network is up; the reply goes
        // both to the callback and into the cache.
        if (isUpRequstData(cacheKey)) {
            loadGetDataUrl(params, cacheKey, callback);
        } else {
            if (callback != null) {
                FlyLocalData data = FlyDaoManager.load(cacheKey);
                if (data != null) {
                    callback.flySuccess(data.getData());
                } else {
                    callback.flyError();
                }
            }
            // After the cached copy is delivered, the time check may fetch again, so the callback
            // can be called twice. The first call gets the cached copy. The second gets a fresh
            // reply, or, when no fetch is made, the stored copy or flyError again, as happens when
            // fresh or offline.
            loadGetDataUrlTime(params, cacheKey, time, callback);
        }
    }

    public void upLoadGetDataUrlTimeNoBack(FlyRequestParams params, final String cacheKey,
                                           final int time, final StringCallback callback) {
        if (isUpRequstData(cacheKey)) {
            loadGetDataUrl(params, cacheKey, callback);
        } else {
            if (callback != null) {
                FlyLocalData data = FlyDaoManager.load(cacheKey);
                if (data != null) {
                    callback.flySuccess(data.getData());
                } else {
                    callback.flyError();
                }
            }
            // Passing null here makes the follow-up fetch only update the cache, so the callback
            // hears just the cached copy; upLoadGetDataUrlTimeNoCallBack below takes the same
            // steps.
            loadGetDataUrlTime(params, cacheKey, time, null);
        }
    }

    public void upLoadGetDataUrlTimeNoCallBack(FlyRequestParams params, final String cacheKey,
                                               final int time, final StringCallback callback) {
        if (isUpRequstData(cacheKey)) {
            loadGetDataUrl(params, cacheKey, callback);
        } else {
            if (callback != null) {
                FlyLocalData data = FlyDaoManager.load(cacheKey);
                if (data != null) {
                    callback.flySuccess(data.getData());
                } else {
                    callback.flyError();
                }
            }
            loadGetDataUrlTime(params, cacheKey, time, null);
        }
    }

    // *************************************** post
    public void loadPostDataUrlTime(String url, final String cacheKey, final int time) {
        // Same rule as the GET form: the POST is sent only when isRequstData allows it, and the
        // reply is only cached.
        if (isRequstData(cacheKey, time)) {
            loadPostDataUrl(url, cacheKey);
        }
    }

    public void loadPostDataUrlTime(FlyRequestParams params, final String cacheKey,
                                    final int time) {
        if (isRequstData(cacheKey, time)) {
            loadPostDataUrl(params, cacheKey);
        }
    }

    public void loadPostDataUrlTime(FlyRequestParams params, final String cacheKey,
                                    final int time, final StringCallback callback) {
        if (isRequstData(cacheKey, time)) {
            loadPostDataUrl(params, cacheKey, callback);
        } else if (callback != null) {

            FlyLocalData data = FlyDaoManager.load(cacheKey);
            if (data != null) {
                callback.flySuccess(data.getData());
            } else {
                callback.flyError();
            }
        }
    }

      /********************************************** 去请求 *****************************************************************************/

    public void loadGetDataUrl(String url, StringCallback callback) {
        // These overloads without a cache key hand the callback straight to the helper, so nothing
        // is stored.
        FlyRequestParams params = new FlyRequestParams(url);
        XutilsHttp.Get(params, callback);
    }

    // *************************************** get
    public void loadGetDataUrl(String url, final String cacheKey) {
        FlyRequestParams params = new FlyRequestParams(url);
        XutilsHttp.Get(params, new LocalCallBack(cacheKey));
    }

    public void loadGetDataUrl(FlyRequestParams params, final String cacheKey) {
        // A null params object is dropped: no request is sent and no callback fires.
        if (params == null) {
            return;
        }
        XutilsHttp.Get(params, new LocalCallBack(cacheKey));
    }

    public void loadGetDataUrl(FlyRequestParams params, final String cacheKey,
                               StringCallback callback) {
        if (params == null) {
            return;
        }
        XutilsHttp.Get(params, new LocalCallBack(cacheKey, callback));
    }

    public void loadGetDataUrl(FlyRequestParams params, StringCallback callback) {
        if (params == null) {
            return;
        }
        XutilsHttp.Get(params, callback);
    }

    // *************************************** post
    public void loadPostDataUrl(String url, StringCallback callback) {
        FlyRequestParams params = new FlyRequestParams(url);
        XutilsHttp.Post(params, callback);
    }

    public void loadPostDataUrl(String url, final String cacheKey) {
        FlyRequestParams params = new FlyRequestParams(url);
        XutilsHttp.Post(params, new LocalCallBack(cacheKey));
    }

    public void loadPostDataUrl(FlyRequestParams params, final String cacheKey) {
        if (params == null) {
            return;
        }
        XutilsHttp.Post(params, new LocalCallBack(cacheKey));
    }

    public void loadPostDataUrl(FlyRequestParams params, final String cacheKey,
                                StringCallback callback) {
        if (params == null) {
            return;
        }
        XutilsHttp.Post(params, new LocalCallBack(cacheKey, callback));
    }

    public void loadPostDataUrl(FlyRequestParams params, StringCallback callback) {
        if (params == null) {
            return;
        }
        XutilsHttp.Post(params, callback);
    }

    /**
     * Sits between the HTTP helper and a caller's callback and holds the key the reply is saved
     * under; as an inner class it is tied to its enclosing manager instance.
     */
    public class LocalCallBack extends Callback<String> {
        String key;
        StringCallback callback;

        public LocalCallBack(String cacheKey) {
            key = cacheKey;
        }

        public LocalCallBack(String cacheKey, StringCallback callback) {
            key = cacheKey;
            this.callback = callback;

        }

        @Override
        public String parseNetworkResponse(String response) throws IOException, JSONException {
            // The raw body is passed through unchanged so the exact text can be cached.
            return response;
        }

        @Override
        public void flySuccess(String data) {

            // With an empty key the reply is neither stored nor forwarded, so a wrapped callback
            // is not called.
            if (TextUtils.isEmpty(key)) {
                return;
            }

            // Empty replies are not stored, so an older cached copy survives, but they are still
            // forwarded to the callback.
            if (!TextUtils.isEmpty(data)) {
                FlyDaoManager.addData(key, data);
            }

            if (callback != null) {
                callback.flySuccess(data);
            }
        }

        @Override
        public void flyError() {
            // Nothing is removed from the cache here, so the previous copy stays for later reads.
            super.flyError();
            if (callback != null) {
                callback.flyError();
            }
        }
    }

    /**
     * Unlike the two-argument form, a stored entry with empty data counts as present, so this
     * returns true only when the network is up and no entry exists at all.
     */
    protected boolean isRequstData(String cacheKey) {

        if (!HttpTools.isNetworkAvailable(FlyerApplication.getContext())) {
            return false;
        }

        FlyLocalData data = FlyDaoManager.load(cacheKey);
        if (data == null) {
            return true;
        }
        return false;

    }

    /**
     * 返回true,调用网络 否则，从本地读数据
     */
    protected boolean isRequstData(String cacheKey, int time) {

        // Offline always means use the cache, even if it is empty or stale.
        if (!HttpTools.isNetworkAvailable(FlyerApplication.getContext())) {
            return false;
        }

        FlyLocalData data = FlyDaoManager.load(cacheKey);
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return true;
        }
        // time is in seconds and is compared against the entry's age in milliseconds. For example,
        // with time 300, an entry stored 400000 ms ago gives 400000 > 300000, so a fetch is made;
        // at 250000 ms the cache is used.
        if ((System.currentTimeMillis() - data.getChangeTime()) > time * 1000) {
            return true;

        }
        return false;

    }

    /**
     * 上拉，本地没有数据时调用网络 否则，从本地读数据
     */
    protected boolean isUpRequstData(String cacheKey) {

        if (!HttpTools.isNetworkAvailable(FlyerApplication.getContext())) {
            return false;
        }

        FlyLocalData data = FlyDaoManager.load(cacheKey);
        if (data == null || TextUtils.isEmpty(data.getData())) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when fastjson cannot
     * parse it into cls.
     */
    public <T> T readDataFromKey(String key, Class<T> cls) {
        String jsonStr = readStringDataFromKey(key);
        if (TextUtils.isEmpty(jsonStr)) return null;
        T t = null;
        try {
            t = JSON.parseObject(jsonStr, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public String readStringDataFromKey(String key) {
        FlyLocalData data = FlyDaoManager.load(key);
        if (data != null)
            return data.getData();
        // A missing entry reads as empty text, while an entry whose data is null returns that
        // null.
        return "";
    }


    /**
     * Adapts the helper's StringCallback to the CallBack interface with no caching; a null
     * callBack still sends the request.
     */
    public void baseGetCallBack(FlyRequestParams params, final CallBack callBack) {
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String data) {
                if (callBack != null)
                    callBack.success(data);
            }

            @Override
            public void flyError() {
                // The base error handling runs before the caller's onErr.
                super.flyError();
                if (callBack != null)
                    callBack.onErr();
            }
        });
    }

    public void baseGetCallBack(FlyRequestParams params, final StringCallback callback) {
        XutilsHttp.Get(params, callback);
    }

    public void basePostCallBack(FlyRequestParams params, final CallBack callBack) {

        XutilsHttp.Post(params, new StringCallback() {
            @Override
            public void flySuccess(String data) {
                if (callBack != null)
                    callBack.success(data);
            }

            @Override
            public void flyError() {
                super.flyError();
                if (callBack != null)
                    callBack.onErr();
            }
        });
    }
}
