/*
 * Exchanges TokenData for a token. authToken picks one of two endpoints from tokenData.authMethod,
 * builds a request body with the factory's getAuthBody, and sends it through a new TokenHelper
 * that reports to the String callback.
 */
package com.easemob.redpacketsdk.net.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.helper.TokenHelper;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.service.TokenAuthListener;
import com.easemob.redpacketsdk.utils.RedPacketRequestFactory;

public class TokenAuthListenerImpl implements TokenAuthListener {
    private Context context;
    private RPValueCallback<String> callback;


    public TokenAuthListenerImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void authToken(TokenData tokenData) {
        TokenHelper helper = new TokenHelper(context);
        helper.setCallback(callback);
        // The token endpoint depends on the auth method; unknown methods leave the url null
        String url = null;
        // equals is called on authMethod, so a null authMethod throws NullPointerException before
        // any request is made. The match is exact and case-sensitive; for example, a lower-case
        // method name matches neither branch.
        if (tokenData.authMethod.equals("AUTH_METHOD_EASEMOB")){
            url = "https://redpacket-api.example/token/primary";
        } else if (tokenData.authMethod.equals("AUTH_METHOD_YTX")){
            url = "https://redpacket-api.example/token/secondary";
        }
        helper.requestWithBody(url , RedPacketRequestFactory.getInstance().getAuthBody(tokenData));
    }
}
