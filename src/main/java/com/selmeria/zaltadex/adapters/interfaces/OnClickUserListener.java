/*
 * Callbacks for taps on a user's face, name, add-friend and send-message controls, keyed by user
 * id.
 */
package com.selmeria.zaltadex.adapters.interfaces;

public interface OnClickUserListener {

    void clickFace(String userId);

    void clickName(String userId, String userName);

    void clickAddFriend(String userId, int status, boolean isAdd);

    void clickSendMsg(String userId, String userName);
}
