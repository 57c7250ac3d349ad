// Stand-in for the Umeng one-tap phone login SDK (com.umeng.umverify.listener): results of the
// environment check and of token requests, as JSON ({"code": ..., "msg": ..., "token": ...}).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
