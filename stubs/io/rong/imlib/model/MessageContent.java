// Stand-in for the RongCloud IM SDK (io.rong.imlib.model): the content of a chat message; each kind
// of message is a subclass that writes its fields to a Parcel. It may carry its sender's user info.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
