// Stand-in for the RongCloud IM SDK (io.rong.message): a friend-request notice.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {

    public static final Parcelable.Creator<ContactNotificationMessage> CREATOR = new Parcelable.Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel in) {
            return new ContactNotificationMessage(in);
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };

    private String sourceUserId;

    protected ContactNotificationMessage(Parcel in) {
        sourceUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceUserId);
    }

    public String getSourceUserId() {
        return sourceUserId;
    }
}
