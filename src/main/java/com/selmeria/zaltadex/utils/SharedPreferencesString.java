/*
 * Keeps the app's settings in one private SharedPreferences file behind a lazily created
 * singleton. All puts go into a single Editor made in the constructor, and values reach storage
 * only when commit() runs, so callers must call commit() after a batch of sava/save calls. Readers
 * go straight to the SharedPreferences and return a fixed default (empty string, 0, false) for
 * absent keys. The signed-in user is one fastjson string under a single key: saveUserinfo writes
 * and commits it together, and getUserInfo parses it back.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selmeria.zaltadex.FlyerApplication;
import com.selmeria.zaltadex.model.entity.UserBean;

/**
 * The app's key-value settings, kept in one SharedPreferences file. The sava/save methods only
 * stage a value; commit() writes the staged values (saveUserinfo commits by itself).
 */
public class SharedPreferencesString {

    private static final String PREFERENCES_NAME = "flyer_preferences";
    /**
     * The signed-in user, stored as JSON.
     */
    private static final String KEY_USER_INFO = "user_info";

    /**
     * Created by the first getInstances call and then kept for the process; later calls return it
     * whatever context they pass.
     */
    private static SharedPreferencesString instances;

    private final SharedPreferences preferences;
    /**
     * One editor is shared by every put, so values staged by different callers are all written by
     * the next commit() from any of them.
     */
    private final SharedPreferences.Editor editor;

    private SharedPreferencesString(Context context) {
        // The application context is used, so the stored instance does not hold on to the activity
        // or service that was passed in.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static synchronized SharedPreferencesString getInstances() {
        return getInstances(FlyerApplication.getContext());
    }

    public static synchronized SharedPreferencesString getInstances(Context context) {
        if (instances == null) {
            instances = new SharedPreferencesString(context);
        }
        return instances;
    }

    /**
     * The session cookie of the old screens, stored as "cookie".
     */
    public static String getCookie() {
        return getInstances().getStringToKey("cookie");
    }

    public void commit() {
        // commit() writes synchronously on the calling thread and reports success; that result is
        // dropped here.
        editor.commit();
    }

    public void savaToString(String key, String value) {
        editor.putString(key, value);
    }

    public void savaToString(String key, int value) {
        // Stored as text, so 42 becomes "42" and must be read with getStringToKey, not
        // getIntToKey.
        editor.putString(key, String.valueOf(value));
    }

    /**
     * Clears the value of the key (an empty string is stored).
     */
    public void savaToString(String key) {
        editor.putString(key, "");
    }

    public void savaToInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void savaToFloat(String key, float value) {
        editor.putFloat(key, value);
    }

    public void savaToBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void saveToLong(String key, long value) {
        editor.putLong(key, value);
    }

    /**
     * An absent key reads as an empty string.
     */
    public String getStringToKey(String key) {
        return preferences.getString(key, "");
    }

    public String getStringToKey(String key, String def) {
        return preferences.getString(key, def);
    }

    public int getIntToKey(String key) {
        return preferences.getInt(key, 0);
    }

    public float getFloatToKey(String key) {
        return preferences.getFloat(key, 0f);
    }

    public long getLongToKey(String key) {
        return preferences.getLong(key, 0L);
    }

    public boolean getBooleanToKey(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanToKey(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    /**
     * The screen scale factor against a 1080x1920 design, stored as "scale" at first start.
     */
    public float getScale() {
        return getFloatToKey("scale");
    }

    /**
     * Stores the user as JSON and commits at once; null removes the stored user.
     */
    public void saveUserinfo(UserBean userBean) {
        if (userBean == null) {
            editor.remove(KEY_USER_INFO);
        } else {
            editor.putString(KEY_USER_INFO, JSON.toJSONString(userBean));
        }
        // This commits the whole shared editor, so values staged earlier through the sava methods
        // are written as well.
        editor.commit();
    }

    /**
     * The stored user, or null when none is signed in.
     */
    public UserBean getUserInfo() {
        String json = preferences.getString(KEY_USER_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A stored string that fastjson cannot turn into a UserBean is logged and read as no
            // user.
            return JSON.parseObject(json, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
