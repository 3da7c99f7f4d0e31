/*
 * Holds the change balance, bound card and certification data for the withdraw screens, and
 * carries them through Android Parcels. Fields are written by position in mixed types: strings,
 * two ints, and a boolean packed into one byte. The reading constructor and writeToParcel must
 * keep the same sequence and the same type for each slot.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Change balance, the bound card and the certification state, as the withdraw screens read them.
 */
public class WithdrawInfo implements Parcelable {
    public String balance;
    public int isBindCard;
    public int certificationStatus;
    public String CertificationMessage;
    public String bankCardId;
    public String payPwd;
    public String cardNo;
    public String bankNo;
    public String bankName;
    public String province;
    public String city;
    public String branchName;
    public String branchCode;
    public boolean isCompleteCard;
    public String withdraw;

    public WithdrawInfo() {
    }

    /**
     * Must follow writeToParcel step for step. Reading an int where a string was written shifts
     * every later field and misreads the rest of the parcel.
     */
    protected WithdrawInfo(Parcel in) {
        balance = in.readString();
        isBindCard = in.readInt();
        certificationStatus = in.readInt();
        CertificationMessage = in.readString();
        bankCardId = in.readString();
        payPwd = in.readString();
        cardNo = in.readString();
        bankNo = in.readString();
        bankName = in.readString();
        province = in.readString();
        city = in.readString();
        branchName = in.readString();
        branchCode = in.readString();
        // The boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        isCompleteCard = in.readByte() != 0;
        withdraw = in.readString();
    }

    public static final Creator<WithdrawInfo> CREATOR = new Creator<WithdrawInfo>() {
        @Override
        public WithdrawInfo createFromParcel(Parcel in) {
            return new WithdrawInfo(in);
        }

        @Override
        public WithdrawInfo[] newArray(int size) {
            return new WithdrawInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeInt(isBindCard);
        dest.writeInt(certificationStatus);
        dest.writeString(CertificationMessage);
        dest.writeString(bankCardId);
        dest.writeString(payPwd);
        dest.writeString(cardNo);
        dest.writeString(bankNo);
        dest.writeString(bankName);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(branchName);
        dest.writeString(branchCode);
        // Pairs with the readByte() != 0 check in the constructor. Changing this encoding on only
        // one side breaks the round trip for this field and every field after it.
        dest.writeByte((byte) (isCompleteCard ? 1 : 0));
        dest.writeString(withdraw);
    }
}
