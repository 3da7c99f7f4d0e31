/*
 * Receives the outcome of a card lookup for a charge: a charge dialog with the chosen card, an
 * error tip by type, an add-card dialog, or an error.
 */
package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

public interface ChargeCardCallback {
    void showChargeDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void showErrorTipDialog(int showErrorType, PayInfo payInfo);

    void showAddCardDialog(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void onChargeCardError(String error_code, String error_msg);
}
