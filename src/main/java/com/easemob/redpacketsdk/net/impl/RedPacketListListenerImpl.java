/*
 * Pages through red-packet records. queryRedPackets asks the request factory for a URL built from
 * uid, page and pageSize, fetches it with a new PacketDetailHelper, and delivers a
 * String-to-Object map to the callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.PacketDetailHelper;
import com.easemob.redpacketsdk.service.RedPacketListListener;
import com.easemob.redpacketsdk.utils.RedPacketRequestFactory;

import java.util.HashMap;

public class RedPacketListListenerImpl implements RedPacketListListener {
    private Context context;
    private RPValueCallback<HashMap<String , Object>> callback;


    public RedPacketListListenerImpl(Context context, RPValueCallback<HashMap<String, Object>> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void queryRedPackets(String uid, int page, int pageSize) {
        PacketDetailHelper helper = new PacketDetailHelper(context);
        helper.setCallback(callback);
        // Page and size reach the factory unchecked, so zero or negative values arrive as given.
        helper.requestUrl(RedPacketRequestFactory.getInstance().getRedPackets(uid,page,pageSize));
    }
}
