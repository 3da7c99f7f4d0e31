package com.easemob.redpacketsdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How a payment can be made: change balance, cards, limits and the channels offered.
 */
public class PayInfo implements Serializable {
    public int payType;
    public double balance;
    public String phoneNo;
    public String bankName;
    public String cardSuffix;
    public String cardNo;
    public String IDNo;
    public String realName;
    public String billRef;
    public String smsCode;
    public String bankCardId;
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
}
