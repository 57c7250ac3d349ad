/*
 * Describes one selected board on the home page: its id, name, thread count, daily edit date and
 * list of threads, with ids, counts and dates kept as strings. It only stores and returns values,
 * so no field is parsed or validated here.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;
import java.util.List;

public class HomeChoiceBean implements Serializable {
    /**
     * ctid : 3579
     * ctname : 发布第19期将领永远危险瓶
     * threadnum : 11
     * dailydate : 1503099225
     */

    private String ctid; //板块id
    private String ctname; //板块名称
    private String threadnum; //板块内帖子数量
    private String dailydate;//每日编辑时间
    /**
     * Null until set and returned without copying, so callers that change the list change this
     * bean.
     */
    private List<MyThreadBean> threadlist;//帖子列表


    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public String getCtname() {
        return ctname;
    }

    public void setCtname(String ctname) {
        this.ctname = ctname;
    }

    public String getThreadnum() {
        return threadnum;
    }

    public void setThreadnum(String threadnum) {
        this.threadnum = threadnum;
    }

    public String getDailydate() {
        return dailydate;
    }

    public void setDailydate(String dailydate) {
        this.dailydate = dailydate;
    }

    public List<MyThreadBean> getThreadlist() {
        return threadlist;
    }

    public void setThreadlist(List<MyThreadBean> threadlist) {
        this.threadlist = threadlist;
    }


}
