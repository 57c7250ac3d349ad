/*
 * Holds an array of reason strings; the getter returns the stored array itself, so edits made
 * through it are shared with this bean.
 */
package com.selmeria.zaltadex.model.entity;

public class ReportreasonBean {


    String[] reportreason;

    public String[] getReportreason() {
        return reportreason;
    }

    public void setReportreason(String[] reportreason) {
        this.reportreason = reportreason;
    }
}
