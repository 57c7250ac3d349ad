// Stand-in for the MobPush SDK (com.mob.pushsdk): reads the push payload that a tapped MobPush
// notification leaves in the launch intent. No MobPush notification is ever posted here, so no
// intent carries one and both readers answer null.
package com.mob.pushsdk;

import android.content.Intent;

import org.json.JSONArray;

public class MobPushUtils {

    public static JSONArray parseMainPluginPushIntent(Intent intent) {
        return null;
    }

    public static JSONArray parseSchemePluginPushIntent(Intent intent) {
        return null;
    }
}
