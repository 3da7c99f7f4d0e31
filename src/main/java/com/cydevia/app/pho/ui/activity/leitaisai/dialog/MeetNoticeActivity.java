/*
 * Full-screen notice shown on a successful match. It reads the bId and wId ints from the starting
 * intent, defaulting to 0 when they are absent. Tapping iv_go starts PiPeiActivity with the same
 * two ids plus a from_meet flag set to true, then finishes this screen so Back does not return to
 * it.
 */
package com.cydevia.app.pho.ui.activity.leitaisai.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.PiPeiActivity;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * @Description : 匹配成功弹框
 */
public class MeetNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_notice);
        // Colors the status bar with the trans color resource, then asks for dark status bar icons
        // through the light status bar flag.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.trans));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The ids are read once here and captured by the click lambda below.
        int bId = getIntent().getIntExtra("bId", 0);
        int wId = getIntent().getIntExtra("wId", 0);

        findViewById(R.id.iv_go).setOnClickListener((v) -> {
            Intent intent = new Intent(this, PiPeiActivity.class);
            intent.putExtra("from_meet", true);
            intent.putExtra("bId", bId);
            intent.putExtra("wId", wId);
            startActivity(intent);
            finish();
        });
    }
}
