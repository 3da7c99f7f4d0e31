/*
 * Receives records page by page: a refresh with a list, a totals record and PageInfo, or an
 * appended page with its PageInfo, or a status and error message.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.ArrayList;

public interface RecordCallback {
    void refreshListData(ArrayList<RedPacketInfo> recordLists, RedPacketInfo totalRedPacketInfo, PageInfo pageInfo);

    void addMoreListData(ArrayList<RedPacketInfo> recordLists, PageInfo pageInfo);

    void onLoadError(String status, String error_msg);
}
