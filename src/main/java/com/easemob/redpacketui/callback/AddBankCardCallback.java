package com.easemob.redpacketui.callback;

import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Told when a card was added in the add-card dialog.
 */
public interface AddBankCardCallback {
    void onBankCardAdded(RedPacketInfo redPacketInfo, PayInfo payInfo);
}
