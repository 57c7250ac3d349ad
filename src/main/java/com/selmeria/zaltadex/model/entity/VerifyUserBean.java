/*
 * Carries only the answer's success string. "1".equals(success) treats a null or any other value
 * as not free.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Answer to verifying a user name; success is "1" when it is free.
 */
public class VerifyUserBean {
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
