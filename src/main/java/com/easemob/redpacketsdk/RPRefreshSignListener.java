/*
 * Hook that is asked to refresh signing data and replies through a TokenData value callback.
 */
package com.easemob.redpacketsdk;

import com.easemob.redpacketsdk.bean.TokenData;

public interface RPRefreshSignListener {
    void onRefreshSign(RPValueCallback<TokenData> callback);
}
