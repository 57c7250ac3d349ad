// Stand-in for the MobPush SDK (com.mob.pushsdk): the push server is not reachable here, so tag
// changes go nowhere.
package com.mob.pushsdk;

public class MobPush {

    public static void addTags(String[] tags) {
    }

    public static void deleteTags(String[] tags) {
    }
}
