/*
 * Receives packet details, either one RedPacketInfo or a map of group data with a message and the
 * current account and name, or an error.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.HashMap;

public interface PacketDetailCallback {
    void showSinglePacketDetail(RedPacketInfo info);

    void showGroupPacketDetail(HashMap<String, Object> data,String errorMessage,String nowUserAccount,String nowUserName);

    void showDetailError(String error_code, String error_msg);
}
