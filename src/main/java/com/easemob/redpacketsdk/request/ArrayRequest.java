/*
 * Wraps a Volley request whose reply body is decoded as UTF-8 and parsed into a JSONArray, which
 * goes to the success listener, while failures go to the error listener. Each request sends the
 * SDK headers from HeaderUtil, waits 30 seconds with no retry, and passes its build time to
 * FileUtil's upload check. On a network error, any response body becomes the error message, and a
 * record with the URL and time is written to file before the error is delivered.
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

import org.json.JSONArray;

/**
 * 网络请求返回是jsonarray的情形
 */
public class ArrayRequest extends Request<JSONArray> {

    private Response.Listener<JSONArray> listener;
    private Map<String, String> params;
    private Response.ErrorListener errorListener;
    /**
     * Kept only so parseNetworkError can put the request URL in the error record.
     */
    private String url;

    public ArrayRequest(int method, String url, Map<String, String> params, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // 30 000 ms timeout, 0 retries and backoff multiplier 1.0, so the first timeout is final
        // and is delivered as a TimeoutError.
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        this.params = params;
        this.listener = listener;
        this.errorListener = errorListener;
        this.url = url;
        // Runs on every construction, so building a request without queueing it still passes the
        // current time to FileUtil.
        FileUtil.getInstance().checkUpload(System.currentTimeMillis());
    }

    protected void notifySuccess(JSONArray response) {
        listener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        notifySuccess(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return HeaderUtil.getInstance().getRequestHeader();
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        VolleyError networkError = volleyError;
        // The replacement is a plain VolleyError with no networkResponse. VolleyErrorConverter
        // therefore reaches its last branch and parses the body text as JSON if it contains "{".
        // The body is decoded with the platform default charset, not the UTF-8 used for success
        // replies.
        if (networkError.networkResponse != null && networkError.networkResponse.data != null) {
            networkError = new VolleyError(new String(networkError.networkResponse.data));
        }
        // Runs for every network error, timeouts included, with the message after any body
        // substitution; the message may be null when there was no body.
        ErrorLogBean bean = FileUtil.getInstance().createObject("rp.error.be", url, String.valueOf(System.currentTimeMillis()), networkError.getMessage());
        FileUtil.getInstance().writeObjectToFile(bean);
        return networkError;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            // An unsupported charset and a body that is not a JSON array are both caught below and
            // returned as a ParseError, which Volley delivers through deliverError.
            String json = new String(response.data, "UTF-8");

            JSONArray jsonArray = new JSONArray(json);
            return Response.success(jsonArray, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
