/*
 * Told to finish and refresh once card details are updated, or given an error.
 */
package com.easemob.redpacketsdk.callback;

public interface CompleteCardCallBack {
    void finishAndRefresh();
    void onError(String error_code, String error_msg);
}
