/*
 * Shows a help screen: it colors the status bar, sets the title, and loads one fixed remote HTML
 * page into a WebView set up for single-column layout with JavaScript on; tapping the back icon
 * closes the activity.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.app.Dialog;
import android.graphics.Color;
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

/**
 * 阅读帮助图片
 *
 */
public class BangzhuImgActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webViewPro;
    private Dialog dia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangzhu_img);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("帮助");

        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        webViewPro = (WebView) findViewById(R.id.webViewPro);
        WebSettings settings = webViewPro.getSettings();
        // SINGLE_COLUMN fits the page content to the screen width, and UTF-8 is used for pages
        // that declare no encoding of their own.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        //设置垂直滚动条不显示
        webViewPro.setVerticalScrollBarEnabled(false);
        //设置水平滚动条不显示
        webViewPro.setHorizontalScrollBarEnabled(false);
        //该方法用于documentView的背景
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));
        //该方法可以监听页面加载的进度。
        webViewPro.setWebChromeClient(new WebChromeClient());
        // The page is loaded once, while the views are built; nothing in this activity reloads it.
        webViewPro.loadUrl("https://app-server.example/uploadPath/pho/serve/bz.html");
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
