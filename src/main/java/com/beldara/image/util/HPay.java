package com.beldara.image.util;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay for an order made by the server: payInfo is the reply's data.order, a JSON object with
 * WeChat's pay fields (appid, partnerid, prepayid, noncestr, timestamp, sign). The result comes to
 * the listener through WeiXinPay.
 */
public class HPay {

    public interface HPayListener {
        void onPaySuccess();

        void onPayError(int code, String msg);

        void onPayCancel();
    }

    private final Activity activity;

    public HPay(Activity activity) {
        this.activity = activity;
    }

    /** Callers start it on a pay thread and show toasts from the listener, so it runs on the UI thread. */
    public void toWxPay(String payInfo, HPayListener listener) {
        activity.runOnUiThread(() -> {
            try {
                JSONObject order = new JSONObject(payInfo);
                WeiXinPay.getInstance(activity).startWXPay(order.getString("appid"), order.getString("partnerid"),
                        order.getString("prepayid"), order.getString("noncestr"), order.getString("timestamp"),
                        order.getString("sign"), listener);
            } catch (JSONException e) {
                listener.onPayError(WeiXinPay.PAY_PARAMETERS_ERROE, e.getMessage());
            }
        });
    }
}
