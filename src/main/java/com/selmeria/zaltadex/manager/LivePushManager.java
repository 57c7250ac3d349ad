/*
 * Sends live-room actions to the livebo module as GET requests through XutilsHttp, using a lazily
 * created shared instance. Each method drops an empty or null room id without sending anything,
 * and otherwise strips room_ from the id, so room_42 is sent as 42.
 */
package com.selmeria.zaltadex.manager;

import android.text.TextUtils;

import com.selmeria.zaltadex.callback.StringCallback;
import com.selmeria.zaltadex.http.FlyRequestParams;
import com.selmeria.zaltadex.http.XutilsHttp;

public class LivePushManager  {

    /**
     * Volatile pairs with the double-checked locking in getInstance, so other threads never see a
     * partly built instance.
     */
    private static volatile LivePushManager instance;

    public LivePushManager() {
    }

    public static LivePushManager getInstance() {
        if (instance == null) {
            synchronized (LivePushManager.class) {
                if (instance == null) {
                    instance = new LivePushManager();
                }
            }
        }
        return instance;
    }

    public void reportLiveInfo(String roomId, String action, String info) {
        // Returns early when roomId is empty, whatever the action.
        if (TextUtils.isEmpty(roomId))return;

        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=livebo&version=6&do=add_action");
        // String.replace removes every occurrence of room_, not only a leading one.
        params.addQueryStringParameter("roomid",roomId.replace("room_",""));
        params.addQueryStringParameter("action",action);
        params.addQueryStringParameter("msg",info);
        // No callback is supplied, so nothing here handles the response.
        XutilsHttp.Get(params, null);
    }

    public void sendFlower(String roomId, StringCallback stringCallback) {
        if (TextUtils.isEmpty(roomId))return;

        // The action is fixed in the URL, so the room id is the only value that varies.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=livebo&version=6&do=add_action&action=4");
        params.addQueryStringParameter("roomid",roomId.replace("room_",""));
        XutilsHttp.Get(params, stringCallback);
    }

    public void sendFilterMsg(String roomId, String action,String content, StringCallback callback) {
        if (TextUtils.isEmpty(roomId))return;

        // The text goes out as str, and the response is delivered through the caller's callback.
        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=livebo&version=6&do=filterstr");
        params.addQueryStringParameter("roomid",roomId.replace("room_",""));
        params.addQueryStringParameter("str",content);
        params.addQueryStringParameter("action",action);
        XutilsHttp.Get(params, callback);
    }

    public void endLive(String roomId) {
        if (TextUtils.isEmpty(roomId))return;

        FlyRequestParams params = new FlyRequestParams("/source/plugin/mobile/mobile.php?module=livebo&version=6&do=setover");
        // The stripped id is sent as id rather than roomid, and the empty callback ignores the
        // response.
        params.addQueryStringParameter("id",roomId.replace("room_",""));
        XutilsHttp.Get(params, new StringCallback() {
            @Override
            public void flySuccess(String result) {

            }
        });
    }
}
