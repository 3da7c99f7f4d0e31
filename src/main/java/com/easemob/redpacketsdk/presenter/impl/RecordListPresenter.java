/*
 * Loads pages of received or sent red-packet records, with the record kind given once to
 * RecordQueryImpl at construction. The eventTag passed to loadListData decides how the result map
 * is used. Tag 20 refreshes the list together with its header, and any other tag appends a further
 * page. Values are read from the map by the keys "list", "head" and "page".
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.RecordCallback;
import com.easemob.redpacketsdk.net.impl.RecordQueryImpl;
import com.easemob.redpacketsdk.service.PageListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 请求领取、发送列表，请求到的数据为Map
 */
public class RecordListPresenter implements RPValueCallback<Map<String, Object>> {

    private RecordCallback mCallback;
    private PageListener mRecordModel;
    /**
     * Set by each loadListData call and read when that request's result or error arrives.
     */
    private int mEventTag;

    public RecordListPresenter(Context context, RecordCallback callback, int type) {
        mCallback = callback;
        mRecordModel = new RecordQueryImpl(context, this, type);
    }

    public void loadListData(int eventTag, int page, int pageSize) {
        this.mEventTag = eventTag;
        mRecordModel.queryPage(page, pageSize);
    }

    @Override
    public void onError(String error, String message) {
        // The server's error code is not passed on; the callback gets "20" for a refresh and "30"
        // for any other tag, plus the message.
        mCallback.onLoadError(String.valueOf(mEventTag == 20 ? 20 : 30), message);
    }

    @Override
    public void onSuccess(Map<String, Object> map) {
        if (mEventTag == 20) {
            ArrayList<RedPacketInfo> arrayList = (ArrayList<RedPacketInfo>) map.get("list");
            RedPacketInfo headInfo = (RedPacketInfo) map.get("head");
            PageInfo pageInfo = (PageInfo) map.get("page");
            mCallback.refreshListData(arrayList, headInfo, pageInfo);

        } else {
            ArrayList<RedPacketInfo> arrayList = (ArrayList<RedPacketInfo>) map.get("list");
            PageInfo pageInfo = (PageInfo) map.get("page");
            mCallback.addMoreListData(arrayList, pageInfo);
        }
    }
}
