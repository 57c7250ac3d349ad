/*
 * Custom IM message content that holds a single string. writeToParcel writes it to a Parcel, and
 * CREATOR rebuilds it through the protected Parcel constructor, so both must keep the same field
 * order.
 */
package com.selmeria.zaltadex.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

/**
 * IM message telling that a friend request was agreed; it carries only the text the sender put
 * in.
 */
public class DeAgreedFriendRequestMessage extends MessageContent {

    /**
     * Rebuilds instances from a Parcel; newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DeAgreedFriendRequestMessage> CREATOR = new Parcelable.Creator<DeAgreedFriendRequestMessage>() {
        @Override
        public DeAgreedFriendRequestMessage createFromParcel(Parcel in) {
            return new DeAgreedFriendRequestMessage(in);
        }

        @Override
        public DeAgreedFriendRequestMessage[] newArray(int size) {
            return new DeAgreedFriendRequestMessage[size];
        }
    };

    /**
     * May be null; Parcel's writeString and readString carry a null through unchanged.
     */
    private String message;

    public DeAgreedFriendRequestMessage(String message) {
        this.message = message;
    }

    protected DeAgreedFriendRequestMessage(Parcel in) {
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public String getMessage() {
        return message;
    }
}
