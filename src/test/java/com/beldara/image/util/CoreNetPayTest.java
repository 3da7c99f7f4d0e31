/*
 * Runs on a bare Robolectric Activity. It sends a well-formed WeChat order and then an empty
 * string through HPay, using a listener that records the latest outcome in a one-slot array. It
 * then parses an Alipay result string.
 */
package com.beldara.image.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.cydevia.app.pho.ui.Alipay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Payment results: WeChat pay without WeChat ends unpaid; an Alipay result string gives its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreNetPayTest {

    @Test
    public void paymentResults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous listener write the outcome, since it can only
        // capture effectively final locals.
        final String[] result = new String[1];
        HPay.HPayListener listener = new HPay.HPayListener() {
            public void onPaySuccess() { result[0] = "paid"; }
            public void onPayError(int code, String msg) { result[0] = "error " + code; }
            public void onPayCancel() { result[0] = "cancel"; }
        };
        new HPay(activity).toWxPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"o1\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", listener);
        // Passes only if HPay calls the listener before toWxPay returns, because result is read
        // straight after.
        assertEquals("error " + WeiXinPay.WEIXIN_VERSION_LOW, result[0]);
        // The same listener is reused, so this call's outcome overwrites result[0].
        new HPay(activity).toWxPay("", listener);
        assertEquals("error " + WeiXinPay.PAY_PARAMETERS_ERROE, result[0]);

        // Expects the value inside resultStatus's braces, here 9000.
        assertEquals("9000", new PayResult("resultStatus={9000};memo={};result={ok}").getResultStatus());
    }
}
