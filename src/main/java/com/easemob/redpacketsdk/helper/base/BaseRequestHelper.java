package com.easemob.redpacketsdk.helper.base;

import android.content.Context;

import com.easemob.redpacketsdk.request.ObjectRequestHelper;

import org.json.JSONObject;

/**
 * Base of the helper.* parsers: the same requests as ObjectRequestHelper, under the hook names
 * these parsers use.
 */
public abstract class BaseRequestHelper<T> extends ObjectRequestHelper<T> {

    public BaseRequestHelper(Context context) {
        super(context);
    }

    protected abstract void parseResponse(JSONObject json);

    @Override
    protected void onObjectResult(JSONObject result) {
        parseResponse(result);
    }

    protected void onSuccess(T result) {
        notifySuccess(result);
    }

    protected void onError(String code, String message) {
        handleError(code, message);
    }
}
