/*
 * Parses the response to a verification code request into a map holding the bill reference and the
 * phone number suffix. Unlike the other helpers, it reads code and message first and checks data
 * before the code. A null data field therefore reports the server's own code and message, and an
 * empty data object is an error even before the code is looked at.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发送验证码
 */
public class SendSmsHelper extends BaseRequestHelper<HashMap<String, String>> {


    public SendSmsHelper(Context context) {
        super(context);

    }

    @Override
    protected void parseResponse(JSONObject json) {
        if (json != null) {
            com.easemob.redpacketsdk.utils.RPLogger.d("SendSmsHelper", json.toString());
            try {
                // No empty-object check comes before these reads; a missing key throws and lands
                // in the catch, which reports only a generic message.
                String code = json.getString("code");
                String message = json.getString("message");
                if (!json.isNull("data")) {
                    JSONObject dataObject = json.getJSONObject("data");

                    if (dataObject.length() > 0) {

                        if (code.equals("0000")) {
                            HashMap<String, String> resultMap = new HashMap<String, String>();
                            String billRef = dataObject.getString("BillRef");
                            String telSuffix = dataObject.getString("TelSuffix");
                            // The server's BillRef and TelSuffix are stored under the map keys
                            // billRef and phoneNo.
                            resultMap.put("billRef", billRef);
                            resultMap.put("phoneNo", telSuffix);
                            onSuccess(resultMap);
                        } else {
                            onError(code, message);
                        }
                    } else {
                        onError(code, "data length is 0");
                    }
                } else {
                    onError(code, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError("exception error", "exception error");
            }

        } else {
            onError("Response error msg: ", "response is null!");
        }
    }

}
