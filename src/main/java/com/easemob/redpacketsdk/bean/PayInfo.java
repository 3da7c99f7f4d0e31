/*
 * Extends the card fields of BankInfo with what a payment can use: channel support flags, change
 * balance, bound-card state, a list of pay types, and three sets of limits with their messages.
 * Its parcel is the BankInfo layout followed by these fields, so both halves must keep their write
 * and read order matched.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * How a payment can be made: the card that pays (the BankInfo fields), change balance, limits and
 * the channels offered.
 */
public class PayInfo extends BankInfo implements Parcelable {
    public int payType;
    public double balance;
    public boolean isAliPaySupported;
    public boolean isWxPaySupported;
    public boolean isJdPaySupported;
    public boolean isChangeSupported;
    public boolean isChangeAvailable;
    public boolean isBindCard;
    public boolean hasPwd;
    public ArrayList<PayTypeInfo> bankInfoList;
    public double total;
    public double remain;
    public String message;
    public double singleTotal;
    public double singleRemain;
    public String singleMessage;
    public double jdTotal;
    public double jdRemain;
    public String jdMessage;

    public PayInfo() {
    }

    /**
     * super(in) must come first: it consumes the BankInfo fields, leaving the parcel at the first
     * PayInfo field.
     */
    protected PayInfo(Parcel in) {
        super(in);
        payType = in.readInt();
        balance = in.readDouble();
        // Booleans travel as one byte each, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isAliPaySupported = in.readByte() != 0;
        isWxPaySupported = in.readByte() != 0;
        isJdPaySupported = in.readByte() != 0;
        isChangeSupported = in.readByte() != 0;
        isChangeAvailable = in.readByte() != 0;
        isBindCard = in.readByte() != 0;
        hasPwd = in.readByte() != 0;
        // Built through PayTypeInfo.CREATOR from the list that writeTypedList stored; a null list
        // that was written comes back as null.
        bankInfoList = in.createTypedArrayList(PayTypeInfo.CREATOR);
        total = in.readDouble();
        remain = in.readDouble();
        message = in.readString();
        singleTotal = in.readDouble();
        singleRemain = in.readDouble();
        singleMessage = in.readString();
        jdTotal = in.readDouble();
        jdRemain = in.readDouble();
        jdMessage = in.readString();
    }

    /**
     * Without its own CREATOR, the one inherited from BankInfo would rebuild a plain BankInfo and
     * drop these fields.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the BankInfo fields first, matching the super(in) call that reads them first when
        // rebuilding.
        super.writeToParcel(dest, flags);
        dest.writeInt(payType);
        dest.writeDouble(balance);
        dest.writeByte((byte) (isAliPaySupported ? 1 : 0));
        dest.writeByte((byte) (isWxPaySupported ? 1 : 0));
        dest.writeByte((byte) (isJdPaySupported ? 1 : 0));
        dest.writeByte((byte) (isChangeSupported ? 1 : 0));
        dest.writeByte((byte) (isChangeAvailable ? 1 : 0));
        dest.writeByte((byte) (isBindCard ? 1 : 0));
        dest.writeByte((byte) (hasPwd ? 1 : 0));
        dest.writeTypedList(bankInfoList);
        dest.writeDouble(total);
        dest.writeDouble(remain);
        dest.writeString(message);
        dest.writeDouble(singleTotal);
        dest.writeDouble(singleRemain);
        dest.writeString(singleMessage);
        dest.writeDouble(jdTotal);
        dest.writeDouble(jdRemain);
        dest.writeString(jdMessage);
    }
}
