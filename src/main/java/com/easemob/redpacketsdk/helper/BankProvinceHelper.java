/*
 * Converts a JSON array of province records into BankInfo entries, each with a display name and a
 * code, and passes the list to notifySuccess. Null or empty input and any JSON read failure go to
 * handleError instead. Every element must have both "pname" and "pno", because getString throws on
 * a missing key and the catch then discards the whole list.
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

public class BankProvinceHelper extends ArrayRequestHelper<ArrayList<BankInfo>> {
    public BankProvinceHelper(Context context) {
        super(context);
    }

    @Override
    protected void onArrayResult(JSONArray response) {
        if (response != null && response.length() > 0) {
            LogUtil.log("BankProvince",response.toString());
            ArrayList<BankInfo> bankProvinceList = new ArrayList<BankInfo>();
            try {
                int length = response.length();
                if(length > 0){
                    for (int i = 0; i < length; i++) {
                        BankInfo bankProvince = new BankInfo();
                        JSONObject data = response.getJSONObject(i);
                        if(!TextUtils.isEmpty(data.getString("pname"))){
                            String name = data.getString("pname");
                            //直辖市加“市”，其余加“省”
                            if(name.equals("北京") || name.equals("天津") || name.equals("上海") || name.equals("重庆")){
                                bankProvince.province = name+"市";
                            }else{
                                bankProvince.province = name+"省";
                            }
                        }
                        if(!TextUtils.isEmpty(data.getString("pno"))){
                            bankProvince.provinceNo = data.getString("pno");
                        }
                        bankProvinceList.add(bankProvince);
                    }
                    notifySuccess(bankProvinceList);
                }else{
                    handleError("error","province list length is zero");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("exception error","json parse error ");
            }
        } else {
            // Reached for both null and zero-length arrays, so callers never receive an empty
            // province list.
            handleError("Response error msg: ","response is null!");
        }
    }
}
