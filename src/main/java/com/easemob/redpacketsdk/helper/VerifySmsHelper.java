/*
 * Checks an SMS verification response: code "0000" delivers the fixed string "success", and any
 * other code forwards the server's code and message to handleError.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class VerifySmsHelper extends ObjectRequestHelper<String> {

    public VerifySmsHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("VerifySmsHelper", response.toString());
            try {
                // No length or data check is made; a response missing "code" or "message" throws
                // and is reported with "exception error" as both code and message.
                String code = response.getString("code");
                String msg = response.getString("message");
                if (code.equals("0000")) {
                    notifySuccess("success");
                } else {
                    handleError(code, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError("exception error", "exception error");
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
