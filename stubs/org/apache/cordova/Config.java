// Stand-in for Apache Cordova 2.x (org.apache.cordova): the app's Cordova configuration. The app
// ships no config.xml, so the configuration is Cordova's open default: no whitelist, every
// address may load in the Cordova view.
package org.apache.cordova;

import android.app.Activity;

public class Config {

    /**
     * Empty in this stub; Cordova's Config.init parses the app's res/xml/config.xml for the
     * whitelist and preferences.
     */
    public static void init(Activity activity) {
    }

    /** No whitelist is configured, so every address is allowed. */
    static boolean isUrlWhiteListed(String url) {
        return true;
    }
}
