/*
 * Contract for querying the details of one red packet by id.
 */
package com.easemob.redpacketsdk.service;

public interface DetailListener {
    void queryDetail(String redPacketId);
}
