/*
 * Shows the logged-in user's own poem-compositing works as a ranked, paged pull-to-refresh list,
 * and opens a work's detail screen when a row is tapped. onCreate reads the user id and builds the
 * list in initView, which also sends the first page request through initPager. It then shows a
 * loading dialog and attaches the refresh and click listeners. Each response arrives in handleMsg,
 * which replaces or extends levelShi according to pageNum and advances pageNum on success. MyAda
 * renders straight from the levelShi and endFlag fields, so the response handler and the adapter
 * share that state.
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
import android.view.Window;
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

/**
 * 配诗合成作品
 */

public class PeiShiHeChengZPActivity extends BaseAty implements View.OnClickListener {
    /**
     * Progress dialog created in askData; handleMsg dismisses it and nulls the field, so later
     * responses skip the dismiss.
     */
    private Dialog dialog;
    private PullToRefreshListView mLv;
    /**
     * Next page to request, starting at 1; pull-down resets it to 1 and it is incremented only
     * after a successful page, so a failed pull-up asks for the same page again.
     */
    private int pageNum = 1;
    private MyAda myAda;
    private Resources res;
    /**
     * Logged-in user's id as a string, filled in initView and sent as the id parameter of every
     * page request.
     */
    private String user_ID = "";
    /**
     * Rows backing MyAda; replaced wholesale on page 1 and appended to on later pages.
     */
    private List<NewWorksBean> levelShi = new ArrayList<>();
    /**
     * Non-empty after the server reports status 1900; getView shows the end footer on the last row
     * and then clears it.
     */
    private String endFlag = "";
    /**
     * Logged-in user's id, passed to the detail screen as the userId extra.
     */
    private Integer myself_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 1. 新建Activity管理器，并添加Activity
        new AppManager().addActivity(this);



        /*************************  沉浸式状态栏   start  ***************************/
        int version = Build.VERSION.SDK_INT;
        // On API 23 and up only the light status bar flag is set, so status bar icons are drawn
        // dark; older versions get a colored bar instead.
        if(version>=23){
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            UltimateBar ultimateBar = new UltimateBar(this);
            ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        /*************************  沉浸式状态栏   end  ***************************/

        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));



        setContentView(R.layout.activity_shi_ren_zp);
        // 读取登录用户信息


        myself_id = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        initView();

        askData();
        // Assigned before initLister, so the pull callbacks, which read res for the no-network
        // message, find it set.
        res = getResources();
        initLister();
    }
    /**
     * Only shows the loading dialog and warns when offline; the request itself is sent from
     * initView.
     */
    private void askData() {
        dialog = DialogFactoryTools.createProDialog(this, "正在加载...");
        dialog.show();
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "无网络连接");

        }

    }
    private void initLister() {

        // Pull-down reloads from page 1; pull-up asks for pageNum, which already points at the
        // next unloaded page. Both stop with a toast when there is no network.
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(PeiShiHeChengZPActivity.this)) {
                    ToastTools.showToast(PeiShiHeChengZPActivity.this, res.getString(R.string.app_request_nonet));
                    return;
                }
                pageNum = 1;
                initPager(user_ID);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(PeiShiHeChengZPActivity.this)) {
                    ToastTools.showToast(PeiShiHeChengZPActivity.this, res.getString(R.string.app_request_nonet));
                    return;
                }
                initPager(user_ID);
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the value from MyAda.getItemId, which is the index into levelShi, so it is
                // used here instead of position.
                NewWorksBean bean = levelShi.get((int) id);

                Intent i = new Intent(PeiShiHeChengZPActivity.this, ShigeXQActivity.class);
                i.putExtra("userId",myself_id);
                // The work id is sent as a string, while userId travels as an Integer extra.
                i.putExtra("id", bean.getId() + "");
                startActivity(i);

            }
        });

    }
    /**
     * Builds the paged request for the user's works: logged-out sessions send a fixed token
     * string, each page holds 10 rows, and the reply is routed to handleMsg under code 215.
     */
    private void initPager(String user_id) {
        Map<String, String> prams = new HashMap<String, String>();
        if (SharedPrefrenceTools.getBolLogin(this)) {
            prams.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            prams.put("accessToken", "101010101010");
        }
        prams.put("pageNum", "" + pageNum);
        prams.put("pageSize", "10");
        prams.put("id", "" + user_id);
        prams.put("filename", "Poetry");
        getData("POST", 215, Constant.URL_CAPTION_WORKS, prams);

    }
    /**
     * Sets up the title, back button and list, then sends the request for page 1 at once; the
     * empty label strings hide the library's default pull texts.
     */
    private void initView(){
        Intent i = getIntent();
        user_ID = String.valueOf(JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId());
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("我配诗合成的作品");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // BOTH enables pull-down refresh and pull-up load-more.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        myAda = new MyAda();
        mLv.setAdapter(myAda);
        initPager(user_ID);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                PeiShiHeChengZPActivity.this.finish();
                break;
        }

    }
    /**
     * Handles every response: the dialog is dismissed and the refresh spinner stopped first,
     * whatever the outcome.
     */
    @Override
    public void handleMsg(Message msg) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        String jsonString = msg.getData().getString("json");
        mLv.onRefreshComplete();
        Integer status = 0;
        List<NewWorksBean> mList1 = null;
        switch (msg.what) {
            // Code 200 takes the network-failure path: it shows a toast only, and the list keeps
            // its current rows.
            case 200:
                ToastTools.showToast(PeiShiHeChengZPActivity.this, "网络出错");
                myAda.notifyDataSetChanged();
                break;


            case 215:
                status = JsonTools.intStatus(this, jsonString);
                // Inside a 215 reply, JSON status 200 means a page of works. On page 1 the list
                // reference is swapped: pulling down at pageNum 3 resets to 1 and replaces every
                // row. At pageNum 2 the rows are appended and pageNum moves on to 3.
                if (status == 200) {
                    mList1 = JsonTools.getNewShouCang(this, jsonString);
                    if (pageNum == 1) {
                        levelShi =  mList1;

                    } else {
                        levelShi.addAll( mList1);
                    }
                    pageNum++;
                    myAda.notifyDataSetChanged();
                } else if (status == 1900) {
                    myAda.showend("yes");
                }

                break;

        }
    }
    /**
     * Reads levelShi from the enclosing activity rather than holding its own list, so reassigning
     * that field in handleMsg is enough before notifyDataSetChanged.
     */
    public class MyAda extends BaseAdapter {
        @Override
        public int getCount() {
            return levelShi != null ? levelShi.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return levelShi.get(position);
        }

        /**
         * Stores the end marker for getView and redraws; any non-empty string turns the footer on.
         */
        public void showend(String yes) {
            endFlag = yes;
            myAda.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Returning the position lets the click listener use id as the index into levelShi.
            return position;
        }
        class ViewHolder {
            TextView num;
            TextView tv;
            LinearLayout tev;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a row is inflated once and its child views are cached in the tag for
            // reuse when the row is recycled.
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PeiShiHeChengZPActivity.this).inflate(R.layout.history_item, null);
                holder.num = (TextView) convertView.findViewById(R.id.userrank_his);
                holder.tv = (TextView) convertView.findViewById(R.id.username_his);
                holder.tev = (LinearLayout) convertView.findViewById(R.id.tev);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final NewWorksBean bean = levelShi.get(position);
            // Rank badges: ranks 1-9 get a leading zero, with 1-3 on red, 4-6 on yellow and 7-9 on
            // green. Rank 10 is green without padding, and 11 onward is white text on blue. For
            // example, position 4 gives rank 5, shown as 05 on yellow.
            int rank = position + 1;
            holder.num.setText("" + rank);
            if (rank < 11) {
                if (rank < 10) {
                    holder.num.setText("0"+rank);
                    if (rank < 4) {
                        holder.num.setBackgroundResource(R.drawable.red_log);
                    } else if (rank > 3 && rank < 7) {
                        holder.num.setBackgroundResource(R.drawable.yellow_log);
                    } else if (rank > 6 && rank < 10) {
                        holder.num.setBackgroundResource(R.drawable.green_log);
                    }
                } else if (rank == 10) {
                    holder.num.setBackgroundResource(R.drawable.green_log);
                }
            } else {
                holder.num.setText("" + rank);
                holder.num.setTextColor(Color.WHITE);
                holder.num.setBackgroundResource(R.drawable.blue_log);
            }


            // 取作品内容的首行作为标题显示
            String trim = bean.getContent();

            // Removes every newline followed by carriage return before the title line is picked
            // out.
            trim = trim.replace("\n\r","");
            if (trim != null) {
                trim = trim.trim();
                if(trim.startsWith("\n")){

                    String[] split = trim.split("\n\n");
                    if (split[0].charAt(0) == '？') {
                        String s = split[0].replace("？", "");
                        holder.tv.setText(s);
                    } else {
                        holder.tv.setText(split[0]);
                    }
                }else if(trim.startsWith("\n\n")){
                    String[] split = trim.split("\n\n\n");
                    holder.tv.setText(split[1]);
                }else{
                    // In the usual case the title is the text before the first newline. When that
                    // line starts with a full-width question mark, every one of them is removed
                    // from it, so "？AB\nCD" shows AB.
                    String[] split = trim.split("\n");
                    if (split[0].startsWith("？")) {
                        String s = split[0].replace("？", "");
                        holder.tv.setText(s);
                    } else {
                        holder.tv.setText(split[0]);
                    }
                }
            }
            // Reset on every bind because rows are recycled; the footer appears on the last row
            // only while endFlag is set, and clearing endFlag there means later binds hide it
            // again.
            holder.tev.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(endFlag)) {
                if (position == levelShi.size() - 1) {
                    holder.tev.setVisibility(View.VISIBLE);
                    endFlag = "";
                }
            }
            return convertView;
        }
    }
}
