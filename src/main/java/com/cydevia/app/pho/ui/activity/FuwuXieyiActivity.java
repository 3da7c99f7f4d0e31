/*
 * Shows a fixed terms-of-service screen with a title and a back button. onCreate styles the status
 * bar before and after setting the layout, and initView wires the title and the button that closes
 * the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.zackratos.ultimatebar.UltimateBar;

/***
 * 服务条款
 */

public class FuwuXieyiActivity extends AppCompatActivity {

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so older versions get a gray colour
        // bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ub = new UltimateBar(this);
            ub.setColorBar(ContextCompat.getColor(this,R.color.grayc3));
        }
        setContentView(R.layout.activity_fuwu_xieyi);
        // This colour bar is applied after either branch above, whichever one ran.
        UltimateBar ub = new UltimateBar(this);
        ub.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
    }

    private void initView() {
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("服务条款");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
