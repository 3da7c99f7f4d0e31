/*
 * Submits identity verification with the trade numbers of the earlier front and back photo
 * uploads, through IdPhotoUploadImpl. The server's answer or error goes unchanged to
 * ReviewCallback.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.ReviewCallback;
import com.easemob.redpacketsdk.net.impl.IdPhotoUploadImpl;
import com.easemob.redpacketsdk.service.CaptchaListener;

/**
 * 身份认证
 */
public class ReviewPresenter implements RPValueCallback<String> {

    private ReviewCallback mCallback;
    private CaptchaListener mReviewModel;

    public ReviewPresenter(Context context, ReviewCallback callback) {
        this.mCallback = callback;
        mReviewModel = new IdPhotoUploadImpl(context, this);
    }

    public void review(String frontPhotoTradeNo, String backPhotoTradeNo) {
        // The front photo number goes first and the back second, and verifyCaptcha receives them
        // in that order.
        mReviewModel.verifyCaptcha(frontPhotoTradeNo, backPhotoTradeNo);
    }

    /**
     * 身份审核错误
     *
     * @param error   错误码
     * @param message 错误信息
     */
    @Override
    public void onError(String error, String message) {
        mCallback.onReviewError(error, message);
    }

    /**
     * 身份审核成功
     */
    @Override
    public void onSuccess(String s) {
        mCallback.onReviewSuccess(s);
    }
}
