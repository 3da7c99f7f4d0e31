/*
 * Contract for signing TokenData, implemented by TokenSignListenerImpl above.
 */
package com.easemob.redpacketsdk.service;

import com.easemob.redpacketsdk.bean.TokenData;

public interface TokenSignListener {
    void signToken(TokenData tokenData);
}
