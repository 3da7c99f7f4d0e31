/*
 * Wraps a PageLogImpl built with the caller's callback. Each sendStatistics call triggers one
 * sync, and its result goes straight to that callback.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.net.impl.PageLogImpl;

/**
 * Reports that the send-packet page was viewed.
 */
public class StatisticsPresenter {
    private PageLogImpl mPageLog;

    public StatisticsPresenter(Context context, RPValueCallback<String> callback) {
        mPageLog = new PageLogImpl(context, callback);
    }

    public void sendStatistics() {
        mPageLog.sync();
    }
}
