/*
 * Implements PageListener: each queryPage call builds a page URL from RedPacketRequestFactory and
 * fetches it with a new helper bound to the shared callback. The mode fixed at construction picks
 * both the helper and the URL builder.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.SendRecordHelper;
import com.easemob.redpacketsdk.helper.ReceivedRecordHelper;
import com.easemob.redpacketsdk.service.PageListener;
import com.easemob.redpacketsdk.utils.RedPacketRequestFactory;

import java.util.Map;

/**
 * Pages through records; mode 1 uses the record list request, any other mode the packet record request.
 */
public class RecordQueryImpl implements PageListener {

    private RPValueCallback<Map<String, Object>> callback;
    private Context context;
    private int mode;

    public RecordQueryImpl(Context context, RPValueCallback<Map<String, Object>> callback, int mode) {
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void queryPage(int pageIndex, int pageSize) {
        // Mode is compared only with 1, so 0, 2 or any other value takes the else branch.
        if (mode == 1) {
            ReceivedRecordHelper helper = new ReceivedRecordHelper(context);
            helper.setCallback(callback);
            // pageIndex and pageSize pass through unchanged; any range checking is left to the
            // factory.
            helper.requestUrl(RedPacketRequestFactory.getInstance().getRecordListUrl(pageIndex, pageSize));
        } else {
            SendRecordHelper helper = new SendRecordHelper(context);
            helper.setCallback(callback);
            helper.requestUrl(RedPacketRequestFactory.getInstance().getPacketRecordUrl(pageIndex, pageSize));
        }
    }
}
