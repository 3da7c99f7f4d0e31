/*
 * Fetches the red-packet settings response and writes each value into RPPreferenceManager, then
 * signals completion with an empty array, so the data itself travels only through the preferences.
 * Success needs a non-empty response with code "0000" and a non-null "data". Every other case
 * produces one handleError call. Required fields are read with get methods, which throw when
 * absent, and optional ones with opt methods.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingHelper extends ObjectRequestHelper<String[]> {

    public SettingHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {
        if (response != null) {
            LogUtil.log("RPSettingHelper", response.toString());
            try {
                if (response.length() > 0) {
                    String code = response.getString("code");
                    String msg = response.getString("message");
                    if (code.equals("0000")) {
                        if (!response.isNull("data")) {
                            JSONObject data = response.getJSONObject("data");
                            // The greetings array is saved as JSON text before the other fields
                            // are read. If a later required key is missing, the greetings stay
                            // updated while the remaining settings keep their earlier stored
                            // values.
                            JSONArray greetingsNode = data.getJSONArray("Greetings");
                            RPPreferenceManager.getInstance().setGreetings(greetingsNode.toString());

                            // Only the "1x" entry of each image object is used; a missing image
                            // object or "1x" key throws and fails the whole parse.
                            String openUrl = data.getJSONObject("HbImageOpen").getString("1x");

                            String bgUrl = data.getJSONObject("HbImageView").getString("1x");

                            String limit = data.getString("SingleHbQuota");

                            String minLimit = data.getString("MinMoney");

                            String ownerName = data.getString("OwnerName");

                            // Only the integer 1 sets the flag; 0 or any other number clears it,
                            // and a missing or non-numeric value throws.
                            boolean isSHA256 = data.getInt("IsSetPasswordSha256") == 1 ? true : false;

                            // optString returns "" for a missing key and optInt returns 0, so
                            // absent withdraw, charge and count limits are stored as those
                            // defaults rather than failing the parse.
                            String WithdrawMin = data.optString("WithdrawMinMoney");
                            String WithdrawMax = data.optString("WithdrawMaxMoney");
                            String JDChargeMax = data.optString("JdSingleRechargeMax");
                            //the the maxpacket count for group packet
                            int maxPacketCount = data.optInt("MaxCountForGroup");
                            // Every setter runs only after all required reads have succeeded, so
                            // these values are written together or not at all.
                            RPPreferenceManager.getInstance().setOpenUrl(openUrl);
                            RPPreferenceManager.getInstance().setBgUrl(bgUrl);
                            RPPreferenceManager.getInstance().setLimit(limit);
                            RPPreferenceManager.getInstance().setSHA256(isSHA256);
                            RPPreferenceManager.getInstance().setOwnerName(ownerName);
                            RPPreferenceManager.getInstance().setMinLimit(minLimit);
                            // Stores the moment of parsing as given by currentTimeMillis, not a
                            // duration computed from the response.
                            RPPreferenceManager.getInstance().setSettingExpiresTime(System.currentTimeMillis());
                            RPPreferenceManager.getInstance().setMinWithdrawMoney(WithdrawMin);
                            RPPreferenceManager.getInstance().setMaxWithdrawMoney(WithdrawMax);
                            RPPreferenceManager.getInstance().setJDMaxChargeMoney(JDChargeMax);
                            RPPreferenceManager.getInstance().setMaxPacketCount(maxPacketCount);
                            notifySuccess(new String[]{});
                        } else {
                            handleError(code, "data is null!");
                        }
                    } else {
                        handleError(code, msg);
                    }
                } else {
                    // An empty response reports both code and message as empty strings.
                    handleError("", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleError("Response error msg: ", "json parse error");
                return;
            }
        } else {
            handleError("Response error msg: ", "response is null!");
        }
    }
}
