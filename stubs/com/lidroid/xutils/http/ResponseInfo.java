/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: the answer HttpUtils hands to RequestCallBack.onSuccess. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /** The response body (decoded text for RequestCallBack<String>). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
