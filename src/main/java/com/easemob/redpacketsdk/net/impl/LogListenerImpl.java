/*
 * Uploads log text. uploadLog hands the content string to a new UploadLogHelper as a raw request
 * body rather than as form parameters, and the result reaches the String callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.UploadLogHelper;
import com.easemob.redpacketsdk.service.LogListener;

public class LogListenerImpl implements LogListener {
    private Context context;
    private RPValueCallback<String> callback;

    public LogListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void uploadLog(String content) {
        UploadLogHelper helper = new UploadLogHelper(context);
        helper.setCallback(callback);
        // The content goes through unchanged, so any formatting is the caller's job.
        helper.requestWithBody("https://redpacket-api.example/log", content);
    }
}
