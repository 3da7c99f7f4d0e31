/*
 * Builds a PayInfo from a reply that lists payment options. It holds the account balance, whether
 * a pay password exists, three quota groups (each a total, a remaining amount and a message),
 * flags for three payment methods, and the bound bank cards as PayTypeInfo entries. It never
 * checks "code"; the presence of "data" alone selects the success path. Every key read below is
 * required, and all failures, including number parsing, collapse into one generic error.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayInfoHelper extends ObjectRequestHelper<PayInfo> {
    public PayInfoHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("PayInfoHelper",response.toString());
            try {
                // When "data" is absent or null, "code" and "message" are read for the error
                // report. If either is missing, that read throws and the generic catch answers
                // instead.
                if(!response.isNull("data")){
                    PayInfo payInfo = new PayInfo();
                    ArrayList<PayTypeInfo> bankList = new ArrayList<PayTypeInfo>();
                    JSONObject data = response.getJSONObject("data");
                    if(data.length() > 0){
                        // Amounts arrive as strings and are parsed with Double.valueOf. For
                        // example, "12.50" gives 12.5, while an empty or non-numeric string throws
                        // NumberFormatException and lands in the catch.
                        payInfo.balance = Double.valueOf(data.getString("Balance"));
                        payInfo.hasPwd = data.getBoolean("HasPayPwd");

                        JSONObject pwdFree = data.getJSONObject("NoPwdQuota");
                        payInfo.total = Double.valueOf(pwdFree.getString("Total"));
                        payInfo.remain = Double.valueOf(pwdFree.getString("Remain"));
                        payInfo.message = pwdFree.getString("Message");

                        JSONObject jdInfo = data.getJSONObject("JdQuota");
                        payInfo.jdTotal = Double.valueOf(jdInfo.getString("Total"));
                        payInfo.jdRemain = Double.valueOf(jdInfo.getString("Remain"));
                        payInfo.jdMessage = jdInfo.getString("Message");

                        JSONObject singleDayInfo = data.getJSONObject("SingleDayQuota");
                        payInfo.singleTotal = Double.valueOf(singleDayInfo.getString("Total"));
                        payInfo.singleRemain = Double.valueOf(singleDayInfo.getString("Remain"));
                        payInfo.singleMessage = singleDayInfo.getString("Message");

                        JSONObject payinfo = data.getJSONObject("PayModels");
                        payInfo.isJdPaySupported = payinfo.getBoolean("JdPay");
                        payInfo.isAliPaySupported = payinfo.getBoolean("AliPay");
                        payInfo.isWxPaySupported = payinfo.getBoolean("WxPay");

                        JSONArray cards = data.getJSONArray("BankCards");
                        // isBindCard is true exactly when "BankCards" has at least one element. An
                        // empty array still leaves bankInfoList as an empty list, not null.
                        if(cards.length() > 0){
                            payInfo.isBindCard = true;
                            for(int i = 0;i<cards.length();i++){
                                JSONObject info = (JSONObject) cards.get(i);
                                PayTypeInfo bankInfo = new PayTypeInfo();
                                bankInfo.payType = 1;
                                bankInfo.bankName = info.getString("BankName");
                                bankInfo.cardSuffix = info.getString("CardSuffix");
                                bankInfo.phoneNo = info.getString("Telephone");
                                bankInfo.bankCardId = info.getString("CardId");
                                // The per-card limits come from "JdQuotaSingleItem" and
                                // "JdQuotaBalance", both parsed as doubles like the amounts above.
                                bankInfo.singleLimit = Double.valueOf(info.getString("JdQuotaSingleItem"));
                                bankInfo.singleDayLimit = Double.valueOf(info.getString("JdQuotaBalance"));
                                bankList.add(bankInfo);
                            }
                        }else{
                            payInfo.isBindCard = false;
                        }
                        payInfo.bankInfoList = bankList;
                        notifySuccess(payInfo);
                    }else{
                        handleError(response.getString("code"),"data length is 0");
                    }
                }else{
                    handleError(response.getString("code"),response.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception detail is only printed; callers receive the same fixed code and
                // message texts whatever the cause.
                handleError("exception ","exception error");
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
