/*
 * Models one task entry as a flat set of string fields plus the boolean my, with plain accessors
 * and no logic between them. The prize, bonus and rewardother fields each come in three numbered
 * slots, and nothing here says how many slots are filled, so display code must test each slot for
 * null or empty. It is Serializable with no serialVersionUID, so changing the field list breaks
 * reading of earlier serialized copies.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * A task or campaign of the member centre and its rewards (up to three prizes); my is set on
 * the device for the user's own campaigns.
 */
public class MyTaskBean implements Serializable {
    /**
     * id and taskid are separate strings; nothing here keeps them equal or says which one
     * identifies the entry elsewhere.
     */
    private String id;
    private String taskid;
    private String name;
    private String icon;
    /**
     * status, period and periodtype are raw strings; any comparison against expected values
     * happens in callers.
     */
    private String status;
    private String period;
    private String periodtype;
    /**
     * The unsuffixed prize is the first of three numbered prize fields. bonus and rewardother
     * follow the same unsuffixed, 2, 3 pattern, and this class links none of them.
     */
    private String prize;
    private String prize2;
    private String prize3;
    private String bonus;
    private String bonus2;
    private String bonus3;
    /**
     * reward and rewardtext are stored apart from the numbered slots; nothing derives one from the
     * others.
     */
    private String reward;
    private String rewardother;
    private String rewardother2;
    private String rewardother3;
    private String rewardtext;
    /**
     * camp, campaign, campcredit and campurl are independent strings, and campurl is not validated
     * as a URL here.
     */
    private String camp;
    private String campaign;
    private String campcredit;
    private String campurl;
    /**
     * dateline and expire are kept as text in the form received; comparing them as times requires
     * parsing by the caller.
     */
    private String dateline;
    private String expire;
    /**
     * isjoined is a string while my is a boolean; the two are set independently and never
     * reconciled here.
     */
    private String isjoined;
    /**
     * A primitive, so it is false until setMy(true) is called and is never null.
     */
    private boolean my;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriodtype() {
        return periodtype;
    }

    public void setPeriodtype(String periodtype) {
        this.periodtype = periodtype;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getPrize2() {
        return prize2;
    }

    public void setPrize2(String prize2) {
        this.prize2 = prize2;
    }

    public String getPrize3() {
        return prize3;
    }

    public void setPrize3(String prize3) {
        this.prize3 = prize3;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getBonus2() {
        return bonus2;
    }

    public void setBonus2(String bonus2) {
        this.bonus2 = bonus2;
    }

    public String getBonus3() {
        return bonus3;
    }

    public void setBonus3(String bonus3) {
        this.bonus3 = bonus3;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getRewardother() {
        return rewardother;
    }

    public void setRewardother(String rewardother) {
        this.rewardother = rewardother;
    }

    public String getRewardother2() {
        return rewardother2;
    }

    public void setRewardother2(String rewardother2) {
        this.rewardother2 = rewardother2;
    }

    public String getRewardother3() {
        return rewardother3;
    }

    public void setRewardother3(String rewardother3) {
        this.rewardother3 = rewardother3;
    }

    public String getRewardtext() {
        return rewardtext;
    }

    public void setRewardtext(String rewardtext) {
        this.rewardtext = rewardtext;
    }

    public String getCamp() {
        return camp;
    }

    public void setCamp(String camp) {
        this.camp = camp;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getCampcredit() {
        return campcredit;
    }

    public void setCampcredit(String campcredit) {
        this.campcredit = campcredit;
    }

    public String getCampurl() {
        return campurl;
    }

    public void setCampurl(String campurl) {
        this.campurl = campurl;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getIsjoined() {
        return isjoined;
    }

    public void setIsjoined(String isjoined) {
        this.isjoined = isjoined;
    }

    public boolean isMy() {
        return my;
    }

    public void setMy(boolean my) {
        this.my = my;
    }
}
