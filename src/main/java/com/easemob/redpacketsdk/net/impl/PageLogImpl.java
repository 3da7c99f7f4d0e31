/*
 * Implements SyncListener: each sync builds a JSON event object and sends it as a JSON body
 * through a new PageLogHelper. That helper's response handling fires no callback, so the callback
 * passed in receives nothing from it.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.PageLogHelper;
import com.easemob.redpacketsdk.service.SyncListener;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a page view event of the send red packet page.
 */
public class PageLogImpl implements SyncListener {

    private Context context;
    private RPValueCallback<String> callback;

    public PageLogImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void sync() {
        PageLogHelper helper = new PageLogHelper(context);
        helper.setCallback(callback);
        JSONObject object = new JSONObject();
        try {
            object.put("name", "page.view");
            object.put("url", "page.send_red_packet");
            // The timestamp is sent as a string of currentTimeMillis digits, not as a JSON number.
            object.put("timestamp", System.currentTimeMillis() + "");
            object.put("device-id", RPPreferenceManager.getInstance().getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        helper.requestWithJson("https://rp.service.example/log", object);
    }
}
