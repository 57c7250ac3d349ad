/*
 * User profile callbacks: user info, a topic page with `dotId` and `hasNext`, closing, friend
 * deletion and footer changes.
 */
package com.selmeria.zaltadex.ui.activity.interfaces;

import com.selmeria.zaltadex.model.entity.MyThreadBean;
import com.selmeria.zaltadex.model.entity.Userinfo;

import java.util.List;

public interface IUserDatum {
    void callbackUserInfo(Userinfo data);

    void callbackTopicList(List<MyThreadBean> data, String dotId, boolean hasNext);

    void close();

    void callbackDeleteFriend();
    void removeFooterView();
    void addFooterView();
}
