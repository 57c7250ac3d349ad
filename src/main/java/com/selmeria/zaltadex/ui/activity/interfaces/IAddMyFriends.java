/*
 * Callbacks for ignoring or agreeing to a friend request, each receiving a data string.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

/**
 * 好友
 */

public interface IAddMyFriends {
    void callbackIgnoreAddFriends(String data);
    void callbackAgreeAddFriends(String data);


}
