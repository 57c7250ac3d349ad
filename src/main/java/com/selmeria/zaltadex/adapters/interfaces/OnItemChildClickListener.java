/*
 * Navigation callbacks to a thread, a user or a detail, each given a NotificationBean and a type.
 */
package com.selmeria.zaltadex.adapters.interfaces;

import com.selmeria.zaltadex.model.entity.NotificationBean;

public interface OnItemChildClickListener {

    void jumpToThread(final NotificationBean notifyBean, int type);
    void jumpUser(final NotificationBean notifyBean, int type);
    void jumpToDetail(final NotificationBean notifyBean, int type);


}
