/*
 * Sends a red packet in two steps. It first gets a packet id from IdListenerImpl, then submits the
 * packet through SendPacketImpl and, on success, hands the returned message to the chat. The id is
 * cached so a retry after a failure reuses it. Server error codes are mapped to local codes, and
 * some of them first trigger an SMS request or a packet-detail query before SendPacketCallback is
 * told.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.callback.SendPacketCallback;
import com.easemob.redpacketsdk.net.impl.IdListenerImpl;
import com.easemob.redpacketsdk.net.impl.SendPacketImpl;
import com.easemob.redpacketsdk.service.RedPacketDetailListener;

import java.util.HashMap;

/**
 * 发送红包
 */
public class SendPacketPresenter implements RPValueCallback<String> {
    /**
     * Id of the packet being sent; it is kept after a failure, so the next sendRedPacket call
     * resends under the same id instead of generating another.
     */
    String mRedPacketId;
    SendPacketCallback mCallback;
    RedPacketInfo mRedPacketInfo;
    RedPacketDetailListener mSendMoneyModel;
    private Context mContext;

    public SendPacketPresenter(Context context, SendPacketCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        mSendMoneyModel = new SendPacketImpl(this.mContext, this);
    }

    /**
     * 先获取红包ID, 再发送红包
     */
    private void generateRedPacketID(final RedPacketInfo redPacketInfo) {

        // A new id request is made on each call; an id failure enters errorHandling as code 9,
        // where the tradeNo check may turn it into 11.
        new IdListenerImpl(mContext, new RPValueCallback<String>() {
            @Override
            public void onError(String error, String message) {
                errorHandling(9, message);
            }

            @Override
            public void onSuccess(String redPacketId) {
                redPacketInfo.redPacketId = redPacketId;
                mRedPacketId = redPacketId;
                mSendMoneyModel.queryRedPacketDetail(redPacketInfo);
            }
        }).generateId();
    }

    /**
     * 根据错误码回调发送失败; 为10时先查询红包详情再决定提示内容
     */
    final void errorHandling(int code, String message) {
        // For code 10 the outcome is not known yet, so the packet's detail is queried first, and
        // that result chooses between codes 7, 9 and 11.
        if (code == 10) {
            PacketDetailPresenter presenter = new PacketDetailPresenter(mContext, new PacketDetailCallback() {

                @Override
                public void showDetailError(String error, String message) {
                    String sendMessage;
                    int code;

                    // On detail error 3011, an empty tradeNo gives 11 with the retry message;
                    // otherwise it gives 9 with myAmount formatted into the money message.
                    if (!TextUtils.isEmpty(error) && error.equals("3011")) {

                        if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
                            code = 11;
                            sendMessage = error_network_send_red_packet_fail;
                        } else {
                            code = 9;
                            sendMessage = String.format(error_network_hint_money, mRedPacketInfo.myAmount);
                        }
                    } else {
                        code = 7;
                        sendMessage = message;
                    }
                    mCallback.sendPacketError(code, sendMessage);
                }

                @Override
                public void showGroupPacketDetail(HashMap<String, Object> listHashMap, String myMoney, String myMoneyType, String receiveCountString) {
                    int code;
                    // When the detail is found, whether group or single, the message says the
                    // amount returns in 24 hours; tradeNo still chooses between 11 and 9.
                    if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
                        code = 11;
                    } else {
                        code = 9;
                    }
                    mCallback.sendPacketError(code, error_network_red_packet_return);
                }

                @Override
                public void showSinglePacketDetail(RedPacketInfo redPacketInfo) {
                    int code;
                    if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
                        code = 11;
                    } else {
                        code = 9;
                    }
                    mCallback.sendPacketError(code, error_network_red_packet_return);
                }
            });
            // The sent-side detail is queried, page 0 with 12 entries; the return leaves reporting
            // to the detail callbacks above.
            mRedPacketInfo.moneyMsgDirect = "SEND";
            presenter.getMoneyDetail(mRedPacketInfo, 0, 12);
            return;
        } else if (code == 9) {

            String sendMessage;
            // Example: with tradeNo set and an amount of 10.00, %1$s is filled so the message says
            // 10.00 yuan went into change, with code 9; without tradeNo the code is 11 with the
            // retry message.
            if (TextUtils.isEmpty(mRedPacketInfo.tradeNo)) {
                code = 11;
                sendMessage = error_network_send_red_packet_fail;
            } else {
                code = 9;
                sendMessage = String.format(error_network_hint_money, mRedPacketInfo.redPacketAmount);
            }
            mCallback.sendPacketError(code, sendMessage);
        } else {
            mCallback.sendPacketError(code, message);
        }
    }

    @Override
    public void onError(String code, String message) {
        // An empty or null code produces no callback.
        if (!TextUtils.isEmpty(code)) {
            // Code 101 starts an SMS request; its billRef and phoneNo go to the device SMS dialog,
            // and an SMS failure is reported as 7.
            if (code.equals("101")) {
                new SendSmsPresenter(mContext, new RPValueCallback<HashMap<String,String>>(){
                    @Override
                    public void onError(String error, String message) {
                        mCallback.sendPacketError(7, message);
                    }

                    @Override
                    public void onSuccess(HashMap<String,String> map) {
                        String billRef = map.get("billRef");
                        String phoneNo = map.get("phoneNo");
                        mCallback.showDeviceSmsDialog(billRef, phoneNo);
                    }
                }).sendSms();

            } else if (code.equals("3003")) {
                mCallback.showPayPwdErrorDialog(code, message);
            } else {
                int errorCode;
                if (code.equals("1021")) {
                    errorCode = 8;
                } else if (code.equals("-100")) {
                    errorCode = 10;
                } else {
                    errorCode = 9;
                }
                errorHandling(errorCode, message);
            }
        }
    }

    @Override
    public void onSuccess(String redPacketMessage) {
        // An empty message leaves the cached id in place, so a later sendRedPacket reuses it.
        if (!TextUtils.isEmpty(redPacketMessage)) {
            mCallback.sendPacketToChat(redPacketMessage);
            mRedPacketId = null;
        }
    }

    public void sendRedPacket(RedPacketInfo redPacketInfo) {
        this.mRedPacketInfo = redPacketInfo;
        if (TextUtils.isEmpty(mRedPacketId)) {
            generateRedPacketID(redPacketInfo);
        } else {
            redPacketInfo.redPacketId = mRedPacketId;
            mSendMoneyModel.queryRedPacketDetail(redPacketInfo);
        }
    }

    String error_network_red_packet_return = "网络异常，红包发送失败。红包金额将在24小时后退回到零钱，请注意查收。";
    String error_network_send_red_packet_fail = "网络异常，红包发送失败，请稍后重试。";
    String error_network_hint_money = "网络异常，红包发送失败。支付的%1$s元已存入零钱，可下次发送时使用。";

}
