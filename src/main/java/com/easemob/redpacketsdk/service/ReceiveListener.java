/*
 * Contract for receiving a red packet described by a RedPacketInfo.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

public interface ReceiveListener {
    void receiveRedPacket(RedPacketInfo info);
}
