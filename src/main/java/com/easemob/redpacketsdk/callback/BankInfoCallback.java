/*
 * Receives province, city or branch lists as BankInfo, where a branch list comes with its shared
 * name prefix, or receives an error.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.BankInfo;

import java.util.ArrayList;

public interface BankInfoCallback {

    void showProvinceList(ArrayList<BankInfo> provinceList);

    void showCityList(ArrayList<BankInfo> cityList);

    void showBankBranchList(ArrayList<BankInfo> bankBranchList,String commonName);

    void onBankInfoError(String error_code, String error_msg);

}
