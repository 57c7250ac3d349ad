/*
 * Delivers notification lists and mark-as-read results; extending `IDialog` means implementers
 * also show and dismiss progress.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.NotificationBean;

import java.util.List;

public interface IReplyMine extends IDialog {

    void callbackReplyMine(List<NotificationBean> data);

    void callbackMarkMessageReads(String messageNmeberKey);

    void callbackMarkPositionReads(String positionKey);
}
