/*
 * Carries one red packet's data, whether a record row or a detail, and moves it between screens as
 * a Parcelable. All fields are public. writeToParcel writes the twenty-two strings first, then the
 * seven ints, then the one boolean as a byte, and the Parcel constructor reads them back in that
 * same order. toString prints only the id, amount, group money type, total count and item type.
 */
package com.easemob.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet, a record row or a packet detail, and what is passed between the wallet screens.
 */
public class RedPacketInfo implements Parcelable {
    /**
     * Money fields such as this one are plain strings; this class neither parses nor checks them.
     */
    public String redPacketAmount;
    public String groupMoneyType;
    public String toNickName;
    public String fromNickName;
    public String fromAvatarUrl;
    public String redPacketGreeting;
    public String date;
    public String toAvatarUrl;
    public String redPacketId;
    public String toUserId;
    public String myAmount;
    public String tradeNo;
    public String moneyMsgDirect;
    public String moneyMessage;
    public String totalMoney;
    public String fromUserId;
    public String takenMoney;
    public String timeLength;
    public String payPwd;
    public String toGroupId;
    public String specialAvatarUrl;
    public String specialNickname;
    /**
     * The counts and codes are ints and sit after all the strings in the parcel. A new int must go
     * into both this block and the matching block of writeToParcel, at the same position.
     */
    public int totalCount;
    public int itemType;
    public int status;
    public int takenCount;
    public int chatType;
    public int bestCount;
    public int groupMemberCount;
    public boolean isBest;

    public RedPacketInfo() {
    }

    /**
     * Each read must line up with a write in writeToParcel: twenty-two strings, seven ints, then
     * one byte. Reading an int where a string was written, or the other way round, shifts every
     * later field.
     */
    protected RedPacketInfo(Parcel in) {
        redPacketAmount = in.readString();
        groupMoneyType = in.readString();
        toNickName = in.readString();
        fromNickName = in.readString();
        fromAvatarUrl = in.readString();
        redPacketGreeting = in.readString();
        date = in.readString();
        toAvatarUrl = in.readString();
        redPacketId = in.readString();
        toUserId = in.readString();
        myAmount = in.readString();
        tradeNo = in.readString();
        moneyMsgDirect = in.readString();
        moneyMessage = in.readString();
        totalMoney = in.readString();
        fromUserId = in.readString();
        takenMoney = in.readString();
        timeLength = in.readString();
        payPwd = in.readString();
        toGroupId = in.readString();
        specialAvatarUrl = in.readString();
        specialNickname = in.readString();
        totalCount = in.readInt();
        itemType = in.readInt();
        status = in.readInt();
        takenCount = in.readInt();
        chatType = in.readInt();
        bestCount = in.readInt();
        groupMemberCount = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel writes 1 or 0.
        isBest = in.readByte() != 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redPacketAmount);
        dest.writeString(groupMoneyType);
        dest.writeString(toNickName);
        dest.writeString(fromNickName);
        dest.writeString(fromAvatarUrl);
        dest.writeString(redPacketGreeting);
        dest.writeString(date);
        dest.writeString(toAvatarUrl);
        dest.writeString(redPacketId);
        dest.writeString(toUserId);
        dest.writeString(myAmount);
        dest.writeString(tradeNo);
        dest.writeString(moneyMsgDirect);
        dest.writeString(moneyMessage);
        dest.writeString(totalMoney);
        dest.writeString(fromUserId);
        dest.writeString(takenMoney);
        dest.writeString(timeLength);
        dest.writeString(payPwd);
        dest.writeString(toGroupId);
        dest.writeString(specialAvatarUrl);
        dest.writeString(specialNickname);
        dest.writeInt(totalCount);
        dest.writeInt(itemType);
        dest.writeInt(status);
        dest.writeInt(takenCount);
        dest.writeInt(chatType);
        dest.writeInt(bestCount);
        dest.writeInt(groupMemberCount);
        dest.writeByte((byte) (isBest ? 1 : 0));
    }

    @Override
    public String toString() {
        // Gives a short summary built from five fields; the rest are not printed.
        return "RedPacketInfo{redPacketId='" + redPacketId + "', redPacketAmount='" + redPacketAmount
                + "', groupMoneyType='" + groupMoneyType + "', totalCount=" + totalCount + ", itemType=" + itemType + "}";
    }
}
