/*
 * Callback that delivers a success string or an error, plus two string constants.
 */
package com.selmeria.zaltadex.base;

public interface CallBack {
    String SUCCESS = "CALLBACK_SUCCESS";
    String FAILURE = "CALLBACK_FAILURE";
    void success(String bean);
    void onErr();
}
