/*
 * Login callbacks: one-click login with two flags and the op, token and authcode strings, its
 * failure, code response, success, and unbound-thread login.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import android.os.Bundle;

import com.selmeria.zaltadex.model.entity.LoginCodeResponse;

public interface ILoginVideo  {
    void OneClickLogin(boolean isSuoUse,boolean isDianSi,String op,String token,String authcode);
    void OneClickErr();


    void callbackGetCOdeData(LoginCodeResponse data);
    void loginSuccess( );
    void threadLoginNotBind( Bundle bundle);

}
