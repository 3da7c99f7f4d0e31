/*
 * Receives the outcome of opening a packet as RedPacketInfo, for a dialog or a detail view, or an
 * error.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

public interface OpenPacketCallback {
    void openPacketDialog(RedPacketInfo info,String error_msg);

    void showPacketDetail(RedPacketInfo info);

    void onError(String error_code, String error_msg);
}
