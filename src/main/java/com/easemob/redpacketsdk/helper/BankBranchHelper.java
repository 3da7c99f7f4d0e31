/*
 * Converts an array of branch objects into a list of BankInfo and delivers it with notifySuccess.
 * A null or empty array is reported with the fixed branch-not-found message. Any missing key in
 * any element aborts the whole list with "json parse error".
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

public class BankBranchHelper extends ArrayRequestHelper<ArrayList<BankInfo>> {

    public BankBranchHelper(Context context) {
        super(context);
    }

    @Override
    protected void onArrayResult(JSONArray response) {
        if (response != null && response.length() > 0) {
            LogUtil.log("BankBranchHelper", response.toString());
            ArrayList<BankInfo> datas = new ArrayList<>();
            try {
                int arrayLen = response.length();
                if (arrayLen > 0) {
                    for (int i = 0; i < arrayLen; i++) {
                        BankInfo info = new BankInfo();
                        // getJSONObject throws if element i is not an object, discarding the
                        // entries already built.
                        JSONObject branch = response.getJSONObject(i);
                        // An element whose "sbname" is empty is still added, with branchName and
                        // branchCode left unset, so on success the list size equals the array
                        // length.
                        if(!TextUtils.isEmpty(branch.getString("sbname"))) {
                            info.branchName = branch.getString("sbname");
                            info.branchCode = branch.getString("sbno");
                        }
                        datas.add(info);
                    }
                    notifySuccess(datas);
                } else {
                    handleError("error", "该城市没有您查询的分行");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("exception error", "json parse error");
            }
        } else {
            handleError("error", "该城市没有您查询的分行");
        }
    }
}
