/*
 * Single process-wide instance of the string key/value store that SaveInfo's counters build on,
 * with every value kept as text in SharedPreferencesString.
 */
package com.selmeria.zaltadex.utils.tools;

import com.selmeria.zaltadex.utils.SharedPreferencesString;

/**
 * Description	： SP保存读取辅助类
 */
public class AppSaveInfoUtils extends SaveInfo {

    private static volatile AppSaveInfoUtils instance;

    public static AppSaveInfoUtils getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance.
        if (instance == null) {
            synchronized (AppSaveInfoUtils.class) {
                if (instance == null) {
                    instance = new AppSaveInfoUtils();
                }
            }
        }
        return instance;
    }

    public void save(String key, String value) {
        SharedPreferencesString.getInstances().savaToString(key, value);
        SharedPreferencesString.getInstances().commit();
    }

    public String read(String key, String def) {
        return SharedPreferencesString.getInstances().getStringToKey(key, def);
    }
}
