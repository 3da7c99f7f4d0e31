/*
 * Shows the signed-in user's collected works as a paged pull-to-refresh list, each row with a rank
 * badge and the first line of the work's text. initView sends the first page request and askData
 * shows a loading dialog. Replies come back through handleMsg under request code 215, which either
 * replaces or appends to levelShi and advances pageNum. Pull-down reloads from page 1, pull-up
 * asks for the next page, and a status of 1900 makes the adapter show an end footer under the last
 * row. Tapping a row opens the detail screen for that work.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ShigeXQActivity;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class ShouChangZPActivity extends BaseAty implements View.OnClickListener {

    /**
     * Next page to request. It starts at 1, pull-down resets it to 1, and each successful page
     * moves it up by one, so pull-up always asks for the page after the last one loaded.
     */
    private int pageNum = 1;
    /**
     * Signed-in user's id as text, sent as the "id" field of every page request.
     */
    private String user_ID = "";
    private PullToRefreshListView mLv;
    private MyAda myAda;
    /**
     * Same user id as an Integer, passed to the detail screen as the "userId" extra.
     */
    private Integer myself_id;
    private Resources res;
    /**
     * Rows shown by MyAda. Page 1 replaces the whole list and later pages are appended. The
     * adapter reads this field on each call, so a replaced list is picked up after
     * notifyDataSetChanged.
     */
    private List<NewWorksBean> levelShi = new ArrayList<>();
    /**
     * A non-empty value tells getView to show the end footer on the last row. getView clears it
     * once it has been used.
     */
    private String endState = "";
    /**
     * Created by askData. The first handleMsg call of any kind dismisses it and sets it to null.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将本Aty添加到容器中
        new AppManager().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏使用深色字体
        } else {
            UltimateBar bar = new UltimateBar(this);
            bar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        // This colour bar is set after either branch, so it runs on every API level.
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // Must come before initView, which looks up views in this layout.
        setContentView(R.layout.activity_shi_ren_zp);
        myself_id = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        initView();
        // initView has already sent the first request, so this only shows the loading dialog. With
        // no network it shows a toast as well, but it still shows the dialog.
        askData();
        // Used only inside the refresh listeners, which run after onCreate has returned.
        res = getResources();
        // Needs mLv, which initView sets.
        initLister();
    }

    private void askData() {
        dialog = DialogFactoryTools.createProDialog(this, "正在加载...");
        dialog.show();
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "无网络连接");
        }
    }

    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(ShouChangZPActivity.this)) {
                    ToastTools.showToast(ShouChangZPActivity.this, res.getString(R.string.app_request_nonet));
                    return;
                }
                // Going back to page 1 makes handleMsg replace levelShi instead of appending to
                // it.
                pageNum = 1;
                initPager(user_ID);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(ShouChangZPActivity.this)) {
                    ToastTools.showToast(ShouChangZPActivity.this, res.getString(R.string.app_request_nonet));
                    return;
                }
                // pageNum is left as it is, so this requests the next page that has not been
                // loaded.
                initPager(user_ID);
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id comes from MyAda.getItemId, which returns the data index. Using it keeps the
                // lookup correct even when the ListView counts header rows in position.
                NewWorksBean diY_bean = levelShi.get((int) id);
                Intent intent = new Intent(ShouChangZPActivity.this, ShigeXQActivity.class);
                intent.putExtra("userId", myself_id);
                intent.putExtra("id", diY_bean.getId() + "");
                startActivity(intent);

            }
        });
    }

    /**
     * Builds the request fields (token, page, user id) and posts them. Request code 215 lets
     * handleMsg recognise the reply.
     */
    private void initPager(String id) {
        Map<String, String> map = new HashMap<>();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            map.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            // With no login, a fixed fallback token is sent instead of a stored one.
            map.put("accessToken", "101010101010");
        }
        map.put("pageNum", pageNum + "");
        map.put("id", id + "");
        getData("POST", 215, Constant.XINGURL_COLLECT_WORKS, map);
    }

    private void initView() {

        getIntent();
        user_ID = String.valueOf(JsonTools.otherUserInfor(ShouChangZPActivity.this, SharedPrefrenceTools.getLoginData(ShouChangZPActivity.this)).getUserId());
        ((TextView) findViewById(R.id.textTitle)).setText("我收藏的作品");
        ((ImageView) findViewById(R.id.imgReturn)).setOnClickListener(this);
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // BOTH turns on pull-down refresh and pull-up loading, which the two listeners in
        // initLister handle.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        myAda = new MyAda();
        mLv.setAdapter(myAda);
        initPager(user_ID);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Any reply, success or failure, ends the initial loading dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        String json = msg.getData().getString("json");
        // Stops the refresh animation no matter which branch follows.
        mLv.onRefreshComplete();
        switch (msg.what) {

            // Message code 200 is the failure path: it shows a network-error toast and redraws the
            // list unchanged.
            case 200:
                ToastTools.showToast(ShouChangZPActivity.this, "网络出错");
                myAda.notifyDataSetChanged();
                break;
            case 215:
                // The server's own status field decides how the reply is handled, separate from
                // msg.what.
                int status = JsonTools.intStatus(this, json);
                if (status == 200) {

                    List<NewWorksBean> diYzuoPinData = JsonTools.getNewShouCang(this, json);
                    // Example: pull-down sets pageNum to 1, so the reply replaces the list and
                    // pageNum becomes 2. A pull-up then appends page 2 and moves pageNum to 3.
                    if (pageNum == 1) {

                        levelShi = diYzuoPinData;

                    } else {
                        levelShi.addAll(diYzuoPinData);
                    }
                    pageNum++;
                    myAda.notifyDataSetChanged();
                } else if (status == 1900) {

                    // No more data: pageNum stays the same and the footer is shown under the last
                    // row.
                    myAda.showend("yes");
                }
                break;

        }
    }

    public class MyAda extends BaseAdapter {

        /**
         * Stores the end marker and redraws, so the next getView of the last row shows the footer.
         */
        public void showend(String end) {
            endState = end;
            myAda.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 when levelShi is null.
            return levelShi != null ? levelShi.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return levelShi.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The data index here is what the item click handler uses to look up levelShi.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view, and the holder caches its
            // child views in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ShouChangZPActivity.this).inflate(R.layout.history_item, null);
                holder.num = (TextView) view.findViewById(R.id.userrank_his);
                holder.tv = (TextView) view.findViewById(R.id.username_his);
                holder.tev = (LinearLayout) view.findViewById(R.id.tev);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            NewWorksBean diY_bean = levelShi.get(position);
            // Ranks are numbered from 1. Example: position 4 gives pos 5, shown as "05" on a
            // yellow badge.
            int pos = position + 1;
            holder.num.setText(pos + "");

            // Badges: ranks 1-3 red, 4-6 yellow, 7-9 green (all padded to two digits), 10 green,
            // and 11 and above blue with white text.
            if (pos < 11) {

                if (pos < 10) {
                    holder.num.setText("0" + pos);
                    if (pos < 4) {
                        holder.num.setBackgroundResource(R.drawable.red_log);
                    } else if (pos > 3 && pos < 7) {
                        holder.num.setBackgroundResource(R.drawable.yellow_log);
                    } else if (pos > 6 && pos < 10) {
                        holder.num.setBackgroundResource(R.drawable.green_log);
                    }
                } else if (pos == 10) {
                    holder.num.setBackgroundResource(R.drawable.green_log);
                }

            } else {
                holder.num.setText(pos + "");
                holder.num.setTextColor(Color.WHITE);
                holder.num.setBackgroundResource(R.drawable.blue_log);
            }

            String string = diY_bean.getContent();
            if (string != null) {
                // Removes "\n\r" pairs and surrounding whitespace before taking the first line.
                string = string.replace("\n\r", "").trim();
                if (string.isEmpty()) {
                    holder.tv.setText("");
                } else if (string.substring(0, 1) == "\n") {
                    String[] tempStr = string.split("\n\n");
                    // A leading full-width question mark is removed from the first block before it
                    // is shown.
                    if (tempStr[0].charAt(0) == '？') {
                        String string1 = tempStr[0].replace("？", "");
                        holder.tv.setText(string1);

                    } else {
                        holder.tv.setText(tempStr[0]);

                    }
                } else if (string.startsWith("\n\n")) {

                    String[] tempStr = string.split("\n\n\n");
                    // Shows the second block, the text after the first run of three newlines.
                    holder.tv.setText(tempStr[1]);

                } else {

                    // Common case: show only the first line, with any full-width question marks in
                    // it removed. Example: "？春晓\n春眠不觉晓" shows "春晓".
                    String[] mStrings = string.split("\n");
                    if (mStrings[0].substring(0, 1).equals("？")) {
                        String string1 = mStrings[0].replace("？", "");
                        holder.tv.setText(string1);
                    } else {
                        holder.tv.setText(mStrings[0]);
                    }
                }
            }
            // Hidden first, because a recycled row may still show the footer from an earlier use.
            holder.tev.setVisibility(View.GONE);
            // The footer shows only on the last row. endState is then cleared, so each showend
            // call shows it once.
            if (!TextUtils.isEmpty(endState) && position == levelShi.size() - 1) {
                holder.tev.setVisibility(View.VISIBLE);
                endState = "";
            }

            return view;
        }

        class ViewHolder {
            TextView num, tv;
            LinearLayout tev;
        }
    }

}
