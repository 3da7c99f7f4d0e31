/*
 * Receives a message when a review succeeds, or an error code and message.
 */
package com.easemob.redpacketsdk.callback;

public interface ReviewCallback {
    void onReviewSuccess(String message);

    void onReviewError(String error_code, String error_msg);
}
