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

    /**
     * Implementers override this form or the two-string one; each default hands on to the other.
     */
    default void onSuccessCallBack(TakeNotesBean t, String s, String s2) {
        onSuccessCallBack(s, s2);
    }

    default void onSuccessCallBack(String s, String s2) {
        onSuccessCallBack(null, s, s2);
    }

    void onFailureCallBack(String s);
}
