/*
 * Shows one of several help screens, chosen by the "tag" intent extra, which defaults to 1. Tags
 * 1, 4 and 6 hide the expandable list and load a web page into the WebView. Tags 2, 3 and 5 hide
 * the WebView and fill the expandable list from string resources through ExpAdapter, where each
 * group has exactly one child holding its text. A loading dialog is shown before the pages for
 * tags 1 and 4, and onPageFinished dismisses it. onResume and onPause report the screen to the
 * analytics agent.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 协议   游戏规则     常见问题  公告
 *
 */
public class ProtocolssAty extends Activity implements View.OnClickListener {
    private WebView webViewPro;
    private ExpandableListView expand;
    private Resources resources;
    private TextView textTitle;
    private ImageView imgReturn;
    /**
     * Created in onCreate before initView runs, so it already exists when a page load calls show
     * or onPageFinished dismisses it.
     */
    private Dialog dia;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocolss);
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        dia= DialogFactoryTools.createProDialog(this,"正在加载...");
        initView();
    }

    private void initView() {
        resources = getResources();
        String[] main_exp = resources.getStringArray(R.array.protocolss);
        String[] main_exp_ctrl_string = resources.getStringArray(R.array.protocolss_chlid);

         // Wraps each of the first 18 child strings in its own one-element row, so that ExpAdapter
         // can read list2[group][0]. protocolss_chlid needs at least 18 entries, or this throws
         // ArrayIndexOutOfBoundsException. The rows are built whatever the tag is.
         final String[][] sList = {{main_exp_ctrl_string[0]},{main_exp_ctrl_string[1]},{main_exp_ctrl_string[2]},
                 {main_exp_ctrl_string[3]},{main_exp_ctrl_string[4]},{main_exp_ctrl_string[5]},{main_exp_ctrl_string[6]},{main_exp_ctrl_string[7]},
                 {main_exp_ctrl_string[8]},{main_exp_ctrl_string[9]},{main_exp_ctrl_string[10]},{main_exp_ctrl_string[11]},{main_exp_ctrl_string[12]},
                 {main_exp_ctrl_string[13]},{main_exp_ctrl_string[14]},{main_exp_ctrl_string[15]},{main_exp_ctrl_string[16]},{main_exp_ctrl_string[17]}};

        String[] main_gonggao = getResources().getStringArray(R.array.gonggao);//公告
        // Wraps 31 announcement texts the same way, so gonggao needs at least 31 entries.
        final String[][] sgonggao = {{main_gonggao[0]},{main_gonggao[1]},{main_gonggao[2]},
                {main_gonggao[3]},{main_gonggao[4]},{main_gonggao[5]},{main_gonggao[6]},{main_gonggao[7]},
                {main_gonggao[8]},{main_gonggao[9]},{main_gonggao[10]},{main_gonggao[11]},{main_gonggao[12]},
                {main_gonggao[13]},{main_gonggao[14]},{main_gonggao[15]},{main_gonggao[16]},{main_gonggao[17]},
                {main_gonggao[18]},{main_gonggao[19]},{main_gonggao[20]},{main_gonggao[21]},{main_gonggao[22]},
                {main_gonggao[23]},{main_gonggao[24]},{main_gonggao[25]},{main_gonggao[26]},{main_gonggao[27]},
                {main_gonggao[28]},{main_gonggao[29]},{main_gonggao[30]}};

        webViewPro= (WebView) findViewById(R.id.webViewPro);
        expand = (ExpandableListView) findViewById(R.id.expand);
        textTitle= (TextView) findViewById(R.id.textTitle);
        imgReturn= (ImageView) findViewById(R.id.imgReturn);

        imgReturn.setVisibility(View.VISIBLE);
        imgReturn.setOnClickListener(this);
        WebSettings mWebSettings = webViewPro.getSettings();
        // SINGLE_COLUMN fits page content to the view's width. JavaScript is enabled for the
        // loaded pages, and UTF-8 is used when a page declares no encoding.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        // A tag outside 1 to 6 leaves the title empty, keeps both views visible and loads nothing.
        int tag=getIntent().getIntExtra("tag",1);
        String titleString="";

        if(tag==1){
            titleString = resources.getString(R.string.help_common_serviceprotocol);
        }else if(tag==2){
            titleString = resources.getString(R.string.help_common_question);
        }else if(tag==3){
            titleString = resources.getString(R.string.help_bulletin_board);
        }else if(tag==4){
            titleString = resources.getString(R.string.help_official_blog);
        }else if(tag==5){
            // Tag 5 gets the same title as tag 2, and below it gets the same list.
            titleString = resources.getString(R.string.help_common_question);
        }else if(tag==6){
            titleString = getString(R.string.game_rule_title);
        }

        textTitle.setText(titleString);

        webViewPro.setVerticalScrollBarEnabled(false);
        webViewPro.setHorizontalScrollBarEnabled(false);
        webViewPro.setBackgroundColor(Color.parseColor("#FFFFFF"));
        webViewPro.setWebChromeClient(new WebChromeClient());
        webViewPro.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also runs for tag 6, where the dialog was never shown.
                if(dia!=null){
                    dia.dismiss();
                }
            }
        });

        if(tag==1){
            expand.setVisibility(View.GONE);
            dia.show();
            webViewPro.loadUrl("http://pho.example/agreement.html");
        }else if(tag==2){
            webViewPro.setVisibility(View.GONE);
            // Group titles come from protocolss and each body comes from sList. protocolss must
            // not have more than 18 entries, since getChildView indexes list2 by group position.
            expand.setAdapter(new ExpAdapter(this, main_exp, sList));
        }else if(tag==3){
            webViewPro.setVisibility(View.GONE);
            String[] gonggaodate = getResources().getStringArray(R.array.gonggaodate);//公告
            // Headers come from gonggaodate and bodies from sgonggao, so gonggaodate must not have
            // more than 31 entries.
            expand.setAdapter(new ExpAdapter(this, gonggaodate, sgonggao));
        }else if(tag==4){
            expand.setVisibility(View.GONE);
            dia.show();
            webViewPro.loadUrl("http://m.weibo.cn/u/1000000000");
        }else if(tag == 5){
            webViewPro.setVisibility(View.GONE);
            expand.setAdapter(new ExpAdapter(this, main_exp, sList));
        }else if(tag == 6){
            expand.setVisibility(View.GONE);
            // No loading dialog is shown for this page.
            webViewPro.loadUrl("http://pho.example/uploadPath/pho/photo/huiyuan/youxiguize.html");
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * An expandable list adapter over parallel arrays: list1[i] is the title of group i, and
     * list2[i][0] is its only child's text.
     */
    class ExpAdapter extends BaseExpandableListAdapter {
        private Context context;
        private String[] list1;
        private String[][] list2;

        public ExpAdapter(Context c, String[] list1, String[][] list2) {
            this.context = c;
            this.list1 = list1;
            this.list2 = list2;
        }

        @Override
        public int getGroupCount() {
            // The group count follows list1 alone, so list2 must have at least as many rows.
            return list1.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, which matches the one-element rows built in
            // initView.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list1[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list2[groupPosition][childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Always 0, because each group's single child sits at position 0.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected; they only display text.
            return false;
        }

       /**
         * 获得group的显示信息
         *
         * @param groupPosition 分组的位置
         * @param isExpanded    true:分组已展开;false:分组以收缩
         * @param convertView   重用已有的视图对象
         * @param parent        返回具体Group view的“亲”，ViewGroup
         * @return 返回一个view对象
         */

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            viewHold holder;
            // A recycled convertView is reused, and the holder stored in its tag saves a repeated
            // findViewById.
            if (convertView == null) {
                holder = new viewHold();
                convertView = View.inflate(context, R.layout.expand_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textV);
                convertView.setTag(holder);
            } else {
                holder = (viewHold) convertView.getTag();
            }
            holder.textView.setText(list1[groupPosition]);
            return convertView;
        }

        /**
         * 获得每个group里面的child的显示信息
         *
         * @param groupPosition 分组的位置
         * @param childPosition child的位置
         * @param isLastChild   是否是最后一个child
         * @param convertView   重用已有的视图对象
         * @param parent        返回具体child view的“亲”，ViewGroup
         * @return 返回一个view的对象
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            viewHoldChild holder;
            if (convertView == null) {
                holder = new viewHoldChild();
                convertView = View.inflate(context, R.layout.expand_item_one, null);
                holder.textView = (TextView) convertView.findViewById(R.id.textV);
                convertView.setTag(holder);
            } else {
                holder = (viewHoldChild) convertView.getTag();
            }
            // Reads index 0 directly, which equals childPosition because each group has one child.
            holder.textView.setText(list2[groupPosition][0]);
            return convertView;
        }
    }

    /**
     * Caches the TextView of an inflated group row.
     */
    class viewHold {
        TextView textView;
    }

    /**
     * Caches the TextView of an inflated child row.
     */
    class viewHoldChild {
        TextView textView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause, so the analytics SDK receives both the
        // resume and the pause of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
