// Stand-in for the IM SDK's (hyphenate-chat) EMCallBack: the result of an asynchronous call.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
