/*
 * Contract for querying a red packet's details from a RedPacketInfo.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

public interface RedPacketDetailListener {
    void queryRedPacketDetail(RedPacketInfo info);
}
