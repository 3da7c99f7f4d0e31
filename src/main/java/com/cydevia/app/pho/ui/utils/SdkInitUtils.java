/*
 * Sets up the push, analytics and chat SDKs in stages. preInit starts push with data collection
 * switched off and only pre-registers analytics. init and afterAgreeInit switch collection on,
 * start push, store its registration ID, and finish analytics and chat setup. afterAgreeInit skips
 * the analytics pre-registration, so it builds on an earlier preInit call.
 */
package com.cydevia.app.pho.ui.utils;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.umeng.commonsdk.UMConfigure;
import com.cydevia.app.pho.ui.eoemob.EoemobHelper;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

public class SdkInitUtils {

    private static String CHANNEL_NAME = "common";

    public static void preInit(Context context) {
        JCollectionAuth.setAuth(context, false);
        JPushInterface.init(context);
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", CHANNEL_NAME);
    }

    public static void init(Context context) {
        jPushInit(context);
        uMengInit(context);
        chatInit(context);
    }

    public static void afterAgreeInit(Context context) {
        jPushInit(context);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
        chatInit(context);
    }

    private static void jPushInit(Context context) {
        JCollectionAuth.setAuth(context, true);
        JPushInterface.init(context);
        // Each time push starts, its registration ID is saved as the phone ID.
        SharedPrefrenceTools.savePhoneId(context, JPushInterface.getRegistrationID(context));
    }

    private static void uMengInit(Context context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", CHANNEL_NAME);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private static void chatInit(Context context) {
        // The chat options log in automatically, ask for read and delivery receipts, leave contact
        // and group invitations for the user to accept, keep messages after leaving a group, and
        // let a chatroom owner leave.
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        options.setAcceptInvitationAlways(false);
        options.setAutoAcceptGroupInvitation(false);
        options.setDeleteMessagesAsExitGroup(false);
        options.allowChatroomOwnerLeave(true);

        EaseUI.getInstance().init(context, options);
        EoemobHelper.getInstance().init(context);
    }
}
