/*
 * Base for callers that send one request through the shared RedPacket queue and expect a JSON
 * object, offering GET, form POST, raw-body POST and JSON POST. The helper is both listener and
 * error listener for each. A parsed object reaches the subclass through onObjectResult, which
 * reports via notifySuccess. A failure is turned into a code and message by VolleyErrorConverter
 * and given to the callback. Codes "-1" and "-2" also start one token refresh, gated by the shared
 * retry flag in RPPreferenceManager.
 */
package com.easemob.redpacketsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.easemob.redpacketsdk.utils.AppInfoHelper;
import com.easemob.redpacketsdk.utils.LogUtil;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the raw Response.Listener, so onResponse takes Object and casts it.
 */
public abstract class ObjectRequestHelper<T> implements Response.ErrorListener, Response.Listener {

    /**
     * With no callback set, results and errors are dropped and no token refresh runs.
     */
    private RPValueCallback<T> callback;
    private Context context;

    protected abstract void onObjectResult(JSONObject result);

    public ObjectRequestHelper(Context context) {
        this.context = context;
    }

    protected JsonObjectRequest createStringBodyRequest(String url, String body) {
        // A raw-body POST with the SDK headers, but without ObjectRequest's body substitution. A
        // server error therefore reaches VolleyErrorConverter still carrying its status code.
        return new HeaderJsonObjectRequest(this, Request.Method.POST, url, body, this, this);
    }

    protected JsonObjectRequest createJsonRequest(String url, JSONObject object) {
        // A plain JsonObjectRequest, so this POST sends none of HeaderUtil's headers, uses
        // Volley's default retry policy and writes no error record.
        return new JsonObjectRequest(Request.Method.POST, url, object, this, this);
    }

    protected ObjectRequest createGetRequest(String url) {
        // GET with null params, so ObjectRequest.getParams returns null.
        return new ObjectRequest(Request.Method.GET, url, null, this, this);
    }

    protected ObjectRequest createParamRequest(String url, Map<String, String> params) {
        // The params map is later stripped of null values in place by ObjectRequest.getParams.
        return new ObjectRequest(Request.Method.POST, url, params, this, this);
    }

    public void setCallback(RPValueCallback<T> callback) {
        this.callback = callback;
    }

    protected void notifySuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    //get请求
    public void requestUrl(String url) {
        RedPacket.getInstance().addToRequestQueue(createGetRequest(url), "");
    }

    //raw body post请求
    public void requestWithBody(String url, String body) {
        RedPacket.getInstance().addToRequestQueue(createStringBodyRequest(url, body), "");
    }

    //param post请求
    public void requestWithParams(String url, Map<String, String> params) {
        RedPacket.getInstance().addToRequestQueue(createParamRequest(url, params), "");
    }

    //json post请求
    public void requestWithJson(String url, JSONObject data) {
        RedPacket.getInstance().addToRequestQueue(createJsonRequest(url, data), "");
    }

    public void dispatchObject(JSONObject result) {
        onObjectResult(result);
    }

    /**
     * The callback hears the error first; a refresh follows only for "-1" (token invalid) or "-2"
     * (token expired), and an empty code stops here.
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

            // A stored IM token selects "AUTH_METHOD_YTX" when an app id is also stored, otherwise
            // "AUTH_METHOD_EASEMOB" with org and app names from the context; no IM token selects
            // sign auth below.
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
                RPTokenPresenter presenter = new RPTokenPresenter(context, new ObjectTokenRefreshCallback(this));
                // When the retry flag is false, this returns without starting a refresh or
                // touching the flag, so only the first "-1"/"-2" error while the flag is true
                // starts one.
                if (!RPPreferenceManager.getInstance().getRetry()) {
                    return;
                }
                presenter.initRPToken(tokenData);
            } else {
                // Sign auth uses the stored partner, sign and timestamp, and sets autoRegister to
                // "1".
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
                // The refresh callback takes no action on success or error.
                RedPacket.getInstance().refreshSignAndRPToken(new ObjectSignRefreshCallback(this));
            }
            // Clears the shared flag only after a refresh has started; the array helper reads and
            // clears the same flag.
            RPPreferenceManager.getInstance().setRetry(false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A null result, which happens only when building the JSON fails, ends here silently.
        JSONObject errorObject = VolleyErrorConverter.convert(volleyError);
        if (errorObject == null) {
            return;
        }
        LogUtil.d("RPRequestHelper", errorObject.toString());
        try {
            // A missing "code" or "message" key throws; the exception is printed and the callback
            // is not told. A numeric status such as 401 is read back as "401".
            String errorCode = errorObject.getString("code");
            String errorMessage = errorObject.getString("message");
            handleError(errorCode, errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds for each request this helper builds, since all of them deliver a
        // JSONObject.
        dispatchObject((JSONObject) response);
    }
}
