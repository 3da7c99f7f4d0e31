/*
 * Parses the response to sending a red packet and passes the packet ID from data.ID to onSuccess.
 * A code other than "0000" forwards the server's code and message to onError. Empty input and
 * parse failures produce fixed messages.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包返回信息
 */

public class SendPacketHelper extends BaseRequestHelper<String> {
    public SendPacketHelper(Context context) {
        super(context);
    }

    @Override
    protected void parseResponse(JSONObject json) {

        if (json != null) {
            com.easemob.redpacketsdk.utils.RPLogger.d("SendPacketHelper", json.toString());
            try {

                if (json.length() > 0) {
                    String code = json.getString("code");
                    String message = json.getString("message");
                    if (code.equals("0000")) {
                        // With code "0000" and a null data value, onError is called.
                        if (!json.isNull("data")) {
                            JSONObject jsonObjectData = json.getJSONObject("data");
                            // data must be an object that carries an ID string; otherwise
                            // getJSONObject or getString throws a JSONException.
                            String ID = jsonObjectData.getString("ID");
                            onSuccess(ID);
                        } else {
                            onError(code, "data is null!");
                        }
                    } else {
                        onError(code, message);
                    }


                } else {
                    onError("", "data length is 0");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onError("exception error :", "json parse error!");

            }
        } else {
            onError("Response error msg: ", "response is null!");
        }
    }
}
