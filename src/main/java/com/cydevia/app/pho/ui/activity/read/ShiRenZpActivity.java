/*
 * Shows a paged, pull-to-refresh list of one poet's works and opens a work's detail screen when a
 * row is tapped. initView reads the poet id and title from the intent, attaches the adapter and
 * requests page 1. Pulling down resets pageNum to 1 and reloads, while pulling up requests the
 * current pageNum. handleMsg takes each reply: with status 200, page 1 replaces levelShi, later
 * pages are appended and pageNum advances; with 1900 the adapter shows an end marker. MyAda reads
 * levelShi and endTag straight from the activity, so both fields are state shared between the
 * activity and its adapter.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Intent;
import android.content.res.Resources;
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
import com.cydevia.app.pho.ui.activity.AppManager;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;
import com.cydevia.app.pho.ui.constant.Constant;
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
 * 诗人作品列表页面
 */
public class ShiRenZpActivity extends BaseAty implements View.OnClickListener {
    /**
     * Pull-to-refresh list, set up in initView before any listener is attached.
     */
    private PullToRefreshListView mLv;
    private Resources res;
    /**
     * Page sent by the next request; 1 makes the reply replace the list. It is incremented only
     * after a successful reply, so a failed request asks for the same page again.
     */
    private int pageNum = 1;
    private String user_ID = "";//用户ID
    private MyAda myAda;
    /**
     * Logged-in user's id, read once in onCreate and passed to the detail screen as "userId" on
     * every row tap.
     */
    private Integer myself_id;
    /**
     * Rows shown by MyAda; handleMsg swaps the whole reference on page 1, so other code must not
     * keep the old list.
     */
    private List<LevelPoetData.ProductionObject> levelShi = new ArrayList<>();
    /**
     * Non-empty once the server reports no more data; getView shows the end row under the last
     * item and then clears the flag.
     */
    private String endTag="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager appManager=new AppManager();
        appManager.addActivity(this);
        // API 23 and up get the light status bar flag; older versions first color the bar grayc3.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar ultimateBarleft=new UltimateBar(this);
            ultimateBarleft.setColorBar(ContextCompat.getColor(this,R.color.grayc3));
        }
        // Runs on every version after the branch, so the bar ends up colored biaotilv.
        UltimateBar ultimateBarleft=new UltimateBar(this);
        ultimateBarleft.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        setContentView(R.layout.activity_shi_ren_zp);
        myself_id = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        // initView assigns mLv, so it must run before initLister attaches listeners to it.
        initView();
        res=getResources();
        initLister();

    }

    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(ShiRenZpActivity.this)) {
                    ToastTools.showToast(ShiRenZpActivity.this, res.getString(R.string.app_request_nonet));
                } else {
                    // Back to the first page so handleMsg replaces the list instead of appending
                    // to it.
                    pageNum=1;
                    initPager(user_ID);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(ShiRenZpActivity.this)) {
                    ToastTools.showToast(ShiRenZpActivity.this, res.getString(R.string.app_request_nonet));
                } else {
                    // pageNum already points past the last loaded page, because handleMsg
                    // increments it after each success.
                    initPager(user_ID);

                }

            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id comes from getItemId, which returns the row position, so it indexes levelShi
                // directly.
                LevelPoetData. ProductionObject shiDataobject= levelShi.get((int)id);
                Intent intent=new Intent(ShiRenZpActivity.this,ShigeXQActivity.class);
                intent.putExtra("userId",myself_id);

                // Concatenated to a String because ShigeXQActivity reads "id" with getStringExtra.
                intent.putExtra("id",""+shiDataobject.getPrductionId());
                startActivity(intent);

            }
        });
    }

    /**
     * 分页请求
     *
     * @param name
     */
    private void initPager(String name) {
        // The poet id and page number are sent with every page request.
        Map<String, String> params = new HashMap<>();
        params.put("userid ", name);
        params.put("pageNum ", "" + pageNum);
        if (SharedPrefrenceTools.getBolLogin(this)) {
            params.put("accessToken", SharedPrefrenceTools.getToken(this));
        } else {
            //未登录时使用模拟Token
            params.put("accessToken", "101010101010");
        }

        // 245 is the code handleMsg switches on for this reply.
        getData("POST", 245, Constant.URL_LEVEL_SHI, params);


    }

    private void initView() {
        Intent intent = getIntent();
        // Replaces the empty default; getStringExtra gives null if the extra is missing.
        user_ID = intent.getStringExtra("useridname");
        String text = intent.getStringExtra("zzname");
        TextView title = (TextView) findViewById(R.id.textTitle);
        title.setText(text);
        //返回
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        //刷新列表
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // BOTH turns on pull-down refresh and pull-up load-more together.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        // Empty labels hide the text in both the header and footer loading views.
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        myAda = new MyAda();
        mLv.setAdapter(myAda);
        // First load; pageNum is still 1, so the reply replaces the list.
        initPager(user_ID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                ShiRenZpActivity.this.finish();
                break;
        }
    }


    @Override
    public void handleMsg(Message msg) {
        String result = msg.getData().getString("json");
        // Stops the refresh animation for every reply, whether error or success.
        mLv.onRefreshComplete();
        switch (msg.what) {
            // 200 as msg.what is the network-error case, separate from the status 200 parsed out
            // of the JSON below.
            case 200:
                ToastTools.showToast(this, "网络出错");
                myAda.notifyDataSetChanged();
                break;
            case 245:
                int levelNum = JsonTools.intStatus(this, result);
                switch (levelNum) {
                    case 200:
                        List<LevelPoetData.ProductionObject> shiData = JsonTools.getLevelShi(result);

                        // Example: after pages 1 and 2 have loaded, pageNum is 3 and a pull-down
                        // sets it back to 1, so the next reply replaces the list.
                        if (pageNum == 1) {
                            levelShi = shiData;
                        } else {
                            levelShi.addAll(shiData);
                        }
                        pageNum++;
                        myAda.notifyDataSetChanged();
                        break;
                    // No more data; pageNum is left unchanged, so a later pull-up asks for the
                    // same page again.
                    case 1900:
                        myAda.showend("yes");
                        break;
                }
                break;

        }
        }
    public class MyAda extends BaseAdapter {
        /**
         * Stores the end flag and redraws so that getView can show the end row.
         */
        public void showend(String yes){
            endTag=yes;
           myAda.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            // Guards against levelShi being null after it is replaced with a parsed result.
            if (levelShi != null) {
                return levelShi.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {

            return levelShi.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id that the item-click listener uses as an index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewSlip = null;
            ViewHolder viewHolder = null;
            // Reuses the row's ViewHolder when the list hands back a recycled view, so the lookups
            // run only once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                viewSlip = LayoutInflater.from(ShiRenZpActivity.this).inflate(R.layout.history_item, null);
                viewHolder.num = (TextView) viewSlip.findViewById(R.id.userrank_his);
                viewHolder.tv = (TextView) viewSlip.findViewById(R.id.username_his);
                viewHolder.tev= (LinearLayout) viewSlip.findViewById(R.id.tev);

                viewSlip.setTag(viewHolder);
            } else {
                viewSlip = convertView;
                viewHolder = (ViewHolder) viewSlip.getTag();
            }

            LevelPoetData.ProductionObject data = levelShi.get(position);
            viewHolder.num.setText((position + 1) + "");
            //按名次设置序号的颜色
            if ((position+1) < 11) {

                if (position < 9) {
                    viewHolder.num.setText("0" + (position + 1));
                    if (position < 3) {
                        viewHolder.num.setBackgroundResource(R.drawable.red_log);
                    } else if ((position>2)&&(position < 6)) {
                        viewHolder.num.setBackgroundResource(R.drawable.yellow_log);

                    } else if ((position>5)&&(position <9)) {
                        viewHolder.num.setBackgroundResource(R.drawable.green_log);
                    }
                } else if (position == 9) {
                    viewHolder.num.setBackgroundResource(R.drawable.green_log);

                }
            } else {
                viewHolder.num.setText((position + 1) + "");
                viewHolder.num.setTextColor(0xffffffff);
                viewHolder.num.setBackgroundResource(R.drawable.blue_log);

            }
            String str=data.getContent();
            if(str!=null){
                // Removes every "\n\r" pair and trims the ends before choosing a preview line.
                str=str.replace("\n\r","").trim();
             if(str.startsWith("\n")){
                String[] temp=str.split("\n"+"\n");
                // A block that starts with a full-width question mark has every such mark removed,
                // so "？春眠？" shows as "春眠".
                if(temp[0].charAt(0)=='？'){
                    str=temp[0].replace("？","");
                    viewHolder.tv.setText(str);
                }else{
                    viewHolder.tv.setText(temp[0]);
                }

            }else if(str.startsWith("\n\n")){
                String[] temp=str.split("\n"+"\n"+"\n");
                viewHolder.tv.setText(temp[1]);

            }
             else{
                // Shows only the first line of the content as the row's preview.
                String[] temp=str.split("\n");
                if(temp[0].startsWith("？")){
                    str=temp[0].replace("？","");
                    viewHolder.tv.setText(str);
                }else{
                    viewHolder.tv.setText(temp[0]);
                }
            }
        }
            // Hidden on every bind because rows are recycled and could still hold an earlier
            // visible end marker.
            viewHolder.tev.setVisibility(View.GONE);
            // The flag is cleared on the first bind of the last row, so later redraws hide the
            // marker again.
            if(!TextUtils.isEmpty(endTag)&&position==levelShi.size()-1){
                viewHolder.tev.setVisibility(View.VISIBLE);
                endTag="";

            }
            return viewSlip;
        }

        class ViewHolder {
            TextView num;
            LinearLayout tev;
            TextView tv;
        }
    }
}
