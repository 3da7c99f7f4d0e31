/*
 * Base for callers that fetch a JSON array by GET through the shared RedPacket request queue,
 * acting as both listener and error listener. A parsed array reaches the subclass through
 * onArrayResult, which reports via notifySuccess. A failure is turned into a code and message by
 * VolleyErrorConverter and passed to the callback. Codes "-1" and "-2" also start one token
 * refresh, chosen by which credentials RPPreferenceManager holds and gated by its shared retry
 * flag, which is cleared once a refresh starts.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.easemob.redpacketsdk.utils.AppInfoHelper;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the raw Response.Listener, so onResponse receives Object and must cast it.
 */
public abstract class ArrayRequestHelper<T> implements Response.ErrorListener, Response.Listener {

    /**
     * With no callback set, results and errors are dropped, and handleError skips the token
     * refresh as well.
     */
    private RPValueCallback<T> callback;
    private Context context;

    protected abstract void onArrayResult(JSONArray result);

    public ArrayRequestHelper(Context context) {
        this.context = context;
    }

    protected ArrayRequest createRequest(String url) {
        // A GET with null params; the helper is passed as both success and error listener.
        return new ArrayRequest(Request.Method.GET, url, null, this, this);
    }

    public void setCallback(RPValueCallback<T> callback) {
        this.callback = callback;
    }

    protected void notifySuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void requestUrl(String url) {
        // Queued with an empty tag.
        RedPacket.getInstance().addToRequestQueue(createRequest(url), "");
    }

    public void dispatchArray(JSONArray result) {
        onArrayResult(result);
    }

    /**
     * The callback always hears the error first; a refresh follows only for code "-1" or "-2", and
     * an empty or null code returns early.
     */
    protected void handleError(String errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
            if (TextUtils.isEmpty(errorCode)) {
                return;
            }
            if (!(errorCode.equals("-1") || errorCode.equals("-2"))) {
                return;
            }

            TokenData tokenData = new TokenData();

            // A stored IM token selects IM-based auth: "AUTH_METHOD_YTX" when an app id is also
            // stored, otherwise "AUTH_METHOD_EASEMOB" with org and app names read from the
            // context. With no IM token, the sign path below is taken.
            if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getIMToken())) {
                if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getAppId())) {
                    tokenData.authMethod = "AUTH_METHOD_YTX";
                    tokenData.appId = RPPreferenceManager.getInstance().getAppId();
                    tokenData.userName = RPPreferenceManager.getInstance().getAppUserId();
                    tokenData.imToken = RPPreferenceManager.getInstance().getIMToken();
                    tokenData.timestamp = RPPreferenceManager.getInstance().getAuthTimestamp();
                } else {
                    tokenData.authMethod = "AUTH_METHOD_EASEMOB";
                    tokenData.orgName = AppInfoHelper.getInstance().getOrgName(context);
                    tokenData.appName = AppInfoHelper.getInstance().getAppName(context);
                    tokenData.imUserId = RPPreferenceManager.getInstance().getIMUserId();
                    tokenData.appUserId = RPPreferenceManager.getInstance().getAppUserId();
                    tokenData.imToken = RPPreferenceManager.getInstance().getIMToken();
                }

                if (errorCode.equals("-1")) {
                    //token失效
                    LogUtil.d("RPToken", "RRToken illegal , Try To Request From Server");
                }
                if (errorCode.equals("-2")) {
                    //需要刷新token
                    LogUtil.d("RPToken", "RRToken Expired , Try To Request From Server");
                }
                LogUtil.d("RPToken", "TokenData Params :" + tokenData.authMethod);
                // The presenter is built before the retry check, so it exists even when no refresh
                // is started.
                RPTokenPresenter presenter = new RPTokenPresenter(context, new ArrayTokenRefreshCallback(this));
                // A false retry flag returns before the flag is touched. Only the first "-1"/"-2"
                // error seen while the flag is true starts a refresh; later ones stop here until
                // the flag is set to true again.
                if (!RPPreferenceManager.getInstance().getRetry()) {
                    return;
                }
                presenter.initRPToken(tokenData);
            } else {
                // Sign auth uses the stored partner, sign and timestamp, with autoRegister "1".
                tokenData.authMethod = "AUTH_METHOD_SIGN";
                tokenData.authPartner = RPPreferenceManager.getInstance().getAuthPartner();
                tokenData.authSign = RPPreferenceManager.getInstance().getAuthSign();
                tokenData.timestamp = RPPreferenceManager.getInstance().getAuthTimestamp();
                tokenData.appUserId = RPPreferenceManager.getInstance().getAppUserId();
                tokenData.autoRegister = "1";

                if (errorCode.equals("-1")) {
                    //token失效
                    LogUtil.d("RPToken", "RRToken illegal , Try To Request From Server");
                }
                if (errorCode.equals("-2")) {
                    //需要刷新token
                    LogUtil.d("RPToken", "RRToken Expired , Try To Request From Server");
                }
                LogUtil.d("RPToken", "TokenData Params :" + tokenData.authMethod);
                if (!RPPreferenceManager.getInstance().getRetry()) {
                    return;
                }
                // The refresh is given a callback whose success and error methods take no action.
                RedPacket.getInstance().refreshSignAndRPToken(new ArraySignRefreshCallback(this));
            }
            // Reached only after a refresh has been started on either branch.
            RPPreferenceManager.getInstance().setRetry(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // convert returns null only when building its JSON fails; the error is then dropped
        // without reaching the callback.
        JSONObject errorObject = VolleyErrorConverter.convert(error);
        if (errorObject == null) {
            return;
        }
        LogUtil.d("RPRequestHelper", errorObject.toString());
        try {
            // getString throws when a key is missing, and the exception is only printed, so the
            // callback is not told. A numeric code such as the status 500 from
            // VolleyErrorConverter comes back as "500".
            String errorCode = errorObject.getString("code");
            String errorMessage = errorObject.getString("message");
            handleError(errorCode, errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        // Safe for requests from createRequest, since ArrayRequest only delivers a JSONArray.
        dispatchArray((JSONArray) response);
    }
}
