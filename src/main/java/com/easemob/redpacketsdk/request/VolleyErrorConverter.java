/*
 * Turns a Volley error into a JSON object with "code" and "message" for the request helpers to
 * read. A timeout gives "-100". A server or auth error gives its HTTP status, or "-102" when there
 * is no response. A network error gives "-101". Any other error is parsed from its message when
 * that holds JSON, or else gets "-103".
 */
package com.easemob.redpacketsdk.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyErrorConverter {
    public static JSONObject convert(VolleyError volleyError) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The checks run in this order, and the first match wins.
            if (volleyError instanceof TimeoutError) {
                jsonObject.put("code", "-100");
                jsonObject.put("message", "服务器太忙或请求超时");
            } else if (isServerOrAuthError(volleyError)) {
                jsonObject = buildResponseError(volleyError);
            } else if (isNetworkError(volleyError)) {
                jsonObject.put("code", "-101");
                jsonObject.put("message", "未连接到网络，请稍后重试");
            } else {
                String message = volleyError.getMessage();
                JSONObject parsed = null;
                // ObjectRequest and ArrayRequest turn a server body into the message of a plain
                // VolleyError, so it lands here. A body of {"code":"-2","message":"expired"} is
                // returned whole, and the helpers then start a token refresh.
                if (message != null && message.contains("{")) {
                    try {
                        parsed = new JSONObject(message);
                    } catch (JSONException parseException) {
                        parseException.printStackTrace();
                    }
                }
                if (parsed != null) {
                    jsonObject = parsed;
                } else {
                    jsonObject.put("code", "-103");
                    // A null message is stored as "" so that the helpers' getString("message")
                    // finds the key.
                    jsonObject.put("message", message == null ? "" : message);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            // This is the only way convert returns null.
            return null;
        }
        return jsonObject;
    }

    private static boolean isNetworkError(VolleyError volleyError) {
        return volleyError instanceof NetworkError;
    }

    private static boolean isServerOrAuthError(VolleyError volleyError) {
        return volleyError instanceof ServerError || volleyError instanceof AuthFailureError;
    }

    private static JSONObject buildResponseError(VolleyError error) {
        JSONObject jsonObject = new JSONObject();
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                // The status is stored as a number, for example 403, and the helpers read it back
                // as the string "403".
                jsonObject.put("code", response.statusCode);
                // org.json's put removes the key when the value is null, so an error with no
                // message yields an object holding only "code".
                jsonObject.put("message", error.getMessage());
            }else{
                jsonObject.put("code", "-102");
                jsonObject.put("message", "连接服务器失败");
            }
        } catch (JSONException exception) {
            // The exception is printed and the object is returned with whatever keys were set
            // before it.
            exception.printStackTrace();
        }
        return jsonObject;
    }
}
