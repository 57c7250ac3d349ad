/*
 * Static helpers over the RongIM SDK for starting chats, mapping friend records to user info,
 * updating cached user info and deleting conversations, plus one stored location callback.
 */
package com.selmeria.zaltadex.utils;

import android.content.Context;
import android.net.Uri;

import com.selmeria.zaltadex.model.entity.FriendsInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongUtils {
    /**
     * One value for the whole process: it stays null until first set, and each set overwrites the
     * previous callback.
     */
    private static RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    public static RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    public static void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        RongUtils.mLastLocationCallback = lastLocationCallback;
    }


    public static final void startPrivateChat(Context context, String uid, String title) {
        // Does nothing when no RongIM instance is available, so the caller gets no error and no
        // chat opens.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(context, uid, title);
        }
    }

    /**
     * Returns null for a null friend; otherwise copies the friend's id, name and face string into
     * a UserInfo, parsing the face string as a URI.
     */
    public static final UserInfo getUserinfo(FriendsInfo friendsInfo) {
        UserInfo userInfo = null;
        if (friendsInfo != null) {
            userInfo = new UserInfo(friendsInfo.getFuid(), friendsInfo.getUsername(), Uri.parse(friendsInfo.getFace()));
        }

        return userInfo;
    }

    /**
     * Null input is ignored; otherwise the SDK's cached entry for that user is replaced.
     */
    public static void refereshUerinfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    public static void setCurrentUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            RongIM.getInstance().setCurrentUserInfo(userInfo);
        }
    }

    /**
     * 删除会话列表
     */
    public static void removeConversationByPrivate(String targetId) {
        // The result callbacks are empty, so whether the removal succeeded is never reported back
        // to the caller.
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * 删除会话列表
     */
    public static void removeConversation(Conversation.ConversationType type,String targetId) {
        // Works like the private-chat variant but takes the conversation type from the caller.
        RongIM.getInstance().getRongIMClient().removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


}
