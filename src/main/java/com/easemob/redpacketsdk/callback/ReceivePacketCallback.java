/*
 * Receives a packet-receiving result: a message, one of two run-out signals, or an error.
 */
package com.easemob.redpacketsdk.callback;

public interface ReceivePacketCallback {
    void showReceivePacket(String message);

    void showRandomPacketOut();

    void showAveragePacketOut();

    void onReceivePacketError(String error_code, String error_msg);
}
