package com.easemob.redpacketsdk.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.easemob.redpacketsdk.utils.HeaderUtil;

import java.util.Map;

/**
 * Volley JsonObjectRequest that posts a raw string body, parses a JSON object reply and adds the
 * SDK's shared headers from HeaderUtil. ObjectRequestHelper.createStringBodyRequest builds it and
 * passes itself as helper, listener and error listener. Unlike ObjectRequest, it keeps Volley's
 * default retry policy and writes no error record.
 */
class HeaderJsonObjectRequest extends JsonObjectRequest {

    final ObjectRequestHelper objectHelper;

    HeaderJsonObjectRequest(ObjectRequestHelper helper, int method, String url, String jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        objectHelper = helper;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return HeaderUtil.getInstance().getRequestHeader();
    }
}
