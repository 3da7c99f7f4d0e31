/*
 * Receives which payment dialog to show for a packet and its PayInfo: no password, password,
 * add-card with a pay type, or a tip by type, or an error.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

public interface PayInfoCallback {

    void showNoPwdDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void showAddCardPayDialog(RedPacketInfo redPacketInfo, PayInfo payInfo,int payType);

    void showPwdDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void showPayTipDialog(int tipType, PayInfo payInfo);

    void showPayInfoError(String error_code, String error_msg);
}
