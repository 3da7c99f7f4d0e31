/*
 * Checks a reply's code. "0000" triggers notifySuccess with an empty string as the result, and any
 * other code goes to handleError with the server's message. No "data" is read, so success depends
 * on the code alone.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class CompleteCardHelper extends ObjectRequestHelper<String> {
    public CompleteCardHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("CompleteCardHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        notifySuccess("");
                    }else{
                        handleError(code,message);
                    }
                }else{
                    handleError("Response error msg: ","response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing "code" or "message" key ends here, reported with the exception's class
                // and message.
                handleError("Response error msg: ", e.toString());
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
