/*
 * Parses the response to setting the payment password. Only code "0000" leads to onSuccess with an
 * empty string. Any other code, an empty object, a missing key or an exception calls onError.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import org.json.JSONObject;

// 设置支付密码
public class SetPayPwdHelper extends BaseRequestHelper<String> {
    public SetPayPwdHelper(Context context) {
        super(context);

    }

    @Override
    protected void parseResponse(JSONObject json) {
        if (json != null) {
            com.easemob.redpacketsdk.utils.RPLogger.i("setPayPwdHelper", json.toString());
            try {
                // Code stays empty when the object has no keys, so that error carries an empty
                // code with the zero-length message.
                String code = "";
                String message = "";
                if (json.length() > 0) {
                    code = json.getString("code");
                    message = json.getString("message");
                    if (code.equals("0000")) {
                        onSuccess("");
                    } else {
                        onError(code, message);
                    }
                } else {
                    onError(code, "response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError("", "response parse error: " + e.getMessage());
            }
        } else {
            onError("Response error msg: ", "response is null!");
        }
    }

}
