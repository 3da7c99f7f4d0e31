/*
 * Holds a user's id, nickname and avatar. It parcels the three strings in that order so a member
 * can be passed between screens.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group member a packet can be sent to.
 */
public class RPUserBean implements Parcelable {
    public String userId;
    public String userNickname;
    public String userAvatar;

    public RPUserBean() {
    }

    /**
     * Reads userId, userNickname and userAvatar in the order writeToParcel writes them; changing
     * either side alone mixes the values up.
     */
    protected RPUserBean(Parcel in) {
        userId = in.readString();
        userNickname = in.readString();
        userAvatar = in.readString();
    }

    public static final Creator<RPUserBean> CREATOR = new Creator<RPUserBean>() {
        @Override
        public RPUserBean createFromParcel(Parcel in) {
            return new RPUserBean(in);
        }

        @Override
        public RPUserBean[] newArray(int size) {
            return new RPUserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickname);
        dest.writeString(userAvatar);
    }
}
