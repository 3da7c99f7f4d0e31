/*
 * Carries one bank card and its holder's details between screens as a Parcelable. Every field is
 * public; writeToParcel puts them in a fixed order, and the Parcel constructor reads them back in
 * that same order. CREATOR is the entry the platform uses to rebuild an instance. PayInfo extends
 * this class and writes its own fields after these, so its parcel depends on this layout.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card and its owner as binding, paying and the bank lists use them.
 */
public class BankInfo implements Parcelable {
    public String IDNo;
    public String realName;
    public String phoneNo;
    public String billRef;
    public String bankName;
    public String cardNo;
    public String smsCode;
    public String bankCardId;
    public String cardSuffix;
    /**
     * The only int among the fields, so it is written and read with the int calls in the same slot
     * on both sides.
     */
    public int cardNoLength;
    public String quotaSingleDay;
    public String quotaSingleItem;
    public String color;
    public String province;
    public String provinceNo;
    public String city;
    public String cityNo;
    public String branchName;
    public String branchCode;
    public String payPassword;

    public BankInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a field on one
     * side alone shifts every later value, and a string read where the int sits gives wrong data.
     */
    protected BankInfo(Parcel in) {
        IDNo = in.readString();
        realName = in.readString();
        phoneNo = in.readString();
        billRef = in.readString();
        bankName = in.readString();
        cardNo = in.readString();
        smsCode = in.readString();
        bankCardId = in.readString();
        cardSuffix = in.readString();
        cardNoLength = in.readInt();
        quotaSingleDay = in.readString();
        quotaSingleItem = in.readString();
        color = in.readString();
        province = in.readString();
        provinceNo = in.readString();
        city = in.readString();
        cityNo = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
        payPassword = in.readString();
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(IDNo);
        dest.writeString(realName);
        dest.writeString(phoneNo);
        dest.writeString(billRef);
        dest.writeString(bankName);
        dest.writeString(cardNo);
        dest.writeString(smsCode);
        dest.writeString(bankCardId);
        dest.writeString(cardSuffix);
        dest.writeInt(cardNoLength);
        dest.writeString(quotaSingleDay);
        dest.writeString(quotaSingleItem);
        dest.writeString(color);
        dest.writeString(province);
        dest.writeString(provinceNo);
        dest.writeString(city);
        dest.writeString(cityNo);
        dest.writeString(branchName);
        dest.writeString(branchCode);
        dest.writeString(payPassword);
    }
}
