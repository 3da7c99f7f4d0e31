/*
 * Turns a card-list reply into a list of BankInfo entries, one per element of data.Cards, and
 * passes that list to notifySuccess. Each entry carries the card id, suffix, bank name, two quota
 * strings and a color. A reply with code "0000" succeeds as long as "data" is present, and other
 * codes go to handleError with the server message. Only JSONException is caught, so other runtime
 * exceptions thrown while parsing leave onObjectResult.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListHelper extends ObjectRequestHelper<ArrayList<BankInfo>> {
    public CardListHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("CardListHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            ArrayList<BankInfo> bankList = new ArrayList<BankInfo>();
                            JSONObject data = response.getJSONObject("data");
                            // When "Cards" is absent or JSON null, success is reported with a null
                            // list rather than an empty one, so receivers must check for null. An
                            // empty array yields an empty list instead.
                            if(!data.isNull("Cards")){
                                JSONArray cards = data.getJSONArray("Cards");
                                // Every card must supply all six keys. One missing key throws and
                                // discards the cards already read.
                                for(int i = 0;i<cards.length();i++){
                                    JSONObject info = cards.getJSONObject(i);
                                    BankInfo bankInfo = new BankInfo();
                                    bankInfo.bankCardId = info.getString("CardId");
                                    bankInfo.cardSuffix = info.getString("Suffix");
                                    bankInfo.bankName = info.getString("BankName");
                                    bankInfo.quotaSingleDay = info.getString("QuotaSingleDay");
                                    bankInfo.quotaSingleItem = info.getString("QuotaSingleItem");
                                    bankInfo.color = info.getString("Color");
                                    bankList.add(bankInfo);
                                }
                                notifySuccess(bankList);
                            }else{
                                notifySuccess(null);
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
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
