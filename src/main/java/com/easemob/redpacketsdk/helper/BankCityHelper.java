/*
 * Turns a JSON array of city records into a list of BankInfo entries and passes it to
 * notifySuccess, or reports one of three failures through handleError. Every element must carry
 * both "cname" and "cno". A missing key makes getString throw JSONException, which drops the whole
 * list and reports a parse error instead of a partial result.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.request.ArrayRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCityHelper extends ArrayRequestHelper<ArrayList<BankInfo>> {
    public BankCityHelper(Context context) {
        super(context);
    }

    @Override
    protected void onArrayResult(JSONArray response) {
        if (response != null && response.length()>0) {
            LogUtil.log("BankCity",response.toString());
            ArrayList<BankInfo> bankCityList = new ArrayList<BankInfo>();
            try {
                int length = response.length();
                if(length > 0){
                    for (int i = 0; i < length; i++) {
                        BankInfo bankCity = new BankInfo();
                        JSONObject data = response.getJSONObject(i);
                        // A non-empty name gets "市" appended, so a "cname" of N is stored as "N市".
                        // An empty name leaves city at its default.
                        if(!TextUtils.isEmpty(data.getString("cname"))){
                            bankCity.city = data.getString("cname")+"市";
                        }
                        if(!TextUtils.isEmpty(data.getString("cno"))){
                            bankCity.cityNo = data.getString("cno");
                        }
                        bankCityList.add(bankCity);
                    }
                    notifySuccess(bankCityList);
                }else{
                    handleError("error","city list length is zero");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("exception error","json parse error");
            }
        }else{
            // Both a null array and an empty one end here, so an empty city list is never
            // delivered as success.
            handleError("Response error msg: ","response is null!");
        }
    }
}
