package com.easemob.redpacketsdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.callback.SettingCallback;
import com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.easemob.redpacketsdk.presenter.impl.SettingPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;

/**
 * Entry of the red-packet SDK: holds the request queue and the RP token that every call of the
 * wallet sends.
 */
public class RedPacket {

    private static RedPacket instance;
    private Context context;
    private RequestQueue requestQueue;

    public static synchronized RedPacket getInstance() {
        if (instance == null) {
            instance = new RedPacket();
        }
        return instance;
    }

    public void initContext(Context context) {
        if (this.context != context.getApplicationContext()) {
            requestQueue = null;
        }
        this.context = context.getApplicationContext();
        RPPreferenceManager.getInstance().init(this.context);
    }

    public void addToRequestQueue(Request<?> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        request.setTag(TextUtils.isEmpty(tag) ? "RedPacket" : tag);
        requestQueue.add(request);
    }

    /**
     * Keeps the user's auth data, then asks the server for an RP token unless the one held is still
     * valid for this user.
     */
    public void initRPToken(final TokenData tokenData, final RPCallback callback) {
        RPPreferenceManager preferences = RPPreferenceManager.getInstance();
        if (tokenData == null) {
            callback.onError("-1", "token data is null");
            return;
        }
        boolean sameUser = TextUtils.equals(preferences.getAppUserId(), tokenData.appUserId);
        preferences.setAuthData(tokenData);
        preferences.setRetry(true);
        if (sameUser && preferences.isTokenValid()) {
            loadSettings();
            callback.onSuccess();
            return;
        }
        new RPTokenPresenter(context, new RPValueCallback<String>() {
            @Override
            public void onSuccess(String token) {
                RPPreferenceManager.getInstance().setRPToken(token);
                loadSettings();
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        }).initRPToken(tokenData);
    }

    /** Refreshes the server's settings (limits, owner name, greetings) that the wallet screens read. */
    private void loadSettings() {
        new SettingPresenter(context, new SettingCallback() {
            @Override
            public void initSetting(String[] payTypes) {
            }
        }).initSetting();
    }

    /**
     * Asks for a new token with the auth data kept by initRPToken.
     */
    public void refreshSignAndRPToken(final RPCallback callback) {
        RPPreferenceManager.getInstance().setTokenExpiresTime(0);
        initRPToken(RPPreferenceManager.getInstance().getAuthData(), callback);
    }
}
