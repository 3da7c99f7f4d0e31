/*
 * Reads a JSON reply and, on success, passes the "BillRef" string from its "data" object to
 * notifySuccess. The reply must carry "code" and "message". Only code "0000" together with a
 * non-empty "data" object counts as success, and any other code is forwarded with the server's
 * message. Missing keys or a "data" value that is not an object throw, and the catch reports the
 * exception message instead.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class BindCardHelper extends ObjectRequestHelper<String> {
    public BindCardHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("BindCardHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        // isNull is true both for an absent "data" key and for an explicit JSON
                        // null, so either case is reported as "data is null".
                        if(!response.isNull("data")){
                            JSONObject data = response.getJSONObject("data");
                            if(data.length() > 0){
                                String billRef = data.getString("BillRef");
                                notifySuccess(billRef);
                            }else{
                                handleError(code,"data length is zero");
                            }
                        }else{
                            handleError(code,"data is null");
                        }
                    }else{
                        handleError(code,message);
                    }
                }else{
                    handleError("Response error msg: ","response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError("Response error msg: ", "response parse error: " + e.getMessage());
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
