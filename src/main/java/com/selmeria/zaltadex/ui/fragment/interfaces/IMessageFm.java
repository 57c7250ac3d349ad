/*
 * Callback contract through which a message view receives a PersonalBean and a NotificationBean.
 */
package com.selmeria.zaltadex.ui.fragment.interfaces;

import com.selmeria.zaltadex.model.entity.NotificationBean;
import com.selmeria.zaltadex.model.entity.PersonalBean;

public interface IMessageFm {
    void callbackPersonal(PersonalBean personalBean);

    void callbackFlyerActivies(NotificationBean notificationBean);
}
