package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.redpacketsdk.utils.HeaderUtil;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.netstatus.NetworkUtils;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * The wallet's web pages, chosen by the extra webview_from: 1003 common questions, 1006 change
 * details, 1008 platform agreement, 1009 user agreement.
 */
public class RPWebViewActivity extends RPBaseActivity {

    private static final String HOST = "https://redpacket-api.example/";
    private int from;

    @Override
    protected void readIntent(Bundle savedInstanceState) {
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
            default:
                page = "web/faq";
                title = R.string.common_problem;
                break;
        }
        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.webview_title_bar);
        titleBar.setTitle(getString(title));
        titleBar.setSubTitleVisibility(View.GONE);
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new RPTitleBar.OnLeftLayoutClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.rp_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HOST + page, HeaderUtil.getInstance().getRequestHeader());
    }

    @Override
    protected void onNetworkStatus(NetworkUtils.NetworkState state) {
    }

    @Override
    protected void onNetworkRetry() {
    }

    @Override
    protected View getTargetView() {
        return findViewById(R.id.rp_webview);
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected BaseActivity.ActivityConfig getLoadingConfig() {
        return null;
    }
}
