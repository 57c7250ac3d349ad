/*
 * Holds status and success as two independent strings with plain accessors; nothing here relates
 * them, so a caller must decide which one it checks.
 */
package com.selmeria.zaltadex.model.entity;

/**
 * Answer to claiming a medal.
 */
public class MyMetalVcesBean {
    private String status;
    private String success;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
