/*
 * Turns a balance-query JSON reply into a WithdrawInfo for notifySuccess, or sends each failure to
 * a single handleError call with a code and message. The only success path is code "0000" with a
 * non-null, non-empty data object. Other codes, null or empty data, an empty reply, and any
 * exception raised while reading keys are all reported as errors.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.bean.WithdrawInfo;
import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Parses balance, card binding and certification state into a WithdrawInfo.
 */
public class ChangeBalanceHelper extends ObjectRequestHelper<WithdrawInfo> {

    public ChangeBalanceHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        // A null reply gets a fixed code prefix instead of an empty code, which tells it apart
        // from the empty-object case below.
        if (response != null) {
            LogUtil.log("ChangeBalanceHelper", response.toString());
            try {
                if (response.length() > 0) {
                    String code = response.getString("code");
                    String msg = response.getString("message");

                    WithdrawInfo info = new WithdrawInfo();
                    // An error code returns before data is read, and the WithdrawInfo created
                    // above is dropped.
                    if (!code.equals("0000")) {
                        handleError(code, msg);
                        return;
                    }
                    if (!response.isNull("data")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data.length() > 0) {
                            // Balance and CertificationMessage are kept as strings, and IsBindCard
                            // and CertificationStatus as ints. All four keys are required.
                            info.balance = data.getString("Balance");
                            info.isBindCard = data.getInt("IsBindCard");
                            info.certificationStatus = data.getInt("CertificationStatus");
                            info.CertificationMessage = data.getString("CertificationMessage");
                            notifySuccess(info);
                            return;
                        } else {
                            msg = "data length is zero";
                        }
                    } else {
                        msg = "data is null";
                    }
                    // Only reached when data is null or empty. The code here is always "0000", so
                    // callers get the success code paired with a local failure message.
                    handleError(code, msg);
                } else {
                    handleError("", "response length is zero");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any Exception is caught, for example a missing key or an IsBindCard value that
                // cannot be read as an int. Its message is appended after the colon and may be
                // null.
                handleError("", "response parse error: " + e.getMessage());
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
