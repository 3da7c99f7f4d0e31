/*
 * Sends an order string to Alipay's PayTask on a background thread and reports only a finished
 * payment. When the result status is "9000" it posts onAliPaySuccess to the main thread. Any other
 * status, or a null result, ends without a call.
 */
package com.easemob.redpacketui.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order from the wallet server with the Alipay app; only result status 9000 (paid) is
 * passed on.
 */
public class AliPayClient {

    private final Context context;
    private final PayConfirmCallback callback;

    public interface PayConfirmCallback {
        void onAliPaySuccess();
    }

    public AliPayClient(Context context, PayConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
                // The stored context is cast to Activity, so the constructor must receive an
                // Activity or this throws ClassCastException.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                if (result != null && TextUtils.equals(result.get("resultStatus"), "9000")) {
                    // Posts to the main looper so the callback can touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAliPaySuccess();
                        }
                    });
                }
            }
        }).start();
    }
}
