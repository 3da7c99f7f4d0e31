/*
 * Decides which payment screen to show before a red packet is sent. getPayInfo stores the packet
 * and queries the wallet. onSuccess then checks the packet amount against the single-payment
 * remainder, the change balance and each bound card's daily limit. It sets payInfo.payType, using
 * 0 for change, 1 for card, 3 for Alipay and 4 for WeChat, and ends by calling one PayInfoCallback
 * method. When change cannot cover the amount, the recent payment type from RPPreferenceManager
 * decides between the other options.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PayInfo;
import com.easemob.redpacketsdk.bean.PayTypeInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PayInfoCallback;
import com.easemob.redpacketsdk.net.impl.WalletListenerImpl;
import com.easemob.redpacketsdk.service.WalletListener;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.ArrayList;

/**
 * 获取支付信息, 判断应展示的支付方式
 */
public class PayInfoPresenter implements RPValueCallback<PayInfo> {

    private WalletListener payInfoModel;
    private PayInfoCallback mCallback;
    private RedPacketInfo mRedPacketInfo;

    public PayInfoPresenter(Context context, PayInfoCallback payInfoCallback) {
        this.mCallback = payInfoCallback;
        payInfoModel = new WalletListenerImpl(context, this);
    }

    public void getPayInfo(RedPacketInfo redPacketInfo) {
        // The packet is stored before the query because onSuccess reads its amount when the wallet
        // result comes back.
        mRedPacketInfo = redPacketInfo;
        payInfoModel.queryWallet();
    }

    @Override
    public void onError(String error, String message) {
        mCallback.showPayInfoError(error, message);
    }

    @Override
    public void onSuccess(PayInfo payInfo) {
        try {
            // The amount is held as a string; if it fails to parse, or the card list is null, the
            // exception is caught below and reported through showPayInfoError.
            double packetPrice = Double.valueOf(mRedPacketInfo.redPacketAmount);
            double balance = payInfo.balance;
            boolean isBindCard = payInfo.isBindCard;
            boolean isAliPaySupported = payInfo.isAliPaySupported;
            boolean isWxPaySupported = payInfo.isWxPaySupported;
            ArrayList<PayTypeInfo> bankInfoList = payInfo.bankInfoList;
            int bankInfoListSize = bankInfoList.size();

            if (payInfo.singleRemain == 0) { // 单笔为0, 提示
                mCallback.showPayTipDialog(3, payInfo);

            } else if (payInfo.singleRemain < packetPrice) { // 红包金额大于单笔限额
                // Example: singleRemain 200 with an amount of 500 gives tip 2; a singleRemain of
                // exactly 0 was already handled above as tip 3.
                mCallback.showPayTipDialog(2, payInfo);
            } else if (balance == 0 || packetPrice > balance) { // 无零钱或者零钱不足
                payInfo.isChangeAvailable = false;

                if (!isBindCard) {
                    // 没绑卡的情况下, 可能不支持其他的支付
                    int tipType = packetPrice > balance ? 1 : balance == 0 ? 0 : -1;
                    showNoBindCardDialog(payInfo, isAliPaySupported, isWxPaySupported, mRedPacketInfo, tipType);

                } else { // 绑卡的情况
                    // Passing -1 lets bankCardWrapper choose the first card whose daily limit
                    // covers the amount.
                    showBindCardDialog(payInfo, packetPrice, bankInfoList, bankInfoListSize, -1);
                }
            } else {
                payInfo.isChangeAvailable = true;
                payInfo.payType = 0;

                // 是否设置了支付密码
                if (payInfo.hasPwd) {
                    if (isBindCard) { // 绑卡的情况

                        showBindCardDialog(payInfo, packetPrice, bankInfoList, bankInfoListSize, -1);
                    } else {
                        mCallback.showPwdDialog(mRedPacketInfo, payInfo);
                    }

                } else {
                    // remain is checked only when no password is set; for example, remain 100 with
                    // amount 150 shows tip 1 instead of the no-password dialog.
                    if (payInfo.remain < packetPrice) {
                        mCallback.showPayTipDialog(1, payInfo);
                    } else {
                        mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.showPayInfoError("exception error :", "exception error :" + e.getMessage());
        }

    }

    /**
     * 未绑定银行卡, 且零钱不足或者没有零钱
     */
    private void showNoBindCardDialog(PayInfo payInfo, boolean isAliPaySupported, boolean isWxPaySupported, RedPacketInfo redPacketInfo, int tipType) {
        // 无最近支付方式时, 优先支付宝, 其次微信
        if (RPPreferenceManager.getInstance().getRecentPayType() == -1) {
            // With no recent type, Alipay is chosen over WeChat; if neither is supported, the
            // add-card dialog opens and no payment dialog follows.
            if (isAliPaySupported) { // 第三方是否支持支付
                payInfo.payType = 3;
            } else if (isWxPaySupported) {
                payInfo.payType = 4;
            } else {
                mCallback.showAddCardPayDialog(redPacketInfo, payInfo, tipType);
                return;
            }
        } else if (RPPreferenceManager.getInstance().getRecentPayType() == 4) { // 微信支付
            payInfo.payType = 4;
        } else if (RPPreferenceManager.getInstance().getRecentPayType() == 3 || payInfo.isAliPaySupported) {
            payInfo.payType = 3;
        } else {
            mCallback.showAddCardPayDialog(redPacketInfo, payInfo, tipType);
            return;
        }
        mCallback.showNoPwdDialog(redPacketInfo, payInfo);
    }

    /**
     * Used when at least one card is bound. With no recent type and change unavailable, the order
     * is Alipay, then WeChat, then card; with a recent type, 4 or 3 is used directly and any other
     * value falls to card. Available change always gives 0. The third-party branches return early;
     * every other path goes on to bankCardWrapper.
     */
    private void showBindCardDialog(PayInfo payInfo, double packetPrice, ArrayList<PayTypeInfo> bankInfoList, int bankInfoListSize, int defaultSelect) {
        if (RPPreferenceManager.getInstance().getRecentPayType() == -1) { // 没有最近支付方式

            // 零钱不可用
            if (!payInfo.isChangeAvailable) {
                if (payInfo.isAliPaySupported) {
                    payInfo.payType = 3;
                    mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                    return;
                } else if (payInfo.isWxPaySupported) {
                    payInfo.payType = 4;
                    mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                    return;
                } else {
                    payInfo.payType = 1;
                }
            } else {
                payInfo.payType = 0;
            }
        } else { // 有最近支付方式

            if (!payInfo.isChangeAvailable) {
                if (RPPreferenceManager.getInstance().getRecentPayType() == 4) {
                    payInfo.payType = 4;
                    mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                    return;
                } else if (RPPreferenceManager.getInstance().getRecentPayType() == 3) {
                    payInfo.payType = 3;
                    mCallback.showNoPwdDialog(mRedPacketInfo, payInfo);
                    return;
                } else {
                    payInfo.payType = 1;
                }
            } else {
                payInfo.payType = 0;
            }

        }
        bankCardWrapper(payInfo, packetPrice, bankInfoList, bankInfoListSize, defaultSelect);
    }


    /**
     * Marks each card usable only when its singleDayLimit covers the amount, and takes the first
     * usable index as the default. Example: limits 100 and 500 with an amount of 200 mark card 0
     * unusable and select card 1. The same card objects are changed in place and gathered into a
     * new list on payInfo.
     */
    private void bankCardWrapper(PayInfo payInfo, double packetPrice, ArrayList<PayTypeInfo> bankInfoList, int bankInfoListSize, int defaultSelect) {
        ArrayList<PayTypeInfo> bankInfo = new ArrayList<PayTypeInfo>();
        for (int i = 0; i < bankInfoListSize; i++) {
            PayTypeInfo bankInfo1 = bankInfoList.get(i);
            if (bankInfo1.singleDayLimit < packetPrice) { // 单日额度小于红包金额
                bankInfo1.jdAvailable = false;
            } else {
                bankInfo1.jdAvailable = true;
                if (defaultSelect == -1) {
                    defaultSelect = i;
                }
            }
            bankInfo.add(bankInfo1);
        }
        payInfo.bankInfoList = bankInfo;

        // Unless change can pay, an empty card list also ends here with tip 0.
        if (defaultSelect == -1 && payInfo.isChangeAvailable) {
            // With no usable card but enough change, the password dialog opens with payType left
            // at 0 and no card fields filled.
            mCallback.showPwdDialog(mRedPacketInfo, payInfo);
        } else if (defaultSelect == -1) { // 没有可用的银行卡
            mCallback.showPayTipDialog(0, payInfo);
        } else if (defaultSelect >= 0 && defaultSelect < bankInfoListSize) {
            // 将默认选中卡的信息赋给支付信息
            payInfo.phoneNo = bankInfoList.get(defaultSelect).phoneNo;
            payInfo.bankName = bankInfoList.get(defaultSelect).bankName;
            payInfo.cardSuffix = bankInfoList.get(defaultSelect).cardSuffix;
            payInfo.bankCardId = bankInfoList.get(defaultSelect).bankCardId;
            mCallback.showPwdDialog(mRedPacketInfo, payInfo);
        }
    }

}
