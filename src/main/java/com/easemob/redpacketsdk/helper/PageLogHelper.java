/*
 * Accepts the log request's response and ignores it, so no success or error callback is fired from
 * here.
 */
package com.easemob.redpacketsdk.helper;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;

import org.json.JSONObject;

public class PageLogHelper extends ObjectRequestHelper<String> {

    public PageLogHelper(Context context) {
        super(context);
    }

    @Override
    protected void onObjectResult(JSONObject response) {

    }
}
