/*
 * Holds one record of string fields, mostly prefixed it618_, behind plain getters and setters,
 * plus one derived check, getIsRebate, that reads it618_type on every call. Times, scores, limits
 * and day counts are all unparsed strings, so callers convert them and must cope with null, empty
 * or malformed text. Because the class is Serializable without a declared serialVersionUID, its
 * serialized identity is computed from its members. Adding or removing fields therefore affects
 * reading back instances that were serialized earlier.
 */
package com.selmeria.zaltadex.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CardRollBean implements Serializable{
    private String clickurl;
    /**
     * Time values such as this one are stored in whatever text form they arrive in; nothing here
     * converts or compares them.
     */
    private String it618_etime;
    private String valiplatform;
    private String it618_addtime;
    private String it618_usetime;
    private String it618_code;
    private String it618_type;
    /**
     * Score and score limit are separate strings; no check ties one to the other, so a score above
     * the limit is stored without complaint.
     */
    private String it618_score;
    private String scorelimit;
    private String it618_useuid;
    private String user_expiretime;
    private String it618_bz;
    private String quanstate;
    /**
     * Validity in days is text, so "7" and "07" are different values to any string comparison.
     */
    private String validdays;
    private String validproduct;
    private String validproduct_intro;
    private String it618_order_goodsname;



    public String getIt618_order_goodsname() {
        return it618_order_goodsname;
    }

    public void setIt618_order_goodsname(String it618_order_goodsname) {
        this.it618_order_goodsname = it618_order_goodsname;
    }

    public String getValidproduct_intro() {
        return validproduct_intro;
    }

    public void setValidproduct_intro(String validproduct_intro) {
        this.validproduct_intro = validproduct_intro;
    }

    /**
     * Derived, not stored: true only when it618_type is exactly the string "3". TextUtils.equals
     * tolerates null, so an unset type gives false rather than an exception. Values such as " 3"
     * or "03" also give false, because the comparison is exact text.
     */
    public boolean getIsRebate() {
        return TextUtils.equals(it618_type, "3");
    }

    public String getClickurl() {
        return clickurl;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public String getValiplatform() {
        return valiplatform;
    }

    public void setValiplatform(String valiplatform) {
        this.valiplatform = valiplatform;
    }

    public String getIt618_etime() {
        return it618_etime;
    }

    public void setIt618_etime(String it618_etime) {
        this.it618_etime = it618_etime;
    }

    public String getIt618_addtime() {
        return it618_addtime;
    }

    public void setIt618_addtime(String it618_addtime) {
        this.it618_addtime = it618_addtime;
    }

    public String getIt618_usetime() {
        return it618_usetime;
    }

    public void setIt618_usetime(String it618_usetime) {
        this.it618_usetime = it618_usetime;
    }

    public String getIt618_code() {
        return it618_code;
    }

    public void setIt618_code(String it618_code) {
        this.it618_code = it618_code;
    }

    public String getIt618_type() {
        return it618_type;
    }

    /**
     * Changing the type immediately changes what getIsRebate reports, since that method reads this
     * field on every call.
     */
    public void setIt618_type(String it618_type) {
        this.it618_type = it618_type;
    }

    public String getIt618_score() {
        return it618_score;
    }

    public void setIt618_score(String it618_score) {
        this.it618_score = it618_score;
    }

    public String getScorelimit() {
        return scorelimit;
    }

    public void setScorelimit(String scorelimit) {
        this.scorelimit = scorelimit;
    }

    public String getIt618_useuid() {
        return it618_useuid;
    }

    public void setIt618_useuid(String it618_useuid) {
        this.it618_useuid = it618_useuid;
    }

    public String getUser_expiretime() {
        return user_expiretime;
    }

    public void setUser_expiretime(String user_expiretime) {
        this.user_expiretime = user_expiretime;
    }

    public String getIt618_bz() {
        return it618_bz;
    }

    public void setIt618_bz(String it618_bz) {
        this.it618_bz = it618_bz;
    }

    public String getQuanstate() {
        return quanstate;
    }

    public void setQuanstate(String quanstate) {
        this.quanstate = quanstate;
    }

    public String getValiddays() {
        return validdays;
    }

    public void setValiddays(String validdays) {
        this.validdays = validdays;
    }

    public String getValidproduct() {
        return validproduct;
    }

    public void setValidproduct(String validproduct) {
        this.validproduct = validproduct;
    }
}
