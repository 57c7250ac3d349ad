/*
 * Carries only the picked entry's index, in a public field set by the constructor.
 */
package com.selmeria.zaltadex.params;

/**
 * Posted by the navigation drawer with the index of the entry that was picked.
 */
public class DrawerEvent {

    public DrawerEvent(int index) {
        this.index = index;
    }

    public int index;
}
