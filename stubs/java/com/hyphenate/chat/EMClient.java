// Stand-in for the IM SDK's (hyphenate-chat) EMClient. The real SDK needs Android-only native
// libraries and its server; this one keeps the accounts of this device in memory: createAccount
// adds to the table, login checks it, and chat and groups live in the two managers.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;
    Context context;
    EMOptions options;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        synchronized (passwords) {
            if (passwords.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists: " + username);
            }
            passwords.put(username, password);
        }
    }

    public void login(String username, String password, EMCallBack callback) {
        String stored;
        synchronized (passwords) {
            stored = passwords.get(username);
        }
        if (stored == null) {
            callback.onError(EMError.USER_NOT_FOUND, "user not found: " + username);
        } else if (!stored.equals(password)) {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password for " + username);
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in account, or null. */
    String currentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
