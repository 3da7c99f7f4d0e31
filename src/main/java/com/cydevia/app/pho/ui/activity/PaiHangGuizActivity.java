/*
 * Shows the ranking rules as an HTML page loaded into a WebView under a title bar. onCreate sets
 * the layout and status bar color, titles the bar and makes the return arrow close the activity
 * through onClick. It then configures the WebView and finally loads the page.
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

/**
 * 排行榜规则说明页面
 */
public class PaiHangGuizActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only WebView on this page; it is configured fully before loadUrl is called.
     */
    private WebView webViewPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_hang_guiz);

        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("排行榜规则说明");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        // The activity itself is the listener, so onClick must dispatch on the view id.
        imgReturn.setOnClickListener(this);


        webViewPro = (WebView) findViewById(R.id.webViewPro);
        WebSettings settings = webViewPro.getSettings();
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //    // 支持js调用
        settings.setJavaScriptEnabled(true);
        //    // 设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        //    // 不显示滚动条
        webViewPro.setVerticalScrollBarEnabled(false);
        webViewPro.setHorizontalScrollBarEnabled(false); //设置水平不显示
        // Parsed from a hex string; white shows behind any transparent areas of the page.
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // A plain WebChromeClient with no overrides.
        webViewPro.setWebChromeClient(new WebChromeClient());
        webViewPro.loadUrl("http://pho.example/uploadPath/pho/xieshi/paihangban.html");  //载入url
    }

    @Override
    public void onClick(View v) {
        // Only imgReturn is registered with this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;

        }
    }
}
