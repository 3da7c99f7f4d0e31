/*
 * Shows a fixed remote web page in a WebView under the app's title bar, titled from the game rule
 * string, with a back icon that finishes the activity.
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

public class ExcelletGengduoActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webViewPro;
    private ImageView imgReturn;
    private TextView textTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏深色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar mUltimateBar = new UltimateBar(this);// 获取实例
            mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_excellet_gengduo);
        // A second bar colour is applied after the layout is set, on every Android version,
        // whichever branch ran above.
        UltimateBar mUltimateBar = new UltimateBar(this);// 获取实例
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        textTitle = (TextView) findViewById(R.id.textTitle);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        textTitle.setText(getString(R.string.game_rule_title));

        webViewPro = (WebView) findViewById(R.id.webViewPro);
        WebSettings webSetting = webViewPro.getSettings();
        // SINGLE_COLUMN fits page content to the view width. JavaScript is enabled, and text uses
        // UTF-8 when the page declares no encoding.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webViewPro.setVerticalScrollBarEnabled(false);
        webViewPro.setHorizontalScrollBarEnabled(false);
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));
        webViewPro.setWebChromeClient(new WebChromeClient());
        webViewPro.loadUrl("http://poetry.example/uploadPath/pho/serve/nr.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
