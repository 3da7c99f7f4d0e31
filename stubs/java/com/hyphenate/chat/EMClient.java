// Stand-in for the IM SDK's (hyphenate-chat) EMClient. The real SDK needs Android-only native
// libraries and its server; this one keeps the accounts of this device in memory: createAccount
// adds to the table, login checks it, and chat and groups live in the two managers.
// Like the real IM server, it already holds the app backend's users and groups. Where the backend
// stand-in (stubs/backend/standin, compiled as test code, so the app's code can't name it) runs in
// this process, as in the start and the tests, the IM stand-in reads its data, standin.Backend.db,
// found by class name at run time and read under the backend's own lock (fromBackend): each user
// of its "users" table is an account, its user id with the password that the app's own log-ins
// send (123456), and each row of its "groups" table is a group (EMGroupManager). Without the
// backend in the process, only the accounts and groups made here exist.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class EMClient {
    private static final EMClient instance = new EMClient();
    /** The password of the accounts of the backend's users, the one the app's own log-ins send. */
    private static final String BACKEND_PASSWORD = "123456";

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
        boolean backendUser = backendUser(username);
        synchronized (passwords) {
            if (backendUser || passwords.containsKey(username)) {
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
        if (stored == null && backendUser(username)) {
            stored = BACKEND_PASSWORD;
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

    /** Whether the backend stand-in has a user with this id. */
    private static boolean backendUser(String username) {
        Boolean found = fromBackend(db -> {
            for (JsonElement user : db.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("userId").getAsString().equals(username)) {
                    return true;
                }
            }
            return false;
        });
        return Boolean.TRUE.equals(found);
    }

    /**
     * Reads the backend stand-in's data under its lock (its requests change the data under the same
     * lock); null when no backend stand-in runs in this process. Callers hold none of the IM
     * stand-in's own locks, so the two are always taken backend first.
     */
    static <T> T fromBackend(Function<JsonObject, T> read) {
        Class<?> backend;
        Field data;
        try {
            backend = Class.forName("standin.Backend");
            data = backend.getDeclaredField("db");
            data.setAccessible(true);
        } catch (ReflectiveOperationException notHere) {
            return null;
        }
        synchronized (backend) {
            try {
                JsonObject db = (JsonObject) data.get(null);
                return db == null ? null : read.apply(db);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
