/*
 * Reads an identity verification response into a BankInfo holding the real name and the ID number.
 * The checks run outermost first: non-null JSON, non-empty object, code "0000", non-null data,
 * non-empty data. Each failed check calls onError with its own message, and once the response code
 * has been read it is passed along with that message.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.helper.base.BaseRequestHelper;

import org.json.JSONObject;

/**
 * 身份认证返回信息
 */
public class ReviewInfoHelper extends BaseRequestHelper<BankInfo> {

    public ReviewInfoHelper(Context context) {
        super(context);
    }

    @Override
    protected void parseResponse(JSONObject json) {
        if (json != null) {
            com.easemob.redpacketsdk.utils.RPLogger.d("ReviewInfoHelper", json.toString());
            try {
                // Code starts empty so that the zero-length branch can report an error before any
                // code has been read.
                String code = "";
                String message = "";
                if (json.length() > 0) {
                    code = json.getString("code");
                    message = json.getString("message");
                    if (code.equals("0000")) {
                        if (!json.isNull("data")) {
                            JSONObject jsonObjectData = json.getJSONObject("data");
                            // Unlike the record helpers, an empty data object is treated as an
                            // error rather than as an empty result.
                            if (jsonObjectData.length() > 0) {
                                BankInfo bankInfo = new BankInfo();
                                // Both RealName and IDCard are required; a missing key throws and
                                // the catch reports an error.
                                bankInfo.realName = jsonObjectData.getString("RealName");
                                bankInfo.IDNo = jsonObjectData.getString("IDCard");
                                onSuccess(bankInfo);
                            } else {
                                onError(code, "data length is zero");
                            }
                        } else {
                            onError(code, "data is null");
                        }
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
