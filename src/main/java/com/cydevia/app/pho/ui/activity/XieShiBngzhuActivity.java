/*
 * Shows a titled web page chosen by the integer extra "bangzhubj" from the launching intent.
 * onCreate styles the status bar, inflates the layout and calls initView. initView picks the title
 * text and the page the WebView loads from that number. The return image closes the screen.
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

public class XieShiBngzhuActivity extends AppCompatActivity implements View.OnClickListener {
    private WebView webViewPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // On API 23 and above the decor view gets the light status bar flag, so status bar icons
        // draw dark. Below 23 the bar is colored grayc3 instead.
        if (currentapiVersion >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //设置状态栏颜色
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_xie_shi_bngzhu);
        //设置状态栏颜色
        UltimateBar ultimateBar = new UltimateBar(this);
        // This runs after the version branch, so the bar is colored biaotilv on every API level,
        // after any grayc3 set above.
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }


    private void initView() {
        // A missing extra yields 0, which falls to the default help title and matches no load
        // branch below, so the WebView stays blank. Example: bangzhubj = 7 gives the
        // game_rule_title title and loads the yxbgz page.
        int bangzhubj = getIntent().getIntExtra("bangzhubj", 0);
        TextView textTitle = findViewById(R.id.textTitle);
        if (bangzhubj==4){
            textTitle.setText("诗歌社群相关说明");
        }else if (bangzhubj==5||bangzhubj==6||bangzhubj==7||bangzhubj==9){
            textTitle.setText(R.string.game_rule_title);
        }else if (bangzhubj==8){
            textTitle.setText("飞花令玩法");
        }else  if (bangzhubj==10){
            textTitle.setText("官方抖音号");
        }else if (bangzhubj==11){
            textTitle.setText("官方微博号");
        }else if (bangzhubj==12){
            textTitle.setText("官方微信公众号");
        }else {
            textTitle.setText(R.string.help);
        }
        ImageView imgReturn = findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);

        webViewPro = findViewById(R.id.webViewPro);
        WebSettings webSettings = webViewPro.getSettings();
        // SINGLE_COLUMN fits the page content to the view width. JavaScript is on, and UTF-8 is
        // the default encoding for pages that declare none.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webViewPro.setVerticalScrollBarEnabled(false); //垂直不显示
        webViewPro.setHorizontalScrollBarEnabled(false); //水平不显示
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));
        webViewPro.setWebChromeClient(new WebChromeClient());
        // Each value from 1 through 12 maps to exactly one page. Any other value loads nothing,
        // while the title still shows the help text.
        if (bangzhubj == 1) {
            String url = "http://app-content.example/uploadPath/pho/tubiao/psygsx.html";
            webViewPro.loadUrl(url);
        }else if (bangzhubj == 2) {
            String url = "http://app-content.example/uploadPath/pho/tubiao/jsygsx.html";
            webViewPro.loadUrl(url);
        }else  if (bangzhubj == 3) {
            String url = "http://app-content.example/uploadPath/pho/group/qdj.html";
            webViewPro.loadUrl(url);
        }else  if (bangzhubj == 4) {
            String url = "http://app-content.example/uploadPath/pho/group/shishe.html";
            webViewPro.loadUrl(url);
        }else if (bangzhubj == 5) {
            String url = "http://app-content.example/uploadPath/pho/feihualing/bang/xfbgz.html";
            webViewPro.loadUrl(url);
        }else if (bangzhubj == 6) {
            String url = "http://app-content.example/uploadPath/pho/feihualing/bang/fybgz.html";
            webViewPro.loadUrl(url);
        }else if (bangzhubj == 7) {
            String url = "http://app-content.example/uploadPath/pho/feihualing/bang/yxbgz.html";
            webViewPro.loadUrl(url);
        }else if (bangzhubj == 8) {
            String url = "http://app-content.example/uploadPath/pho/feihualing/tubiao/fhlwf.html";
            webViewPro.loadUrl(url);
        }else  if (bangzhubj == 9) {
            String url = "http://app-content.example/uploadPath/pho/shangcheng/76.html";
            webViewPro.loadUrl(url);
        }else  if (bangzhubj == 10) {
            String url = "http://app-content.example/uploadPath/pho/appimage/dy.html";
            webViewPro.loadUrl(url);
        }else  if (bangzhubj == 11) {
            String url = "http://app-content.example/uploadPath/pho/appimage/wb.html";
            webViewPro.loadUrl(url);
        }else  if (bangzhubj == 12) {
            String url = "http://app-content.example/uploadPath/pho/appimage/wx.html";
            webViewPro.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return image registers this activity as its click listener, so imgReturn is the
        // only case handled.
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;

        }
    }
}
