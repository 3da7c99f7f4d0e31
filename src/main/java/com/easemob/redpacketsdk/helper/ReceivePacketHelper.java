/*
 * Reads a reply and, when "code" is "0000" and "data" is a non-null object, passes the "ID" string
 * from that object to notifySuccess. Other codes go to handleError with the server's message.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

public class ReceivePacketHelper extends ObjectRequestHelper<String> {
    public ReceivePacketHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("ReceivePacketHelper",response.toString());
            try {
                if(response.length() > 0){
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if(code.equals("0000")){
                        if(!response.isNull("data")){
                            JSONObject data = response.getJSONObject("data");
                            // "data" is not checked for emptiness here, so an empty object throws
                            // on the missing "ID" key. The catch then reports it with the
                            // exception message.
                            String luckyId = data.getString("ID");
                            notifySuccess(luckyId);
                        }else{
                            handleError(code,"data is null");
                        }
                    }else{
                        handleError(code,message);
                    }
                }else{
                    // An empty response object is signalled by an empty code and an empty message.
                    handleError("","");
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleError("Response error msg: ", String.valueOf(e.getMessage()));
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
