/*
 * Fetches the user's real-name verification data through RealNameInfoImpl and forwards it to
 * IDCardInfoCallback. One BankInfo result is split into two calls, the first with the real name
 * and the second with the ID card number. Errors pass through with their code and message.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.IDCardInfoCallback;
import com.easemob.redpacketsdk.net.impl.RealNameInfoImpl;
import com.easemob.redpacketsdk.service.RefreshListener;

/**
 * 获取用户认证信息
 */
public class ReviewInfoPresenter implements RPValueCallback<BankInfo> {

    private IDCardInfoCallback mCallback;
    private RefreshListener mReviewInfoModel;

    public ReviewInfoPresenter(Context context, IDCardInfoCallback callback) {
        this.mCallback = callback;
        mReviewInfoModel = new RealNameInfoImpl(context, this);
    }

    /**
     * 获取用户身份认证资料
     */
    public void getIDCardInfo() {
        mReviewInfoModel.refresh();
    }

    /**
     * 获取用户身份信息失败
     */
    @Override
    public void onError(String error, String message) {
        mCallback.onrError(error, message);
    }

    /**
     * 获取用户身份信息成功
     */
    @Override
    public void onSuccess(BankInfo bankCardInfo) {
        // The name and the ID number both come from this one result object.
        mCallback.showRealName(bankCardInfo.realName);
        mCallback.showIDCardNo(bankCardInfo.IDNo);
    }
}
