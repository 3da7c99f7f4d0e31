/*
 * Shows a VIP benefits screen with a back arrow and an apply button. Tapping apply sends a
 * logged-in user to DredgeVipActivity with their current VIP level; anyone not logged in sees the
 * login dialog.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.vip.DredgeVipActivity;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;

import org.zackratos.ultimatebar.UltimateBar;

public class VipTeQuanAty extends Activity {
    private Button shenqing;
    private TextView title;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_te_quan_aty);
        // 加载沉浸式状态栏
        UltimateBar ultimateBar = new UltimateBar(this);
        // Colors the status bar with the app's title color.
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        shenqing= (Button) findViewById(R.id.vip_te_quan_shen_btn);
        title= (TextView) findViewById(R.id.textTitle);
        // The title text comes from a string resource, not from the layout.
        title.setText(getResources().getString(R.string.hytq));
        back= (ImageView) findViewById(R.id.imgReturn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (SharedPrefrenceTools.getBolLogin(VipTeQuanAty.this)) {
                    // The stored login data is parsed into a UserBean on each tap, so the viplevel
                    // extra reflects whatever was last saved.
                    UserBean vipstart = JsonTools.otherUserInfor(VipTeQuanAty.this, SharedPrefrenceTools.getLoginData(VipTeQuanAty.this));
                    Intent intent=new Intent(VipTeQuanAty.this, DredgeVipActivity.class);
                    intent.putExtra("viplevel",vipstart.getViplevel());
                    startActivity(intent);
                } else {
                   // Not logged in: the login dialog is shown and no screen is opened.
                   ShowDialogTools.showDengLu(VipTeQuanAty.this);
                }
            }
        });

    }
}
