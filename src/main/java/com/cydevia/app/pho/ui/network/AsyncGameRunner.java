/*
 * Each call flattens the param map to strings and builds one StringRequest. That request goes on a
 * single shared queue that has no cache. The reply goes to the listener through Volley's delivery,
 * so both callbacks run on the thread Volley delivers to, not the network thread. Every request
 * shares the same timeout and retry settings.
 */
package com.cydevia.app.pho.ui.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.cydevia.app.pho.ui.constant.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the requests of BaseAty.getData and BaseFragment.getData through Volley and hands the
 * reply body to the listener: onCompelete(what, body) on success, onException(message) on failure.
 * POST sends the params as a form; GET appends them to the URL.
 */
public class AsyncGameRunner {

    /** Started when the class loads, so callers may also add their own requests (FindPasswordNew). */
    public static RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));

    static {
        // Runs once, when the class loads, so the queue is already running before the first
        // request method call.
        queue.start();
    }

    public static void request(String url, final int what, String requestMethod, Context context,
                               final RequestListenr listener, Map<String, ?> data) {
        final Map<String, String> params = new HashMap<>();
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                // String.valueOf turns a null value into the text "null" instead of dropping the
                // key.
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Any method string other than GET, including null, sends a POST.
        int method = Request.Method.POST;
        if ("GET".equalsIgnoreCase(requestMethod)) {
            method = Request.Method.GET;
            if (!params.isEmpty()) {
                Uri.Builder builder = new Uri.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                String query = builder.build().getEncodedQuery();
                // Joins the query onto the URL. A URL ending in ? or & takes it directly; one that
                // already holds ? gets &, and any other gets ?. For example, "a.do" with id=1
                // becomes "a.do?id=1", and "a.do?x=2" becomes "a.do?x=2&id=1".
                url += url.endsWith("?") || url.endsWith("&") ? query : (url.contains("?") ? "&" : "?") + query;
            }
        }
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onCompelete(what, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener gets only the VolleyError's toString text, not the status code or
                // body.
                listener.onException(error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams only for body-carrying methods such as POST, so for GET
                // the params travel only in the URL built above.
                return params;
            }
        };
        // Timeout of Constant.REQUESTTIME ms, 0 retries and a backoff of 1, so each request is
        // tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.REQUESTTIME, 0, 1f));
        queue.add(request);
    }
}
