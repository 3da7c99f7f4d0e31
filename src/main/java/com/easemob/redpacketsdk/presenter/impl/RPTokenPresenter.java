/*
 * Chooses the token request by auth method and hands the caller's callback straight to the chosen
 * listener. The token or error goes back to the caller without passing through this class.
 */
package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.net.impl.TokenAuthListenerImpl;
import com.easemob.redpacketsdk.net.impl.TokenSignListenerImpl;

/**
 * Asks for an RP token: by sign for AUTH_METHOD_SIGN, by the IM token otherwise.
 */
public class RPTokenPresenter {
    private Context mContext;
    private RPValueCallback<String> mCallback;

    public RPTokenPresenter(Context context, RPValueCallback<String> callback) {
        mContext = context;
        mCallback = callback;
    }

    public void initRPToken(TokenData tokenData) {
        // Comparing from the literal keeps a null authMethod from throwing: null or any other
        // value takes the IM token path. A new listener is built for every call.
        if ("AUTH_METHOD_SIGN".equals(tokenData.authMethod)) {
            new TokenSignListenerImpl(mContext, mCallback).signToken(tokenData);
        } else {
            new TokenAuthListenerImpl(mContext, mCallback).authToken(tokenData);
        }
    }
}
