/*
 * Reads a token response, stores a derived expiry value in RPPreferenceManager, and hands the
 * token to notifySuccess. Failures at each stage set msg and reach one handleError call, while a
 * non-"0000" code returns early with the server's own message. The expiry is written before
 * notifySuccess, so a callback that reads the preferences already sees the new value.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenHelper extends ObjectRequestHelper<String> {

    public AuthTokenHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            // the response carries the token, so only the code is logged
            LogUtil.log("RPAuthTokenHelper", response.optString("code"));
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
                        JSONObject data = response.getJSONObject("data");
                        if (data.length() > 0) {
                            // Because "token" is read first, a data object without it throws
                            // before any expiry is stored.
                            String token = data.getString("token");
                            // Example: expiresIn 7200 gives 7200 * 1000 - 1800000 = 5400000; an
                            // expiresIn of 1800 or less yields zero or a negative number.
                            long expiresIn = data.getLong("expiresIn") * 1000 - 1800000L;
                            RPPreferenceManager.getInstance().setTokenExpiresTime(expiresIn);
                            notifySuccess(token);
                            return;
                        } else {
                            msg = "data length is zero";
                        }
                    } else {
                        msg = "data is null";
                    }
                } else {
                    msg = "response length is zero";
                }
                handleError(code, msg);
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("Response error msg: ", "json parse error!");
                return;
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
