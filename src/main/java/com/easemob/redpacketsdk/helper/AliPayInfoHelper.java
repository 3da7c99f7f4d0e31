/*
 * Parses the payment-order response into a two-entry map and delivers it through notifySuccess, or
 * reports a failure through handleError. A response is accepted only when it is non-empty, its
 * "code" is "0000", and it has a non-empty "data" object holding both "OrderInfo" and "BillRef".
 * Each other case ends in exactly one handleError call, with a message naming the stage that
 * failed.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AliPayInfoHelper extends ObjectRequestHelper<Map<String, String>> {

    public AliPayInfoHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("AliPayInfoHelper", response.toString());
            try {
                if (response.length() > 0) {
                    // getString throws when "code" or "message" is missing; the catch below turns
                    // that into "response parse error" with an empty code.
                    String code = response.getString("code");
                    String msg = response.getString("message");
                    if (!code.equals("0000")) {
                        handleError(code, msg);
                        return;
                    }
                    if (!response.isNull("data")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.length() > 0) {
                            // Server keys are renamed here: "OrderInfo" is stored as "order" and
                            // "BillRef" as "billRef", so readers of the map must use these
                            // lowercase keys.
                            Map<String, String> response_map = new HashMap<>();
                            String OrderInfo = data.getString("OrderInfo");
                            String BillRef = data.getString("BillRef");
                            response_map.put("order", OrderInfo);
                            response_map.put("billRef", BillRef);
                            notifySuccess(response_map);
                        } else {
                            handleError(code, "data length is zero");
                        }
                    } else {
                        handleError(code, "data is null");
                    }
                } else {
                    handleError("", "response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError("", "response parse error");
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
