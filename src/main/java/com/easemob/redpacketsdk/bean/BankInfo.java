package com.easemob.redpacketsdk.bean;

import java.io.Serializable;

/**
 * A bank card and its owner as binding, paying and the bank lists use them.
 */
public class BankInfo implements Serializable {
    public String IDNo;
    public String realName;
    public String phoneNo;
    public String billRef;
    public String bankName;
    public String cardNo;
    public String smsCode;
    public String bankCardId;
    public String cardSuffix;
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
}
