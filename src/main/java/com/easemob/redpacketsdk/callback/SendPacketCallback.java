/*
 * Receives a send result: a message for the chat, an int status error, or titled dialogs for SMS
 * and pay-password problems.
 */
package com.easemob.redpacketsdk.callback;

public interface SendPacketCallback {
    void sendPacketToChat(String message);

    void sendPacketError(int status, String error_msg);

    void showDeviceSmsDialog(String title, String message);

    void showPayPwdErrorDialog(String title, String message);
}
