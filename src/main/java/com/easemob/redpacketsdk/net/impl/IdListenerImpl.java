/*
 * Obtains a packet id. generateId builds a PacketIdHelper, attaches the String callback and posts
 * to the generate-id endpoint.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.PacketIdHelper;
import com.easemob.redpacketsdk.service.IdListener;

import java.util.Map;

public class IdListenerImpl implements IdListener {
    private Context context;
    private RPValueCallback<String> callback;

    public IdListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void generateId() {
        PacketIdHelper helper = new PacketIdHelper(context);
        helper.setCallback(callback);
        // The cast gives the null a Map type so the call matches a Map parameter; no parameter map
        // is passed.
        helper.requestWithParams("https://redpacket-api.example/api/hongbao/generate-id" , (Map) null);
    }
}
