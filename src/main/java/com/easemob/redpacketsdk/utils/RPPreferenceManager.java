/*
 * Stores the SDK's state in one private SharedPreferences file: the user's auth data, the RP token
 * with its expiry, and values sent by the server. init must be called first. Until then every
 * getter returns its fallback ("" for strings, 0 or -1 for numbers, false for flags) and every
 * setter does nothing. Writes use apply, so later reads see them at once while the disk write
 * happens in the background.
 */
package com.easemob.redpacketsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.easemob.redpacketsdk.bean.TokenData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's stored state: the user's auth data, the RP token and its expiry, and the settings the
 * server sends (limits, images, greetings, owner name).
 */
public class RPPreferenceManager {

    private static RPPreferenceManager instance;
    private Context context;
    private SharedPreferences preferences;

    public static synchronized RPPreferenceManager getInstance() {
        if (instance == null) {
            instance = new RPPreferenceManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so this process-wide singleton never holds on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("rp_preferences", Context.MODE_PRIVATE);
    }

    Context getContext() {
        return context;
    }

    private String get(String key) {
        // A missing key and an uninitialised manager both read as "". isTokenValid and
        // getGreetings depend on that empty fallback.
        return preferences == null ? "" : preferences.getString(key, "");
    }

    /**
     * Per SharedPreferences, a null value removes the key, so a null field of TokenData later
     * reads back as "".
     */
    private void put(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    private long getLong(String key, long fallback) {
        return preferences == null ? fallback : preferences.getLong(key, fallback);
    }

    private void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * Stores every field except autoRegister, so a TokenData rebuilt by getAuthData has
     * autoRegister null and every other field "" when unset.
     */
    public void setAuthData(TokenData tokenData) {
        put("auth_method", tokenData.authMethod);
        put("app_id", tokenData.appId);
        put("app_user_id", tokenData.appUserId);
        put("im_user_id", tokenData.imUserId);
        put("im_token", tokenData.imToken);
        put("auth_partner", tokenData.authPartner);
        put("auth_sign", tokenData.authSign);
        put("auth_timestamp", tokenData.timestamp);
        put("org_name", tokenData.orgName);
        put("app_name", tokenData.appName);
        put("user_name", tokenData.userName);
    }

    public TokenData getAuthData() {
        TokenData tokenData = new TokenData();
        tokenData.authMethod = get("auth_method");
        tokenData.appId = getAppId();
        tokenData.appUserId = getAppUserId();
        tokenData.imUserId = getIMUserId();
        tokenData.imToken = getIMToken();
        tokenData.authPartner = getAuthPartner();
        tokenData.authSign = getAuthSign();
        tokenData.timestamp = getAuthTimestamp();
        tokenData.orgName = get("org_name");
        tokenData.appName = get("app_name");
        tokenData.userName = get("user_name");
        return tokenData;
    }

    public String getAppId() {
        return get("app_id");
    }

    public String getAppUserId() {
        return get("app_user_id");
    }

    public String getIMUserId() {
        return get("im_user_id");
    }

    public String getIMToken() {
        return get("im_token");
    }

    public String getAuthPartner() {
        return get("auth_partner");
    }

    public String getAuthSign() {
        return get("auth_sign");
    }

    public String getAuthTimestamp() {
        return get("auth_timestamp");
    }

    public String getRPToken() {
        return get("rp_token");
    }

    public void setRPToken(String token) {
        put("rp_token", token);
    }

    /**
     * expiresIn is how long the token lasts from now, in milliseconds.
     */
    public void setTokenExpiresTime(long expiresIn) {
        // Stores an absolute time, not the duration. For example, expiresIn 7,200,000 at now
        // 1,000,000 stores 8,200,000.
        putLong("token_expires", System.currentTimeMillis() + expiresIn);
    }

    public boolean isTokenValid() {
        // True only with a non-empty token and an expiry still ahead of now. Before any expiry is
        // stored, the fallback 0 makes it false even when a token exists.
        return !get("rp_token").isEmpty() && getLong("token_expires", 0) > System.currentTimeMillis();
    }

    public boolean getRetry() {
        // Reads true by default once initialised, but false before init because of the null check.
        return preferences != null && preferences.getBoolean("retry", true);
    }

    public void setRetry(boolean retry) {
        if (preferences != null) {
            preferences.edit().putBoolean("retry", retry).apply();
        }
    }

    public String getDeviceId() {
        // Returns the platform's ANDROID_ID, or "" when there is no context yet or the platform
        // returns null.
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public int getRecentPayType() {
        // Returns -1 when no pay type has been stored, or before init.
        return preferences == null ? -1 : preferences.getInt("recent_pay_type", -1);
    }

    public void setRecentPayType(int payType) {
        if (preferences != null) {
            preferences.edit().putInt("recent_pay_type", payType).apply();
        }
    }

    /** The greetings the server sent, kept as a JSON array; none before the first settings call. */
    public String[] getGreetings() {
        try {
            // An empty or malformed stored value makes the JSONArray constructor throw, which is
            // turned into an empty array below.
            JSONArray array = new JSONArray(get("greetings"));
            String[] greetings = new String[array.length()];
            for (int i = 0; i < greetings.length; i++) {
                greetings[i] = array.getString(i);
            }
            return greetings;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    /**
     * Takes the JSON array text itself; getGreetings parses it again on every call.
     */
    public void setGreetings(String greetings) {
        put("greetings", greetings);
    }

    public String getOpenUrl() {
        return get("open_url");
    }

    public void setOpenUrl(String url) {
        put("open_url", url);
    }

    public String getBgUrl() {
        return get("bg_url");
    }

    public void setBgUrl(String url) {
        put("bg_url", url);
    }

    public String getLimit() {
        return get("limit");
    }

    public void setLimit(String limit) {
        put("limit", limit);
    }

    public String getMinLimit() {
        return get("min_limit");
    }

    public void setMinLimit(String limit) {
        put("min_limit", limit);
    }

    public boolean getSHA256() {
        // False by default and before init.
        return preferences != null && preferences.getBoolean("sha256", false);
    }

    public void setSHA256(boolean sha256) {
        if (preferences != null) {
            preferences.edit().putBoolean("sha256", sha256).apply();
        }
    }

    public String getOwnerName() {
        return get("owner_name");
    }

    public void setOwnerName(String name) {
        put("owner_name", name);
    }

    public void setSettingExpiresTime(long time) {
        // Stored exactly as given, unlike setTokenExpiresTime, which adds the current time.
        putLong("setting_time", time);
    }

    public String getMinWithdrawMoney() {
        return get("min_withdraw");
    }

    public void setMinWithdrawMoney(String money) {
        put("min_withdraw", money);
    }

    public String getMaxWithdrawMoney() {
        return get("max_withdraw");
    }

    public void setMaxWithdrawMoney(String money) {
        put("max_withdraw", money);
    }

    public String getJDMaxChargeMoney() {
        return get("jd_max_charge");
    }

    public void setJDMaxChargeMoney(String money) {
        put("jd_max_charge", money);
    }

    public int getMaxPacketCount() {
        // Returns 0 when nothing is stored, or before init.
        return preferences == null ? 0 : preferences.getInt("max_packet_count", 0);
    }

    public void setMaxPacketCount(int count) {
        if (preferences != null) {
            preferences.edit().putInt("max_packet_count", count).apply();
        }
    }
}
