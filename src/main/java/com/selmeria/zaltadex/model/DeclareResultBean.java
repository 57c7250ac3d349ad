/*
 * Carries success and rewardcredit as strings exactly as received. Nothing here turns them into a
 * boolean or a number, so callers must parse them.
 */
package com.selmeria.zaltadex.model;

/**
 * Body of the declare (attitude) answer: success flag and the prestige it rewarded.
 */
public class DeclareResultBean {

    private String success;
    private String rewardcredit;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getRewardcredit() {
        return rewardcredit;
    }

    public void setRewardcredit(String rewardcredit) {
        this.rewardcredit = rewardcredit;
    }
}
