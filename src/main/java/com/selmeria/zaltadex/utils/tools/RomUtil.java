package com.selmeria.zaltadex.utils.tools;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system (ROM) the device runs, from its system properties.
 */
public class RomUtil {

    /**
     * Huawei's EMUI.
     */
    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    /**
     * Xiaomi's MIUI.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    /**
     * Reads a system property through reflection on the hidden class android.os.SystemProperties.
     * A property that is missing, or any reflection failure, gives an empty or null value, and the
     * two public checks treat both as "not this system".
     */
    private static String getProp(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, so invoke takes a null receiver.
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
