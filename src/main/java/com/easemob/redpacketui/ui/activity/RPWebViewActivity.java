/*
 * Opens one of the wallet's web pages in a WebView. The integer extra webview_from selects both
 * the page path appended to HOST and the title, and the request carries the headers from
 * HeaderUtil.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.redpacketsdk.utils.HeaderUtil;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.RPBaseActivity;

/**
 * The wallet's web pages, chosen by the extra webview_from: 1003 common questions, 1006 change
 * details, 1008 platform agreement, 1009 user agreement.
 */
public class RPWebViewActivity extends RPBaseActivity {

    private static final String HOST = "https://redpacket-api.example/";
    private int from;

    @Override
    protected void readIntent(Bundle savedInstanceState) {
        // A missing extra defaults to 1003.
        from = getIntent().getIntExtra("webview_from", 1003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_webview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String page;
        int title;
        switch (from) {
            case 1006:
                page = "web/change-details";
                title = R.string.change_details;
                break;
            case 1008:
                page = "web/platform-agreement";
                title = R.string.platform_agreement;
                break;
            case 1009:
                page = "web/user-agreement";
                title = R.string.user_agreement;
                break;
            // Any value without its own case, 1003 included, opens the common questions page.
            default:
                page = "web/faq";
                title = R.string.common_problem;
                break;
        }
        initTitleBar(R.id.webview_title_bar, getString(title));
        WebView webView = (WebView) findViewById(R.id.rp_webview);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The extra headers go only with this first request, not with later navigations.
        webView.loadUrl(HOST + page, HeaderUtil.getInstance().getRequestHeader());
    }
}
