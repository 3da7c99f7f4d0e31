package com.easemob.redpacketsdk;

/**
 * Result of an SDK call that hands back a value.
 */
public interface RPValueCallback<T> {
    void onSuccess(T value);

    void onError(String errorCode, String errorMessage);
}
