/*
 * Shows a web page whose address and title come from the launching intent, with a loading dialog
 * and a share button. onCreate reads the extras "name", "url" and "biaoji", builds the title bar
 * and share popup from them, then configures the WebView and starts loading. The loading dialog is
 * shown before loadUrl and closed by the WebViewClient once the page finishes. Clicks go through
 * onClick: the back button finishes, and the share button logs an analytics event picked by biaoji
 * before opening the popup.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.WebPopUptools;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 点击轮播图跳转到的网页
 */
public class WebViewClickAty extends BaseAty implements View.OnClickListener {
    private WebView wv;
    private String url, name;
    private TextView textTitle;
    private ImageView imgReturn, txtMessage;
    private Dialog dialog;
    /**
     * Banner marker from the intent extra "biaoji", default 0; onClick uses it only to choose the
     * analytics event name.
     */
    private int biaoji;
    /**
     * Share popup anchored on txtMessage, built once in onCreate with the intent's name and url,
     * so it shares the starting address and not pages reached later.
     */
    private WebPopUptools popUptools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            new UltimateBar(this).setColorBar(ContextCompat.getColor(
                    WebViewClickAty.this, R.color.grayc3));
        }
        // Runs after the branch on every API level, setting the bar to the title-bar color.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(
                WebViewClickAty.this, R.color.biaotilv));
        setContentView(R.layout.single_webview);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        url = intent.getStringExtra("url");
        // 2 and 3 get their own event names in onClick; any other value, including the default 0,
        // falls to the generic event.
        biaoji = intent.getIntExtra("biaoji", 0);// 传标记的 是banner2
        dialog = DialogFactoryTools.createLoadingDialog(WebViewClickAty.this,
                getResources().getString(R.string.dialog_loading));

        textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText(name);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        txtMessage = (ImageView) findViewById(R.id.txtMessage);
        txtMessage.setVisibility(View.VISIBLE);
        txtMessage.setBackgroundResource(R.drawable.button_fenxiangimg);
        txtMessage.setOnClickListener(this);
        // 设置点击按钮显示 分享菜单
        popUptools = new WebPopUptools(WebViewClickAty.this, txtMessage, name,
                url);

        wv = (WebView) findViewById(R.id.webview);
        // 取得WebView的属性
        WebSettings ws = wv.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置 webview的属性
        ws.setJavaScriptEnabled(true);
        // 设置默认文字编码为utf8
        ws.setDefaultTextEncodingName("UTF-8");
        // 设置是否显示变焦图标
        ws.setDisplayZoomControls(true);

        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ws.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        // 设置 webview得web chrome client
        final WebChromeClient client = new WebChromeClient();
        wv.setWebChromeClient(client);
        // Shown before the client is set and the load starts, so the spinner covers the whole
        // first load until onPageFinished dismisses it.
        dialog.show();
        // 设置 webview得web view client
        final WebViewClient wvClient = new WebViewClient() {
            // 页面加载时(频率)
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // 加载完页面
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses on every finished page, including later ones the WebView loads itself;
                // dismissing an already closed dialog does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("II", "链接--" + url);
                // Returning false lets the WebView load the link in place, so taps inside the page
                // stay in this screen; the line before only logs the address.
                return false;
            }
        };
        wv.setWebViewClient(wvClient);
        wv.loadUrl(url);
        imgReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            case R.id.txtMessage:
                // The event is recorded before the popup opens, so each tap on the share button
                // counts even if the user shares nothing.
                if (biaoji == 2) {
                    MobclickAgent.onEvent(WebViewClickAty.this,
                            "android_weinixieshi_shouyebanner2_click");
                } else if (biaoji == 3) {
                    MobclickAgent.onEvent(WebViewClickAty.this,
                            "android_weinixieshi_shouyebanner3_click");
                } else {
                    MobclickAgent.onEvent(WebViewClickAty.this,
                            "android_weinixieshi_shouyebannern_click");
                }
                popUptools.showPopUpWindow();
                break;
        }
    }

    /**
     * This screen calls no getData, so no messages arrive here.
     */
    @Override
    public void handleMsg(Message msg) {

    }
}
