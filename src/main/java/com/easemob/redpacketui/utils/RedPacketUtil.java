/*
 * Opens the wallet change screen for the logged-in user. The user id and the stored login token
 * are packed into a TokenData. The user's name and avatar come from the saved login record and go
 * into a RedPacketInfo. Both objects go to RPChangeActivity as intent extras.
 */
package com.easemob.redpacketui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.utils.AppInfoHelper;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;

/**
 * The app's way into the wallet: the logged-in user's id and access token become the IM auth data
 * the wallet server checks, and the change screen opens with the user's name and avatar.
 */
public class RedPacketUtil {

    public static void startChangeActivity(Context context) {
        // The SDK is given the context first, before the app info helper reads the org and app
        // names from it.
        RedPacket.getInstance().initContext(context);
        // The one numeric user id, as a string, serves as both the IM user id and the app user id.
        String userId = String.valueOf(UtilsKt.currentUserId(context));
        TokenData tokenData = new TokenData();
        tokenData.authMethod = "AUTH_METHOD_EASEMOB";
        tokenData.orgName = AppInfoHelper.getInstance().getOrgName(context);
        tokenData.appName = AppInfoHelper.getInstance().getAppName(context);
        tokenData.imUserId = userId;
        tokenData.appUserId = userId;
        // The IM token is the app's own stored login token.
        tokenData.imToken = SharedPrefrenceTools.getToken(context);
        RedPacketInfo packetInfo = new RedPacketInfo();
        // The user is parsed from the login data JSON kept in shared preferences.
        UserBean user = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context));
        packetInfo.fromNickName = user.getName();
        // An empty head path gives an empty avatar URL rather than the bare base URL. Otherwise
        // the relative path is appended to the base URL.
        packetInfo.fromAvatarUrl = TextUtils.isEmpty(user.getHead()) ? "" : Constant.URL_BASE + user.getHead();
        Intent intent = new Intent(context, RPChangeActivity.class);
        intent.putExtra("red_packet_info", packetInfo);
        intent.putExtra("token_data", tokenData);
        context.startActivity(intent);
    }
}
