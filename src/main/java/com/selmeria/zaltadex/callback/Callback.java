/*
 * Adapts xUtils' string callback to the app's IFlyCallBack: the raw response goes through
 * parseNetworkResponse, which subclasses override to produce T, and the parsed value goes to
 * flySuccess. Failure, cancellation and completion each map to their own fly hook, with flyEnd
 * always running right after flyFinished.
 */
package com.selmeria.zaltadex.callback;

import android.util.Log;

import com.selmeria.zaltadex.ui.interfaces.IFlyCallBack;

import java.io.IOException;

import org.json.JSONException;

/**
 * 网络请求回调：xUtils 以字符串返回响应，parseNetworkResponse 转成 T 后交给 flySuccess。
 * onError / onCancelled / onFinished 分别转到 flyError / flyCancelled / flyFinished，最后 flyEnd。
 */
public abstract class Callback<T> implements org.xutils.common.Callback.CommonCallback<String>, IFlyCallBack<T> {

    private static final String TAG = "FlyCallback";

    /**
     * 把响应字符串解析为回调类型；默认原样返回(T 为 String 时)
     */
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(String message) throws IOException, JSONException {
        // The unchecked cast only holds when T is String; any other T must override this, or a
        // ClassCastException appears where the value is used.
        return (T) message;
    }

    /**
     * 请求发出前
     */
    @Override
    public void flyStart() {
    }

    /**
     * 请求成功并解析完成
     */
    @Override
    public abstract void flySuccess(T t);

    /**
     * 请求失败
     */
    @Override
    public void flyError() {
    }

    @Override
    public void flyCancelled() {
    }

    /**
     * 请求结束，成功、失败或取消都会调用
     */
    @Override
    public void flyFinished() {
    }

    /**
     * 在 flyFinished 之后调用
     */
    public void flyEnd() {
    }

    @Override
    public void onSuccess(String result) {
        T t;
        try {
            t = parseNetworkResponse(result);
        } catch (Exception e) {
            onError(e, false);
            return;
        }
        flySuccess(t);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.w(TAG, "request error: " + ex);
        flyError();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        flyCancelled();
    }

    @Override
    public void onFinished() {
        // flyFinished always runs before flyEnd, so flyEnd can rely on the finish work being done.
        flyFinished();
        flyEnd();
    }
}
