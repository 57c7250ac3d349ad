// Stand-in for Apache Cordova 2.x (org.apache.cordova.api): a native plugin that a page can call.
// The app registers none; it only keeps the plugin that waits for an activity result.
package org.apache.cordova.api;

/**
 * Empty in this stub; Cordova's CordovaPlugin has execute, initialize and the activity lifecycle
 * hooks.
 */
public class CordovaPlugin {
}
