/*
 * Maps the answer to a push-up request. Both success and pushup_todaynum are kept as strings, so
 * callers parse them, and the nested DataBean holds the count.
 */
package com.selmeria.zaltadex.model.user;

/**
 * Answer to pushing a thread up: success flag and how many pushes are left today.
 */
public class ToppingDataBean {

    private String success;
    private DataBean data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String pushup_todaynum;

        public String getPushup_todaynum() {
            return pushup_todaynum;
        }

        public void setPushup_todaynum(String pushup_todaynum) {
            this.pushup_todaynum = pushup_todaynum;
        }
    }
}
