/*
 * Holds one payment option for a card, extending BankInfo with a balance, availability flags, a
 * pay type and two spending limits, and moves it through an Android Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. The parcel carries cardSuffix
 * from BankInfo alongside the fields declared here.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayTypeInfo extends BankInfo implements Parcelable {
    public String changeBalance = "";
    public boolean changeAvailable;
    /**
     * Starts true; ChargeCardPresenter overwrites it for each card by comparing singleDayLimit
     * with the requested amount.
     */
    public boolean jdAvailable = true;
    public int payType = 0;
    public double singleLimit = 0;
    public double singleDayLimit = 0;

    public PayTypeInfo() {
    }

    protected PayTypeInfo(Parcel in) {
        changeBalance = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        changeAvailable = in.readByte() != 0;
        jdAvailable = in.readByte() != 0;
        cardSuffix = in.readString();
        payType = in.readInt();
        singleLimit = in.readDouble();
        singleDayLimit = in.readDouble();
    }

    public static final Creator<PayTypeInfo> CREATOR = new PayTypeInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PayTypeInfo{" +
                "changeBalance='" + changeBalance + '\'' +
                ", changeAvailable=" + changeAvailable +
                ", jdAvailable=" + jdAvailable +
                ", cardSuffix='" + cardSuffix + '\'' +
                ", bankName='" + bankName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", bankCardId='" + bankCardId + '\'' +
                ", singleLimit='" + singleLimit + '\'' +
                ", singleDayLimit='" + singleDayLimit + '\'' +
                ", payType=" + payType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order needs the same change in the Parcel constructor; otherwise every
        // later field is read from the wrong position.
        dest.writeString(changeBalance);
        dest.writeByte((byte) (changeAvailable ? 1 : 0));
        dest.writeByte((byte) (jdAvailable ? 1 : 0));
        dest.writeString(cardSuffix);
        dest.writeInt(payType);
        dest.writeDouble(singleLimit);
        dest.writeDouble(singleDayLimit);
    }
}
