/*
 * Keeps the signed-in user's profile as a JSON string in shared preferences under a single key,
 * and caches the parsed object in a static field. All reads go through getUserInfo, which parses
 * the stored string on first use or after saveUserInfo clears the cache. As a result, a save is
 * followed by a fresh parse rather than by reuse of the passed object. The convenience getters
 * return an empty string when nothing is stored or parsing failed. getRequestSig adds identity and
 * timing fields to a request body before combining its digest with the user's token.
 */
package com.selmeria.zaltadex.ui.activity.live;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.utils.SharedPreferencesString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module:   TCUserMgr
 * <p>
 * 用户信息管理类
 */
public class TCUserMgr {
    public static final String TAG = TCUserMgr.class.getSimpleName();

    private static TCUserMgr instance;
    /**
     * Cached parse result shared by every caller. Null means either not loaded yet or nothing
     * could be parsed, so a failed load is retried on each call.
     */
    private static LiveUserInfo userInfo;

    private TCUserMgr() {

    }

    /**
     * Lazily creates the single manager. The manager itself carries no instance state, because the
     * cache lives in the static field.
     */
    public static TCUserMgr getInstance() {
        if (instance == null) {
            synchronized (TCUserMgr.class) {
                instance = new TCUserMgr();
            }
        }
        return instance;
    }

    /**
     * 获取用户信息
     */
    public LiveUserInfo getUserInfo() {

        if (userInfo == null) {
            userInfo = getData();
        }
        return userInfo;
    }

    /**
     * Reads the stored JSON and maps it with fastjson. Any exception, such as malformed text, is
     * printed and yields null instead of propagating.
     */
    private static LiveUserInfo getData() {
        LiveUserInfo user = null;
        try {
            String strUser = SharedPreferencesString.getInstances().getStringToKey("TCUserMgr_user_info");
            user = JSON.parseObject(strUser, LiveUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 获取用户封面
     */
    public String getCoverPic() {
        LiveUserInfo user = getUserInfo();
        // Returning an empty string rather than null lets callers use the result directly when no
        // user is stored.
        if (user == null) return "";
        return user.getmCoverPic();
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(LiveUserInfo info) {
        // Serialises the given object as is, so the stored JSON replaces the previous user
        // entirely.
        String strUser = JSON.toJSONString(info);
        SharedPreferencesString.getInstances().savaToString("TCUserMgr_user_info",
                strUser);
        SharedPreferencesString.getInstances().commit();
        // Drops the cache so the next getUserInfo reparses what was just committed instead of
        // returning the old object.
        userInfo = null;
    }

    /**
     * 获取用户Id
     */
    public String getUserId() {
        LiveUserInfo user = getUserInfo();
        if (user == null) return "";
        return user.getmUserId();
    }

    /**
     * 获取请求签名：md5(token + md5(请求参数))
     */
    public String getRequestSig(JSONObject obj) {
        LiveUserInfo user = getUserInfo();
        if (user == null) return "";
        String json = null;
        try {
            // Mutates the caller's object by adding userid, the current time in whole seconds (for
            // example 12345678 ms becomes 12345) and expires set to 10, then serialises it. The
            // digest therefore covers these fields as well as the caller's own.
            json = obj.put("userid", user.getmUserId())
                    .put("timestamp", System.currentTimeMillis() / 1000)
                    .put("expires", 10).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token is prepended to the inner digest string, and that concatenation is digested
        // again.
        return TCUtils.md5(user.getmToken() + TCUtils.md5(json));
    }

    public static class LiveUserInfo {
        private String mUserId = "";
        private String mUserPwd = "";
        private String mToken = "";
        private long mSdkAppID = 0;
        private String mUserSig = "";
        /**
         * Unlike the other strings, this one starts as null rather than empty.
         */
        private String mAccountType;
        private String mNickName = "";
        private String mUserAvatar = "";
        /**
         * Starts at -1 when unset.
         */
        private int mSex = -1;
        private String mCoverPic = "";
        private String mLocation = "";
        private CosInfo mCosInfo;

        public String getmUserId() {
            return mUserId;
        }

        public void setmUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        public String getmUserPwd() {
            return mUserPwd;
        }

        public void setmUserPwd(String mUserPwd) {
            this.mUserPwd = mUserPwd;
        }

        public String getmToken() {
            return mToken;
        }

        public void setmToken(String mToken) {
            this.mToken = mToken;
        }

        public long getmSdkAppID() {
            return mSdkAppID;
        }

        public void setmSdkAppID(long mSdkAppID) {
            this.mSdkAppID = mSdkAppID;
        }

        public String getmUserSig() {
            return mUserSig;
        }

        public void setmUserSig(String mUserSig) {
            this.mUserSig = mUserSig;
        }

        public String getmAccountType() {
            return mAccountType;
        }

        public void setmAccountType(String mAccountType) {
            this.mAccountType = mAccountType;
        }

        public String getmNickName() {
            return mNickName;
        }

        public void setmNickName(String mNickName) {
            this.mNickName = mNickName;
        }

        public String getmUserAvatar() {
            return mUserAvatar;
        }

        public void setmUserAvatar(String mUserAvatar) {
            this.mUserAvatar = mUserAvatar;
        }

        public int getmSex() {
            return mSex;
        }

        public void setmSex(int mSex) {
            this.mSex = mSex;
        }

        public String getmCoverPic() {
            return mCoverPic;
        }

        public void setmCoverPic(String mCoverPic) {
            this.mCoverPic = mCoverPic;
        }

        public String getmLocation() {
            return mLocation;
        }

        public void setmLocation(String mLocation) {
            this.mLocation = mLocation;
        }

        public CosInfo getmCosInfo() {
            return mCosInfo;
        }

        public void setmCosInfo(CosInfo mCosInfo) {
            this.mCosInfo = mCosInfo;
        }

        /**
         * Clears identity, profile and storage fields on this object only. Token, signature, app
         * id, account type, nickname and sex are kept, and nothing is written back to preferences.
         */
        public void logout() {
            mUserId = "";
            mUserPwd = "";
            mCoverPic = "";
            mUserAvatar = "";
            mLocation = "";
            mCosInfo = null;
        }
    }

    /**
     * 用户的cos信息
     */
    public static class CosInfo {
        /**
         * Fields are public and also have accessors, and all of them default to empty strings.
         */
        public String bucket = "";
        public String appID = "";
        public String secretID = "";
        public String region = "";

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getAppID() {
            return appID;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public String getSecretID() {
            return secretID;
        }

        public void setSecretID(String secretID) {
            this.secretID = secretID;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }
}
