/*
 * Wraps one entry of a thread list. An entry can hold a thread subject, a guide-choice bean, a
 * native ad, a plate info bean or a list of good-price beans, plus per-row display flags for read,
 * today and video play complete. The only constructor takes a thread subject and an image layout
 * width; every other field is set afterwards through setters. Nothing enforces which content field
 * is filled, so readers must check for null.
 */
package com.selmeria.zaltadex.model;

import com.selmeria.zaltadex.model.entity.ThreadSubjectBean;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子的模板
 */
public class ThreadRecyclerItem implements Serializable {

    /**
     * Reached through two accessor pairs, getData/setData and
     * getThreadSubjectBean/setThreadSubjectBean, which read and write this same field.
     */
    private ThreadSubjectBean threadSubjectBean;
    private ThreadChoiceBean threadChoiceBean; // 导游精选
    private NativeUnifiedADData nativeExpressADView; //广告
    private String ctid; //平台CTID
    private NewPlateInfoBean newPlateInfoBean; //平台ListBean
    private List<GoodPriceBean> goodPriceBeans;
    private String timeLine; //导游精选时间线
    /**
     * All boolean flags start false until their setters run.
     */
    private boolean isToday;
    private boolean isPlayComplete; // 视频是否播放完毕
    /**
     * Package-private and set only by the constructor; there is no setter, so the width stays
     * fixed for the life of the item.
     */
    int imgLayoutWidth;
    private boolean isRead; //是否已读

    public boolean isPlayComplete() {
        return isPlayComplete;
    }

    public void setPlayComplete(boolean playComplete) {
        isPlayComplete = playComplete;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public String getCtid() {
        return ctid;
    }

    public void setCtid(String ctid) {
        this.ctid = ctid;
    }

    public List<GoodPriceBean> getGoodPriceBeans() {
        return goodPriceBeans;
    }

    public void setGoodPriceBeans(List<GoodPriceBean> goodPriceBeans) {
        this.goodPriceBeans = goodPriceBeans;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setNewPlateInfoBean(NewPlateInfoBean newPlateInfoBean) {
        this.newPlateInfoBean = newPlateInfoBean;
    }

    public NewPlateInfoBean getNewPlateInfoBean() {
        return newPlateInfoBean;
    }

    public ThreadSubjectBean getData() {
        return threadSubjectBean;
    }

    public void setData(ThreadSubjectBean mData) {
        this.threadSubjectBean = mData;
    }

    public NativeUnifiedADData getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeUnifiedADData nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
    }

    public int getImgLayoutWidth() {
        return imgLayoutWidth;
    }

    public ThreadSubjectBean getThreadSubjectBean() {
        return threadSubjectBean;
    }

    public void setThreadSubjectBean(ThreadSubjectBean threadSubjectBean) {
        this.threadSubjectBean = threadSubjectBean;
    }

    /**
     * Stores the subject and width; every other field keeps its default of null or false.
     */
    public ThreadRecyclerItem(ThreadSubjectBean threadSubjectBean, int imgLayoutWidth) {
        this.threadSubjectBean = threadSubjectBean;
        this.imgLayoutWidth = imgLayoutWidth;
    }

    public String getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }

    public ThreadChoiceBean getThreadChoiceBean() {
        return threadChoiceBean;
    }

    public void setThreadChoiceBean(ThreadChoiceBean threadChoiceBean) {
        this.threadChoiceBean = threadChoiceBean;
    }
}
