/*
 * Carries four public strings for one anchor and implements Parcelable so instances can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel is read back sequentially.
 */
package com.selmeria.zaltadex.model.live;

import android.os.Parcel;
import android.os.Parcelable;

public class AnchorInfo implements Parcelable {
    public String userID;
    public String userName;
    public String accelerateURL;
    public String userAvatar;


    /**
     * Android looks up this public static CREATOR to rebuild instances; newArray returns an array
     * filled with nulls.
     */
    public static final Parcelable.Creator<AnchorInfo> CREATOR = new Parcelable.Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };

    public AnchorInfo() {

    }

    /**
     * Takes userAvatar before accelerateURL, the reverse of the order used in the parcel.
     */
    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    protected AnchorInfo(Parcel in){
        userID = in.readString();
        userName = in.readString();
        accelerateURL = in.readString();
        userAvatar = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    @Override
    public int hashCode() {
        // Requires a non-null userID: an instance built with the no-argument constructor throws
        // NullPointerException here.
        return userID.hashCode();
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
