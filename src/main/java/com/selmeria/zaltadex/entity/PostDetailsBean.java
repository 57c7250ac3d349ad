/*
 * A BaseBean that groups an InvitationBean, an untyped list and an advHtml string. The list and
 * its cached size are marked @Transient, so the xUtils database layer does not store them as
 * columns.
 */
package com.selmeria.zaltadex.entity;

import com.selmeria.zaltadex.model.entity.BaseBean;

import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

public class PostDetailsBean extends BaseBean {

    private InvitationBean invitationBean;
    @Transient
    private List dataList;
    @Transient
    private int listSize;

    /**
     * This starts as the string "0" rather than null.
     */
    private String advHtml="0";

    public String getAdvHtml() {
        return advHtml;
    }

    public void setAdvHtml(String advHtml) {
        this.advHtml = advHtml;
    }

    public InvitationBean getInvitationBean() {
        return invitationBean;
    }

    public void setInvitationBean(InvitationBean invitationBean) {
        this.invitationBean = invitationBean;
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        // listSize is kept in step with the list here. For example, a list of 3 items sets
        // listSize to 3, and a null list sets 0 instead of throwing.
        this.dataList = dataList;
        if (dataList == null) {
            setListSize(0);
        } else {
            setListSize(dataList.size());
        }
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }




}
