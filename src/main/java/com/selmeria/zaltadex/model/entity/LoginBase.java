/*
 * Pairs the user data and the message returned for a login; the package-private fields Variables
 * and Message are otherwise reached only through these accessors.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * 登陆返回数据
 *
 */

public class LoginBase {
    UserBean Variables;
    BaseBean Message;

    public UserBean getVariables() {
        return Variables;
    }

    public void setVariables(UserBean variables) {
        Variables = variables;
    }

    public BaseBean getMessage() {
        return Message;
    }

    public void setMessage(BaseBean message) {
        Message = message;
    }

}
