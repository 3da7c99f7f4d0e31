/*
 * Turns a server reply into an ArrayList of PayTypeInfo for payment cards, or reports failure
 * through handleError. onObjectResult checks, in order, for a non-null response, a non-empty
 * object, code "0000" and a non-null data, and only then walks BankCards with one entry per
 * element. Any failure in a single element drops the whole list, so no partial list is delivered.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the list of bank cards usable for payment. Every entry gets payType 1.
 */
public class ChargeCardHelper extends ObjectRequestHelper<ArrayList<PayTypeInfo>> {
    public ChargeCardHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("ChargeCardHelper",response.toString());
            try {
                // An empty object is turned away before code and message are read, since getString
                // throws on a missing key.
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            ArrayList<PayTypeInfo> bankList = new ArrayList<PayTypeInfo>();
                            JSONObject data = response.getJSONObject("data");
                            // An absent or null BankCards is an error, whereas an empty array
                            // yields an empty list through notifySuccess.
                            if(!data.isNull("BankCards")){
                                JSONArray cards = data.getJSONArray("BankCards");
                                for(int i = 0;i<cards.length();i++){
                                    JSONObject info = (JSONObject) cards.get(i);
                                    PayTypeInfo bankInfo = new PayTypeInfo();
                                    bankInfo.payType = 1;
                                    bankInfo.bankName = info.getString("BankName");
                                    bankInfo.cardSuffix = info.getString("CardSuffix");
                                    bankInfo.phoneNo = info.getString("Telephone");
                                    // Telephone fills phoneNo and CardId fills bankCardId. Each of
                                    // these keys is required, and a missing one throws a
                                    // JSONException that is caught below.
                                    bankInfo.bankCardId = info.getString("CardId");
                                    // The limits arrive as strings. Double.valueOf throws
                                    // NumberFormatException on non-numeric text. That exception
                                    // is caught below and reported through handleError.
                                    bankInfo.singleLimit = Double.valueOf(info.getString("JdQuotaSingleItem"));
                                    // JdQuotaBalance, not a separate day-limit key, fills
                                    // singleDayLimit, so a string such as "500.00" becomes 500.0.
                                    bankInfo.singleDayLimit = Double.valueOf(info.getString("JdQuotaBalance"));
                                    bankList.add(bankInfo);
                                }
                                // Reached only after every element has parsed, so listeners see
                                // the complete list or an error, never a partial list.
                                notifySuccess(bankList);
                            }else{
                                handleError(code,"cards is null!");
                            }
                        }else{
                            handleError(code,"data is null!");
                        }
                    }else{
                        handleError(code,message);
                    }
                }else{
                    // An empty response object is reported with an empty code and an empty
                    // message.
                    handleError("","");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("Response error msg: ","json parse error");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // JSON errors and number errors report the same generic message, so the listener
                // cannot tell which of the two occurred.
                handleError("Response error msg: ","json parse error");
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
