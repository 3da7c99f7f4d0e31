/*
 * Carries the auth data for an RP token request through Android Parcels. A parcel holds values by
 * position, not by name, so the reading constructor and writeToParcel must handle the same twelve
 * strings in the same order.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the server needs to issue an RP token: the auth method and the user's IM or sign data.
 */
public class TokenData implements Parcelable {
    public String authMethod;
    public String appId;
    public String userName;
    public String imToken;
    public String timestamp;
    public String orgName;
    public String appName;
    public String imUserId;
    public String appUserId;
    public String authPartner;
    public String authSign;
    /**
     * Sent only in the sign request body. RPPreferenceManager.setAuthData does not store it, so a
     * TokenData rebuilt by getAuthData has it null.
     */
    public String autoRegister;

    public TokenData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position on both sides, or every later field lands in the wrong slot.
     */
    protected TokenData(Parcel in) {
        authMethod = in.readString();
        appId = in.readString();
        userName = in.readString();
        imToken = in.readString();
        timestamp = in.readString();
        orgName = in.readString();
        appName = in.readString();
        imUserId = in.readString();
        appUserId = in.readString();
        authPartner = in.readString();
        authSign = in.readString();
        autoRegister = in.readString();
    }

    /**
     * Lets Parcel and Intent extras rebuild a TokenData through the reading constructor, and makes
     * typed arrays for them.
     */
    public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {
        @Override
        public TokenData createFromParcel(Parcel in) {
            return new TokenData(in);
        }

        @Override
        public TokenData[] newArray(int size) {
            return new TokenData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authMethod);
        dest.writeString(appId);
        dest.writeString(userName);
        dest.writeString(imToken);
        dest.writeString(timestamp);
        dest.writeString(orgName);
        dest.writeString(appName);
        dest.writeString(imUserId);
        dest.writeString(appUserId);
        dest.writeString(authPartner);
        dest.writeString(authSign);
        dest.writeString(autoRegister);
    }
}
