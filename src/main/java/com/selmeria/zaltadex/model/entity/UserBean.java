/*
 * Holds the signed-in user's account data as a flat set of fields with getters and setters: ids
 * and names, token, group, credit counters, binding flags and several boolean prompts. The only
 * logic is isMoreGroup, which compares the stored groupid with a given level. Int fields default
 * to 0 and booleans to false when never set, while string fields stay null, so strings need a
 * null-safe comparison. Because the class is Serializable and no field is transient, every field,
 * token and mobile included, goes into any serialized copy.
 */
package com.selmeria.zaltadex.model.entity;

import java.io.Serializable;

/**
 * The signed-in user (login answer, also cached on the device and passed in intents).
 * The older version's screens read uid, username and user_icon.
 */
public class UserBean implements Serializable {
    /**
     * uid, username and user_icon are separate from member_uid and member_username. Nothing here
     * keeps the two sets in step, so setting one leaves the other unchanged.
     */
    private String uid;
    private String username;
    private String user_icon;
    private String member_uid;
    private String member_username;
    private String face;
    private String token;
    /**
     * Kept as a string exactly as set. It is null on a bean that was never filled, so compare it
     * with a literal's equals.
     */
    private String success;
    private String mobile;
    private String groupname;
    /**
     * Read only by isMoreGroup. It is 0 when never set, so isMoreGroup(1, false) is then false and
     * isMoreGroup(0, true) is true.
     */
    private int groupid;
    /**
     * vip, credits and feimi are ints that default to 0. Unlike the string fields, they need no
     * parsing.
     */
    private int vip;
    private int credits;
    private int feimi;
    /**
     * From here on, the account flags and counts are strings. Test them with a literal's equals so
     * that a null value reads as false instead of throwing.
     */
    private String friends;
    private String has_sm;
    private String leftsharenum;
    private String msggetwelquan;
    private String needrename;
    private String auth;
    private String is_wechat;
    /**
     * Compare each bind_* field with the constant bind. For example, bind.equals(getBind_qq()) is
     * true only for "1" and false for null or "0".
     */
    private String bind_mobile;
    private String bind_mobile_no;
    private String bind_qq;
    private String bind_weibo;
    private String bind_webchat;
    /**
     * auth and authed are independent strings, and nothing here derives one from the other.
     */
    private String authed;
    private String is_god;
    private String isnew;
    private String following;
    private String appsignnotify;
    private String welquancount;
    private String signData;
    private String lastSignNum;
    private String localUrl;
    /**
     * These booleans are false until a setter runs, so reading them before the data are filled
     * gives false.
     */
    private boolean showBindPhone;
    private boolean newUserGroup;
    private boolean newRegistUser;
    private boolean blueCard;
    private boolean lowSilverCard;

    /** Value stored under the bind_* preferences when an account is bound. */
    public static final String bind = "1";
    /**
     * Whether the user's group is above the given one (or equal to it when orEqual is set).
     */
    public boolean isMoreGroup(int group, boolean orEqual) {
        // With groupid 3, isMoreGroup(3, true) is true, isMoreGroup(3, false) is false and
        // isMoreGroup(2, false) is true. The group argument is not range-checked.
        return orEqual ? groupid >= group : groupid > group;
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

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getMember_uid() {
        return member_uid;
    }

    public void setMember_uid(String member_uid) {
        this.member_uid = member_uid;
    }

    public String getMember_username() {
        return member_username;
    }

    public void setMember_username(String member_username) {
        this.member_username = member_username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getGroupid() {
        return groupid;
    }

    /**
     * Changing groupid alone changes what isMoreGroup returns. groupname is not updated with it.
     */
    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getFeimi() {
        return feimi;
    }

    public void setFeimi(int feimi) {
        this.feimi = feimi;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getHas_sm() {
        return has_sm;
    }

    public void setHas_sm(String has_sm) {
        this.has_sm = has_sm;
    }

    public String getLeftsharenum() {
        return leftsharenum;
    }

    public void setLeftsharenum(String leftsharenum) {
        this.leftsharenum = leftsharenum;
    }

    public String getMsggetwelquan() {
        return msggetwelquan;
    }

    public void setMsggetwelquan(String msggetwelquan) {
        this.msggetwelquan = msggetwelquan;
    }

    public String getNeedrename() {
        return needrename;
    }

    public void setNeedrename(String needrename) {
        this.needrename = needrename;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getIs_wechat() {
        return is_wechat;
    }

    public void setIs_wechat(String is_wechat) {
        this.is_wechat = is_wechat;
    }

    public String getBind_mobile() {
        return bind_mobile;
    }

    public void setBind_mobile(String bind_mobile) {
        this.bind_mobile = bind_mobile;
    }

    public String getBind_mobile_no() {
        return bind_mobile_no;
    }

    public void setBind_mobile_no(String bind_mobile_no) {
        this.bind_mobile_no = bind_mobile_no;
    }

    public String getBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(String bind_qq) {
        this.bind_qq = bind_qq;
    }

    public String getBind_weibo() {
        return bind_weibo;
    }

    public void setBind_weibo(String bind_weibo) {
        this.bind_weibo = bind_weibo;
    }

    public String getBind_webchat() {
        return bind_webchat;
    }

    public void setBind_webchat(String bind_webchat) {
        this.bind_webchat = bind_webchat;
    }

    public String getAuthed() {
        return authed;
    }

    public void setAuthed(String authed) {
        this.authed = authed;
    }

    public String getIs_god() {
        return is_god;
    }

    public void setIs_god(String is_god) {
        this.is_god = is_god;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getAppsignnotify() {
        return appsignnotify;
    }

    public void setAppsignnotify(String appsignnotify) {
        this.appsignnotify = appsignnotify;
    }

    public String getWelquancount() {
        return welquancount;
    }

    public void setWelquancount(String welquancount) {
        this.welquancount = welquancount;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getLastSignNum() {
        return lastSignNum;
    }

    public void setLastSignNum(String lastSignNum) {
        this.lastSignNum = lastSignNum;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public boolean isShowBindPhone() {
        return showBindPhone;
    }

    public void setShowBindPhone(boolean showBindPhone) {
        this.showBindPhone = showBindPhone;
    }

    public boolean isNewUserGroup() {
        return newUserGroup;
    }

    public void setNewUserGroup(boolean newUserGroup) {
        this.newUserGroup = newUserGroup;
    }

    public boolean isNewRegistUser() {
        return newRegistUser;
    }

    public void setNewRegistUser(boolean newRegistUser) {
        this.newRegistUser = newRegistUser;
    }

    public boolean isBlueCard() {
        return blueCard;
    }

    public void setBlueCard(boolean blueCard) {
        this.blueCard = blueCard;
    }

    public boolean isLowSilverCard() {
        return lowSilverCard;
    }

    public void setLowSilverCard(boolean lowSilverCard) {
        this.lowSilverCard = lowSilverCard;
    }
}
