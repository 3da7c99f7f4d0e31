/*
 * Choice screen with a white status bar. The back icon closes it, and the two text options each
 * open a team screen: NoHaveTeamActivity or HaveTeamActivity. Since this screen is not finished
 * when either is started, returning from them comes back here.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.HaveTeamActivity;
import com.cydevia.app.pho.ui.activity.chat.NoHaveTeamActivity;

import org.zackratos.ultimatebar.UltimateBar;

public class ChuangJianSQActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuang_jian_sq);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        initView();
    }

    /**
     * No view references are stored because onClick tells the three views apart only by their ids.
     */
    private void initView() {
        ((ImageView) findViewById(R.id.backs)).setOnClickListener(this);
        ((TextView) findViewById(R.id.yueliang_tv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.xianxia_tv)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backs:
                finish();
                break;
            // Each tap starts a new instance of the chosen screen, even if one was opened before.
            case R.id.yueliang_tv:
                startActivity(new Intent(ChuangJianSQActivity.this, NoHaveTeamActivity.class));
                break;
            case R.id.xianxia_tv:
                startActivity(new Intent(ChuangJianSQActivity.this, HaveTeamActivity.class));
                break;
        }
    }

}
