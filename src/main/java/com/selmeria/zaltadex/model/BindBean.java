/*
 * Holds a bind result as a boolean status plus a nested ResBean whose only field is a message
 * string; res stays null unless it is set.
 */
package com.selmeria.zaltadex.model;

/**
 * Result of binding a third-party account; res carries the server's message when it fails.
 */
public class BindBean {

    private boolean status;
    private ResBean res;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Nested holder for the res object; message is its only field.
     */
    public static class ResBean {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
