package com.selmeria.zaltadex.interfaces;

import com.selmeria.zaltadex.entity.TakeNotesBean;

/**
 * oAuth请求回调监听
 */
public interface IOAuthCallBack {
    /**
     * The string arguments carry no fixed meaning in this interface; implementers define them.
     */
    void onStartCallBack(String s);

    void onSuccessCallBack(TakeNotesBean t, String s, String s2);

    void onFailureCallBack(String s);
}
