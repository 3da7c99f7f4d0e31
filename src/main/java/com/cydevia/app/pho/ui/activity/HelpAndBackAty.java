/*
 * Shows a help-and-feedback menu and routes each tapped row to another screen from onClick. Three
 * rows open ProtocolssAty and differ only in their tag extra; feedback needs a stored login and
 * otherwise offers a login dialog. A separate panel, guanggaoshangweixin, is shown by one row and
 * hidden by the lera container and most other rows. Analytics session tracking is started in
 * onResume and stopped in onPause.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.zackratos.ultimatebar.UltimateBar;

public class HelpAndBackAty extends Activity implements View.OnClickListener {

    private TextView myTitle;
    private ImageView imgReturn;
    private RelativeLayout relGongGao, relHelp, relFeed, relWeiBo, relWeiXin;
    private RelativeLayout about_us;
    private Resources resources;
    private RelativeLayout guanggaoshang;
    /**
     * Panel toggled within this screen: made visible by the guanggaoshang row and set to gone on
     * most other clicks.
     */
    private LinearLayout guanggaoshangweixin;
    private TextView tianjiaweixin;
    private LinearLayout liea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpandnotify);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        resources = getResources();
        myTitle = (TextView) findViewById(R.id.textTitle);
        myTitle.setText(resources.getString(R.string.my_help_feedback));
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        relGongGao = (RelativeLayout) findViewById(R.id.relGongGao);
        relHelp = (RelativeLayout) findViewById(R.id.relHelp);
        relFeed = (RelativeLayout) findViewById(R.id.relFeed);
        relWeiBo = (RelativeLayout) findViewById(R.id.relweibo);
        relWeiXin = (RelativeLayout) findViewById(R.id.relweixin);
        about_us = (RelativeLayout) findViewById(R.id.relaboutus);
        guanggaoshang = (RelativeLayout) findViewById(R.id.guanggaoshang);
        guanggaoshangweixin = (LinearLayout) findViewById(R.id.guanggaoshangweixin);
        tianjiaweixin = (TextView) findViewById(R.id.tianjiaweixin);
        liea = (LinearLayout) findViewById(R.id.lera);
        liea.setOnClickListener(this);
        guanggaoshang.setOnClickListener(this);
        about_us.setOnClickListener(this);
        // Made visible explicitly, so the return icon shows regardless of the layout's default.
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        relHelp.setOnClickListener(this);
        relGongGao.setOnClickListener(this);
        relFeed.setOnClickListener(this);
        relWeiBo.setOnClickListener(this);
        relWeiXin.setOnClickListener(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                guanggaoshangweixin.setVisibility(View.GONE);
                finish();
                break;
            case R.id.relFeed:
                guanggaoshangweixin.setVisibility(View.GONE);
                // Only a stored login opens feedback directly; otherwise a non-cancelable confirm
                // dialog offers the login screen, and either button closes it.
                if (SharedPrefrenceTools.getBolLogin(this)) {
                    Intent intent4 = new Intent(HelpAndBackAty.this, FeedbackActivity.class);
                    startActivity(intent4);
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.isorno_collect, null);
                    // final so the two button listeners below can dismiss this dialog.
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    Button sure = (Button) view.findViewById(R.id.btnSureCollect);
                    Button exit = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView ainfo = (TextView) view.findViewById(R.id.isOrNot);
                    ainfo.setText("您还没有登录，请登录");
                    sure.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent3 = new Intent(HelpAndBackAty.this, Login_And_RegAty.class);
                            startActivity(intent3);
                            dialog.dismiss();
                        }
                    });
                    exit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            // Unlike the other navigation rows, this one leaves the panel's visibility unchanged.
            case R.id.relweibo:
                Intent intents = new Intent(HelpAndBackAty.this, ProtocolssAty.class);
                // The tag extra is the only difference between the three rows that open
                // ProtocolssAty: 4 here, 3 for relGongGao and 5 for relHelp.
                intents.putExtra("tag", 4);
                startActivity(intents);
                break;
            case R.id.relweixin:
                guanggaoshangweixin.setVisibility(View.GONE);
                Intent intent2 = new Intent(HelpAndBackAty.this, WeiXinGongZH.class);
                startActivity(intent2);
                break;
            case R.id.relGongGao:
                guanggaoshangweixin.setVisibility(View.GONE);
                Intent intent1 = new Intent(HelpAndBackAty.this, ProtocolssAty.class);
                intent1.putExtra("tag", 3);
                startActivity(intent1);
                break;
            case R.id.relHelp:
                guanggaoshangweixin.setVisibility(View.GONE);
                Intent intent = new Intent(HelpAndBackAty.this, ProtocolssAty.class);
                intent.putExtra("tag", 5);
                startActivity(intent);
                break;
            case R.id.relaboutus:
                guanggaoshangweixin.setVisibility(View.GONE);
                Intent intent6 = new Intent(HelpAndBackAty.this, RelativeAty.class);
                startActivity(intent6);
                break;
            // Opens the panel; tapping the lera container or most other rows hides it again.
            case R.id.guanggaoshang:
                guanggaoshangweixin.setVisibility(View.VISIBLE);
                break;
            case R.id.lera:
                guanggaoshangweixin.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Paired with the onPause call below so the analytics agent can track time spent on this
     * screen.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
