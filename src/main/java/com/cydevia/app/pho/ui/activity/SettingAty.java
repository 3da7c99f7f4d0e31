/*
 * Settings screen whose only actions are back and log out. logout first sends the current token to
 * the server. It then resets the stored sign date, token and login flag, and logs out of the
 * Hyphenate IM client. Finally it posts a LoginOutEvent on the default EventBus and closes. None
 * of these steps waits on another's result.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.events.LoginOutEvent;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置: opened from the "me" tab's settings icon when logged in. Logs out: it unbinds the phone id
 * (URL_EMPTY), restores the guest token, leaves the IM server and tells PersonalFragment through
 * LoginOutEvent.
 */
public class SettingAty extends BaseAty implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.imgReturn).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.setting_logout:
                logout();
                break;
        }
    }

    private void logout() {
        Map<String, Object> params = new HashMap<>();
        // The token is read into the map here, before saveLoginToken below overwrites the stored
        // one.
        params.put("accessToken", SharedPrefrenceTools.getToken(this));
        // Nothing acts on the reply to tag 2001, since handleMsg is empty. Local state is cleared
        // whether the request succeeds or not.
        getData("POST", 2001, Constant.URL_EMPTY, params);
        SharedPrefrenceTools.clearStringSP(this, "signDate");
        SharedPrefrenceTools.saveLoginToken(this, "101010101010");
        SharedPrefrenceTools.saveBolLogin(this, false);
        // false means the device token is not unbound. All three callbacks are empty, so the
        // outcome is ignored and finish runs without waiting for it.
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
        LoginOutEvent event = new LoginOutEvent();
        event.isLoginOut = true;
        // The event is posted after the preferences are reset, so any subscriber that reads them
        // at once sees the logged-out values.
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
