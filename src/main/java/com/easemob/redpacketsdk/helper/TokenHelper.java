/*
 * Extracts a token and its expiry from the response, storing the expiry in RPPreferenceManager
 * before passing the token to notifySuccess. The response code is never compared with "0000" and
 * "message" is not read; success depends only on a non-empty "data" object.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONObject;

/**
 * 获取token
 */
public class TokenHelper extends ObjectRequestHelper<String> {

    public TokenHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            // the response carries the token, so only the code is logged
            LogUtil.log("RPTokenHelper", response.optString("code"));
            try {
                // A missing "code" throws here and is reported as "parse exception!" even when
                // data is present.
                String code = response.getString("code");
                String msg = "";
                if (!response.isNull("data")) {
                    JSONObject data = response.getJSONObject("data");
                    if (data.length() > 0) {
                        // Example: expiresIn 3600 stores 3600 * 1000 - 1800000 = 1800000.
                        long expiresTime = data.getLong("expiresIn") * 1000 - 1800000L;
                        // The expiry is stored before "token" is read, so data with "expiresIn"
                        // but no "token" updates the stored expiry and then fails with "parse
                        // exception!".
                        RPPreferenceManager.getInstance().setTokenExpiresTime(expiresTime);
                        String token = data.getString("token");
                        notifySuccess(token);
                        return;
                    } else {
                        msg = "data length is 0";
                    }
                } else {
                    msg = "data is null";
                }
                handleError(code, msg);
            } catch (Exception e) {
                e.printStackTrace();
                handleError("exception error", "parse exception!");
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
