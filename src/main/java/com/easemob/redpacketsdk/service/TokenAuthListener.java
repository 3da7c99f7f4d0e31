/*
 * Contract for authenticating with TokenData; TokenAuthListenerImpl picks the endpoint.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.TokenData;

public interface TokenAuthListener {
    void authToken(TokenData tokenData);
}
