/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: HttpUtils calls it on the main thread. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private String requestUrl;

    /** Before the request is sent. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** A failed connection or an HTTP status of 300 or more. */
    public abstract void onFailure(HttpException error, String msg);

    /** The URL sent, with the query string of the RequestParams. */
    public final String getRequestUrl() {
        return requestUrl;
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
