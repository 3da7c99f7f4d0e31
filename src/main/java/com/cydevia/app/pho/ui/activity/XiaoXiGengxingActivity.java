/*
 * Shows a screen titled with a fixed label and a back button, plus a WebView that loads a fixed
 * base address followed by the "banben" intent extra. The WebView allows network images and
 * JavaScript, lays pages out in a single column, uses UTF-8 by default and hides its scroll bars.
 * Tapping the back image finishes the activity.
 */
package com.cydevia.app.pho.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.zackratos.ultimatebar.UltimateBar;

public class XiaoXiGengxingActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webViewPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellet_gengduo);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {

        TextView textTitle = findViewById(R.id.textTitle);
        textTitle.setText("通知中心");
        ImageView imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        // This extra is used only to build the page address loaded at the end of initView.
        String banben = getIntent().getStringExtra("banben");
        webViewPro = (WebView) findViewById(R.id.webViewPro);

        // Mixed content is allowed only above API 21; on API 21 and below the WebView keeps its
        // default mode.
        if (Build.VERSION.SDK_INT > 21) {

            webViewPro.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        }
        webViewPro.getSettings().setBlockNetworkImage(false);//允许加载网络图片
        WebSettings webSettings = webViewPro.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);//启用JS
        webSettings.setDefaultTextEncodingName("UTF-8");//设置字符编码
        webViewPro.setVerticalScrollBarEnabled(false);//取消滚动条
        webViewPro.setHorizontalScrollBarEnabled(false);//取消滚动条
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));
        WebChromeClient wvcc = new WebChromeClient();
        webViewPro.setWebChromeClient(wvcc);
        webViewPro.loadUrl( "http://pho.example/"+banben);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
