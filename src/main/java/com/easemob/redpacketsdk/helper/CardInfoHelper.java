/*
 * Reads a reply describing the user's bank card into a WithdrawInfo and passes it to
 * notifySuccess. A "data" object with any keys means a card is bound, and all nine card fields are
 * copied from it. An empty "data" object still succeeds but marks that no card is bound. Codes
 * other than "0000", a missing or null "data", and thrown exceptions go to handleError.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class CardInfoHelper extends ObjectRequestHelper<WithdrawInfo> {
    public CardInfoHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("CardInfoHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            JSONObject data = response.getJSONObject("data");
                            WithdrawInfo money = new WithdrawInfo();
                            // isBindCard is an int flag: 1 when "data" has any key and 0 for "{}".
                            // A partly filled object still takes the 1 branch, throws on its first
                            // missing key and reaches the catch.
                            if(data.length() > 0){
                                money.isBindCard = 1;
                                money.bankCardId = data.getString("CardId");
                                money.payPwd = data.getString("PayPwd");
                                money.cardNo = data.getString("CardNo");
                                money.bankNo = data.getString("BankNo");
                                money.bankName = data.getString("BankName");
                                money.province = data.getString("Province");
                                money.city = data.getString("City");
                                money.branchName = data.getString("BankBranchName");
                                money.branchCode = data.getString("BankBranchCode");
                                // The card counts as complete only when BankBranchCode is
                                // non-empty. For example, "" gives isCompleteCard false, while any
                                // other value gives true.
                                if(TextUtils.isEmpty(money.branchCode)){
                                    money.isCompleteCard = false;
                                }else{
                                    money.isCompleteCard = true;
                                }
                            }else{
                                money.isBindCard = 0;
                            }
                            notifySuccess(money);
                        }else{
                            handleError(code,"data is null");
                        }
                    }else{
                        handleError(code,message);
                    }
                }else{
                    handleError("Response error msg: ","response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // e.toString() carries the exception's class name as well as its message.
                handleError("Response error msg: ", e.toString());
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
