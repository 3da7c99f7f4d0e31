package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydevia.app.pho.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the captcha screen (Tencent's web captcha service, which can't be had here).
 * PhoneLoginActivity, XingWjmimaActivity and IbindPhoneAty start it for a result and read the
 * extra "info": JSON {status, randstr, ticket}. Pressing the check button answers status true with
 * a fresh randstr and ticket, which the backend checks (CHECK_TCODE) before it sends an SMS code;
 * back answers RESULT_CANCELED.
 */
public class TCaptchaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tcaptcha);
        findViewById(R.id.tcaptcha_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject info = new JSONObject();
                try {
                    info.put("status", true);
                    info.put("randstr", "@" + UUID.randomUUID().toString().substring(0, 8));
                    info.put("ticket", UUID.randomUUID().toString().replace("-", ""));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                setResult(RESULT_OK, new Intent().putExtra("info", info.toString()));
                finish();
            }
        });
    }
}
