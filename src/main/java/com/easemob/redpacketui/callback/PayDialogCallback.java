package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * What the pay dialogs tell the screen that opened them.
 */
public interface PayDialogCallback {
    void onChangePayType(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void onPaySuccess(RedPacketInfo redPacketInfo);

    /** Password-free payment was confirmed; screens that never offer it (recharge) ignore it. */
    default void onPayConfirm(RedPacketInfo redPacketInfo) {
    }
}
