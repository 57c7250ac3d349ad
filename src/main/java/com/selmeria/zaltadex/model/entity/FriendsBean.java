/*
 * Describes one user in a friend or follow list: ids, names, avatar, group and VIP values, and
 * god, moderator and gender flags, all kept as strings. The three constructors fill none, four or
 * seven fields; every other field stays null until its setter runs. isDisplay and sortLetters hold
 * local display state and a sort key rather than received data.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

public class FriendsBean implements Serializable{

    /**
     * uid : 1
     * username : admin
     * mutual : 212
     * dateline : 1478759242
     * groupid : 0
     * groupname :
     * activeforum : 10679__1
     */

    private String uid;
    private String username;
    private String mutual;
    private String dateline;
    private String groupid;
    private String groupname;
    private String activeforum;
    private String avatar; //头像
    private String followuid;//关注者uid
    private String fusername;//关注者name
    private String extgroupvip; //vip等级

    /**
     * Leaves every field null and isDisplay false.
     */
    public FriendsBean() {
    }

    /**
     * Note the argument order: username comes before uid. Swapping them at a call site still
     * compiles but stores each value in the wrong field.
     */
    public FriendsBean(String username, String uid, String avatar, String activeforum) {
        this.username = username;
        this.uid = uid;
        this.avatar = avatar;
        this.activeforum = activeforum;
    }


    /**
     * Extends the four-argument form with isgod, ismoderator and gender; the same
     * username-then-uid order applies.
     */
    public FriendsBean(String username, String uid, String avatar, String activeforum, String isgod, String ismoderator, String gender) {
        this.username = username;
        this.uid = uid;
        this.avatar = avatar;
        this.activeforum = activeforum;
        this.isgod = isgod;
        this.ismoderator = ismoderator;
        this.gender = gender;
    }


    /**
     * These fields have no initializers, so declaring them below the constructors doesn't
     * overwrite the values the seven-argument constructor assigns.
     */
    private String goodat; //擅长领域
    private String isgod;
    private String ismoderator; //是否是版主
    private String gender; //性别

    /**
     * No constructor sets this flag, so it stays false until setDisplay is called.
     */
    private boolean isDisplay;


    public String getExtgroupvip() {
        return extgroupvip;
    }

    public void setExtgroupvip(String extgroupvip) {
        this.extgroupvip = extgroupvip;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getIsgod() {
        return isgod;
    }

    public void setIsgod(String isgod) {
        this.isgod = isgod;
    }

    public String getIsmoderator() {
        return ismoderator;
    }

    public void setIsmoderator(String ismoderator) {
        this.ismoderator = ismoderator;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public String getFollowuid() {
        return followuid;
    }

    public void setFollowuid(String followuid) {
        this.followuid = followuid;
    }

    public String getFusername() {
        return fusername;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMutual() {
        return mutual;
    }

    public void setMutual(String mutual) {
        this.mutual = mutual;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getActiveforum() {
        return activeforum;
    }

    public void setActiveforum(String activeforum) {
        this.activeforum = activeforum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Null until set; nothing here derives it from username.
     */
    private String sortLetters;  //显示数据拼音的首字母

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
