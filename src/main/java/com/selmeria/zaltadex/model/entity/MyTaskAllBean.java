/*
 * Groups MyTaskBean objects into three lists, birth_tasks, advanced_tasks and alldaily_tasks, with
 * accessors that hand the stored lists back unchanged. A list the input lacked stays null rather
 * than empty, so callers iterating it must check first.
 */
package com.selmeria.zaltadex.model.entity;

import java.util.List;

/**
 * The user's tasks by kind.
 */
public class MyTaskAllBean {
    private List<MyTaskBean> birth_tasks;
    private List<MyTaskBean> advanced_tasks;
    private List<MyTaskBean> alldaily_tasks;

    public List<MyTaskBean> getBirth_tasks() {
        return birth_tasks;
    }

    public void setBirth_tasks(List<MyTaskBean> birth_tasks) {
        this.birth_tasks = birth_tasks;
    }

    public List<MyTaskBean> getAdvanced_tasks() {
        return advanced_tasks;
    }

    public void setAdvanced_tasks(List<MyTaskBean> advanced_tasks) {
        this.advanced_tasks = advanced_tasks;
    }

    public List<MyTaskBean> getAlldaily_tasks() {
        return alldaily_tasks;
    }

    public void setAlldaily_tasks(List<MyTaskBean> alldaily_tasks) {
        this.alldaily_tasks = alldaily_tasks;
    }
}
