package com.easemob.redpacketsdk.bean;

import java.io.Serializable;

/**
 * Change balance, the bound card and the certification state, as the withdraw screens read them.
 */
public class WithdrawInfo implements Serializable {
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
}
