/*
 * Carries one newcomer task as fields with a getter and setter each. It implements Serializable,
 * so a whole task can go through Java serialization. typeId and isComplete are ints, while the
 * reward amounts stay strings.
 */
package com.selmeria.zaltadex.model;

import java.io.Serializable;

/**
 * A newcomer task: typeId is its day, isComplete 0 open / 1 done, credit1 prestige and credit6
 * mileage rewards.
 */
public class NewUserTaskBean implements Serializable {

    private String taskid;
    /**
     * typeId is an int, so tasks can be grouped or ordered by day with plain integer comparison,
     * unlike the string fields.
     */
    private int typeId;
    private String type;
    private String tasktitle;
    private String tasktip;
    private String taskbtn;
    private String taskcomment;
    private String taskdesc;
    /**
     * credit1 and credit6 are strings, so adding them needs parsing first. For example, "5" and
     * "10" parse to a total of 15, but joining them with string + gives "510".
     */
    private String credit1;
    private String credit6;
    /**
     * isComplete is an int rather than a boolean. A task whose value was never set reads 0, the
     * same as open.
     */
    private int isComplete;
    /**
     * mileage is a boolean kept apart from credit6, and nothing here keeps the two in step. Its
     * getter uses the isX form for booleans.
     */
    private boolean mileage;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTasktitle() {
        return tasktitle;
    }

    public void setTasktitle(String tasktitle) {
        this.tasktitle = tasktitle;
    }

    public String getTasktip() {
        return tasktip;
    }

    public void setTasktip(String tasktip) {
        this.tasktip = tasktip;
    }

    public String getTaskbtn() {
        return taskbtn;
    }

    public void setTaskbtn(String taskbtn) {
        this.taskbtn = taskbtn;
    }

    public String getTaskcomment() {
        return taskcomment;
    }

    public void setTaskcomment(String taskcomment) {
        this.taskcomment = taskcomment;
    }

    public String getTaskdesc() {
        return taskdesc;
    }

    public void setTaskdesc(String taskdesc) {
        this.taskdesc = taskdesc;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit6() {
        return credit6;
    }

    public void setCredit6(String credit6) {
        this.credit6 = credit6;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public boolean isMileage() {
        return mileage;
    }

    public void setMileage(boolean mileage) {
        this.mileage = mileage;
    }
}
