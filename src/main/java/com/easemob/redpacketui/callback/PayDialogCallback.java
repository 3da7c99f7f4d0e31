package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * What the pay dialogs tell the screen that opened them.
 */
public interface PayDialogCallback {
    void onChangePayType(RedPacketInfo redPacketInfo, PayInfo payInfo);

    void onPaySuccess(RedPacketInfo redPacketInfo);

    /** A password-free payment was confirmed: it goes on as a paid one. */
    default void onPayConfirm(RedPacketInfo redPacketInfo) {
        onPaySuccess(redPacketInfo);
    }
}
