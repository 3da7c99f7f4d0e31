/*
 * Requests a signed token. signToken builds a body from the TokenData with the factory's
 * getSignBody and posts it through a new AuthTokenHelper to the sign endpoint, returning the
 * result through the String callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.AuthTokenHelper;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.service.TokenSignListener;
import com.easemob.redpacketsdk.utils.RedPacketRequestFactory;

public class TokenSignListenerImpl implements TokenSignListener {
    private Context context;
    private RPValueCallback<String> callback;

    public TokenSignListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void signToken(TokenData tokenData) {
        AuthTokenHelper helper = new AuthTokenHelper(context);
        helper.setCallback(callback);
        // Unlike authToken, this method uses one fixed endpoint whatever the auth method is.
        helper.requestWithBody("https://redpacket-api.example/token/sign" , RedPacketRequestFactory.getInstance().getSignBody(tokenData));
    }
}
