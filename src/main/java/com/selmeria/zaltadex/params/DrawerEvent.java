package com.selmeria.zaltadex.params;

/**
 * Posted by the navigation drawer with the index of the entry that was picked.
 */
public class DrawerEvent {

    public int index;

    public DrawerEvent(int index) {
        this.index = index;
    }
}
