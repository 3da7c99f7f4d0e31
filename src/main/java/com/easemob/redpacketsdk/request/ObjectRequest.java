/*
 * Wraps a Volley request whose reply body is decoded as UTF-8 and parsed into a JSONObject, which
 * goes to the success listener, while failures go to the error listener. Each request sends the
 * SDK headers from HeaderUtil, waits 30 seconds with no retry, and passes its build time to
 * FileUtil's upload check. Form parameters are sent without null values. On a network error, any
 * response body becomes the error message, and a record with the URL and time is written to file
 * before delivery.
 */
package com.easemob.redpacketsdk.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.easemob.redpacketsdk.bean.ErrorLogBean;
import com.easemob.redpacketsdk.utils.FileUtil;
import com.easemob.redpacketsdk.utils.HeaderUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求返回jsonobject的情形
 */
public class ObjectRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;
    private Response.ErrorListener errorListener;
    /**
     * Kept only so parseNetworkError can put the request URL in the error record.
     */
    private String url;

    public ObjectRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // 30 000 ms timeout, 0 retries and backoff multiplier 1.0, so the first timeout is final.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
        this.url = url;
        // Runs on every construction, queued or not, with the current time.
        FileUtil.getInstance().checkUpload(System.currentTimeMillis());
    }

    protected void notifySuccess(JSONObject response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        notifySuccess(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return HeaderUtil.getInstance().getRequestHeader();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Null for GET requests built by createGetRequest; a form body only for
        // createParamRequest. A field with no value (a card paid by id has no card number) is
        // left out, as a form body cannot carry a null.
        if (this.params != null) {
            // This edits the caller's map in place and runs on each call. For example, {"cardNo":
            // null, "id": "7"} leaves the caller holding {"id": "7"}. The map must support removal
            // through its values view, or this call throws.
            this.params.values().removeAll(java.util.Collections.singleton((String) null));
        }
        return this.params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError networkError = volleyError;
        // The replacement is a plain VolleyError whose message is the raw body, decoded with the
        // platform default charset. VolleyErrorConverter then parses that body as JSON when it
        // contains "{".
        if (networkError.networkResponse != null && networkError.networkResponse.data != null) {
            networkError = new VolleyError(new String(networkError.networkResponse.data));
        }
        // Written for every network error, timeouts included, after any body substitution.
        ErrorLogBean bean = FileUtil.getInstance().createObject("rp.error.be", url, String.valueOf(System.currentTimeMillis()), networkError.getMessage());
        FileUtil.getInstance().writeObjectToFile(bean);
        return networkError;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            // A decoding failure or a body that is not a JSON object becomes a ParseError,
            // delivered through deliverError.
            String json = new String(response.data, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
