/*
 * Shows the user's invitation screen. It sizes the banner image to the screen width and loads a
 * remote image when traditional Chinese is active, or a bundled drawable otherwise. The share row
 * opens WoDe_Share_YaoActivity. The rules text opens a full-screen popup and dims the window
 * through backgroundAlpha, and the popup's dismiss listener restores full opacity.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.tools.SystemTools;

import org.zackratos.ultimatebar.UltimateBar;

public class YaoQing_WoDe_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yao_qing__wo_de_);
        //状态栏使用深色图标
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }

        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
    }

    private void initView() {
        ImageView ivYaoqing = (ImageView) findViewById(R.id.iv_yaoqing_info);
        ViewGroup.LayoutParams layoutParams = ivYaoqing.getLayoutParams();
        // The width is taken from SystemTools.screenWidth. The height is the width divided by 0.86.
        // For example, a width of 1080 gives a height of 1255.
        layoutParams.width = SystemTools.screenWidth(this);
        layoutParams.height = (int) (layoutParams.width / 0.86);
        ivYaoqing.setLayoutParams(layoutParams);
        //判断是否选择繁体
        if (UtilsKt.languageIsTW(this)){
            Glide.with(this)
                    .load("http://cdn.example/Invite_Fan.png")
                    .into(ivYaoqing);
        }else {
            Glide.with(this)
                    .load(R.drawable.wode_yaoq)
                    .into(ivYaoqing);
        }

        TextView tvYaoqingRules = findViewById(R.id.tv_yaoqing_rules);
        RelativeLayout rlYaoqingShare = (RelativeLayout) findViewById(R.id.rl_yaoqing_share);

        rlYaoqingShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YaoQing_WoDe_Activity.this, WoDe_Share_YaoActivity.class);
                startActivity(intent);
            }
        });
        View imaReturn = findViewById(R.id.ima_return_meiri);
        // Closes only this activity.
        imaReturn.setOnClickListener(v -> finish());


        //点击规则弹出弹窗
        tvYaoqingRules.setOnClickListener(new View.OnClickListener() {
            // Reassigned on every tap, so the close button and dismiss listener act on the popup
            // created by that tap.
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                //加载弹出泡泡框的布局
                View contentView_good = LayoutInflater.from(YaoQing_WoDe_Activity.this).inflate(R.layout.pop_yaoqing, null);
                // MATCH_PARENT in both directions makes the rules popup cover the whole window,
                // and showAtLocation centers it on the decor view.
                popupWindow = new PopupWindow(contentView_good, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                ImageView imageView = contentView_good.findViewById(R.id.iv_guanbi);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });

                // Dismissing restores alpha to 1, undoing the 0.5 dimming applied below.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //恢复背景透明度
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

                //背景变暗
                backgroundAlpha(0.5f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup, and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置背景透明度
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
