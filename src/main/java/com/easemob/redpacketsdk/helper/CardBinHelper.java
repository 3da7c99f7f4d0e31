/*
 * Reads a bank name and a card number length from a JSON reply. When the code is "0000" and "data"
 * is a non-empty object, it builds one BankInfo from these two values and passes it to
 * notifySuccess. Every other outcome calls handleError, with either the server code and message or
 * fixed text.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class CardBinHelper extends ObjectRequestHelper<BankInfo> {
    public CardBinHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("CardBinHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            JSONObject data = response.getJSONObject("data");
                            if(data.length() > 0){
                                BankInfo bankInfo = new BankInfo();
                                bankInfo.bankName = data.getString("BankName");
                                // getInt throws if "CardNoLen" is missing or can't be read as a
                                // number. The catch then reports only the exception message,
                                // without the server code.
                                bankInfo.cardNoLength = data.getInt("CardNoLen");
                                notifySuccess(bankInfo);
                            }else{
                                handleError(code,"data length is 0");
                            }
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
                // String.valueOf keeps the reported text non-null, so an exception with no message
                // is reported as the string "null".
                handleError("Response error msg: ", String.valueOf(e.getMessage()));
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
