/*
 * Shows a help page titled "帮助" by loading a fixed HTML page into a WebView, and the back icon
 * closes the activity.
 */
package com.cydevia.app.pho.ui.activity;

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

public class YaoQingHaoYouBZActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webViewPro;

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
        WebSettings webSettings = webViewPro.getSettings();

        // Single-column layout fits page content to the screen width, and JavaScript is enabled so
        // the page's scripts run.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);

        // UTF-8 is used only when the page itself declares no encoding.
        webSettings.setDefaultTextEncodingName("UTF-8");
        webViewPro.setVerticalScrollBarEnabled(false);
        webViewPro.setHorizontalScrollBarEnabled(false);
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Without a WebChromeClient, JavaScript dialogs such as alert() are not shown.
        webViewPro.setWebChromeClient(new WebChromeClient());

        webViewPro.loadUrl("https://app.example/uploadPath/pho/serve/yq.html");
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only click source registered here.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
