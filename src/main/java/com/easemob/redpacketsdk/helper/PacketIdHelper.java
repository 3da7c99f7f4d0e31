/*
 * Extracts the red packet ID from a server reply and passes it to notifySuccess, or routes any
 * failure to handleError with a code and a message. onObjectResult tests in turn for a null
 * response, an empty object, a code other than "0000" and a null data before it reads data.ID.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers the red packet ID string read from data on success.
 */
public class PacketIdHelper extends ObjectRequestHelper<String> {
    public PacketIdHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            // The log tag is spelled "PacketIDHelper", so log filters must use that exact string.
            LogUtil.log("PacketIDHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    // Only "0000" is success. A missing code, message or ID key ends in the "json
                    // parse error" callback.
                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            JSONObject data = response.getJSONObject("data");
                            // The ID is delivered as read, so an empty ID string still counts as
                            // success.
                            String redPacketId = data.getString("ID");
                            notifySuccess(redPacketId);
                        }else{
                            handleError(code,"data is null");
                        }
                    }else{
                        handleError(code,message);
                    }
                }else{
                    // Unlike the other error paths here, an empty code is passed, and only the
                    // message explains the failure.
                    handleError("","response length is 0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("exception error :","json parse error!");
            }
        }else{
            handleError("Response error msg: ", "response is null!");
        }
    }
}
