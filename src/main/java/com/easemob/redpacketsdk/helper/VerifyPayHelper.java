/*
 * Parses the payment verification response and passes its "BillRef" to notifySuccess, while every
 * other outcome makes one handleError call. code and msg are declared before the checks so the
 * final handleError carries the code read so far and a stage-specific message.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPayHelper extends ObjectRequestHelper<String> {

    public VerifyPayHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("VerifyPayHelper", response.toString());
            try {
                String code = "";
                String msg = "";
                if (response.length() > 0) {
                    code = response.getString("code");
                    msg = response.getString("message");
                    if (!code.equals("0000")) {
                        handleError(code, msg);
                        return;
                    }
                    if (!response.isNull("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        // getString throws when "BillRef" is absent, which the catch reports as
                        // "json parse error!".
                        notifySuccess(dataObj.getString("BillRef"));
                        return;
                    } else {
                        msg = "data is null";
                    }
                } else {
                    msg = "response length is 0";
                }
                // An empty object yields ("", "response length is 0"), while code "0000" without
                // data yields ("0000", "data is null").
                handleError(code, msg);
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("exception error :", "json parse error!");
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
