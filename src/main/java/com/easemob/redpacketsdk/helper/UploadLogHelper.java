/*
 * Reduces a JSON reply to pass or fail. Code "0000" delivers an empty string to notifySuccess, and
 * every other outcome calls handleError.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class UploadLogHelper extends ObjectRequestHelper<String> {

    public UploadLogHelper(Context context) {
        super(context);
    }

    /**
     * Only code "0000" succeeds and delivers an empty string. Any data field is never read.
     */
    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("UploadLog", response.toString());
            try {
                int length = response.length();
                if (length > 0) {
                    String code = response.getString("code");
                    String msg = response.getString("message");
                    if (code.equals("0000")) {
                        notifySuccess("");
                    } else {
                        handleError(code, msg);
                    }
                } else {
                    // An empty object has no code, so an empty code is reported.
                    handleError("", "response length is zero");
                }
            } catch (Exception e) {
                // A missing code or message key lands here. The reported code is empty and the
                // message is the exception's own, which may be null.
                e.printStackTrace();
                handleError("", e.getMessage());
            }
        } else {
            // A null reply uses a fixed code prefix, which separates it from the empty-object
            // error.
            handleError("Response error msg: ", "response is null!");
        }
    }
}
