/*
 * Contract for paged red-packet queries by user id, page and size.
 */
package com.easemob.redpacketsdk.service;

public interface RedPacketListListener {
    void queryRedPackets(String uid , int page , int pageSize);
}
