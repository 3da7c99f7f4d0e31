/*
 * Shows a paged, ranked list of one user's works, under a header whose text wraps around an icon.
 * On startup a token is posted to one endpoint, and the first user id in the reply is kept in
 * user_ID. That id is then used to request page one of the user's works. The page reply comes back
 * through handleMsg, which replaces or extends levelShi and refreshes the MyAda adapter. Pull-down
 * and pull-up reuse user_ID and the shared pageNum counter, and tapping a row opens the detail
 * screen for that work. The header icon's measured size is known only after layout, and it decides
 * how many header text lines are indented.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.MyLeadingMarginSpan2;
import com.cydevia.app.pho.ui.activity.read.ShigeXQActivity;
import com.cydevia.app.pho.ui.activity.readBean.SunPoetryBean;
import com.cydevia.app.pho.ui.beans.gsonbean.LevelPoetData;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class NuoBeierShiListActivity extends BaseAty {


    private TextView mTextView;
    private SpannableString mSpannableString;
    private ImageView mImageView;
    /**
     * Header icon size in pixels, filled once by the global layout listener set up in initView and
     * read by makeSpan; both stay 0 until the first layout pass.
     */
    private int mImageWidth;
    private int mImageHeight;
    private PullToRefreshListView mLv;
    /**
     * Next page to request: it starts at 1, pull-down resets it to 1, and every successful page
     * reply increments it, so after the first load it is 2 and a pull-up asks for page 2.
     */
    private int pageNum = 1;

    private MyAda myAda;
    /**
     * Backing data for MyAda; a page-1 reply replaces this reference and later pages are appended
     * to it.
     */
    private List<LevelPoetData.ProductionObject> levelShi = new ArrayList<>();
    private String token;
    /**
     * The logged-in user's id, read from the stored login data and passed to the detail screen as
     * the userId extra.
     */
    private Integer myself_id;
    private Resources res;
    /**
     * Id of the user whose works are listed; it stays empty until getDATA receives a non-empty
     * list, so a pull before then sends an empty id.
     */
    private String user_ID="";

    public NuoBeierShiListActivity() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuo_beier_shi_list);
        UltimateBar bar = new UltimateBar(this);
        int color = ContextCompat.getColor(this, R.color.biaotilv);
        bar.setColorBar(color);
        myself_id = JsonTools.otherUserInfor(
                NuoBeierShiListActivity.this, SharedPrefrenceTools
                        .getLoginData(NuoBeierShiListActivity.this)).getUserId();
        // initView must run before initLister, because the listeners are attached to mLv, which
        // initView looks up.
        initView();
        AppManager app=new AppManager();
        app.addActivity(this);
        res=getResources();
        initLister();

    }

    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both pull directions return early with a no-network toast when offline, leaving
                // the list as it is; pull-down restarts from page 1, while pull-up keeps pageNum
                // and so fetches the page after the last one loaded.
                if (!HttpTools.isHasNet(NuoBeierShiListActivity.this)) {
                    ToastTools
                            .showToast(NuoBeierShiListActivity.this,
                                    res
                                            .getString(R.string.app_request_nonet));
                    return;
                }
                pageNum = 1;
                initPager(user_ID);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!HttpTools.isHasNet(NuoBeierShiListActivity.this)) {
                    ToastTools
                            .showToast(NuoBeierShiListActivity.this,
                                    res
                                            .getString(R.string.app_request_nonet));
                    return;
                }
                initPager(user_ID);
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With a header view the position is shifted by one, so the row is found by id
                // instead: headers added through addHeaderView report an id of -1, while rows
                // report MyAda's getItemId, which is the index into levelShi.
                if (id >= 0) {
                    LevelPoetData.ProductionObject po = levelShi.get((int) id);
                    Intent intent = new Intent(
                            NuoBeierShiListActivity.this,
                            ShigeXQActivity.class);
                    intent.putExtra("userId",myself_id);
                    // The work id is sent as a string extra named id.
                    intent.putExtra("id", po.getPrductionId() + "");

                    NuoBeierShiListActivity.this
                            .startActivity(intent);

                }

            }
        });

    }

    private void initView() {

        TextView textTitle = (TextView) this.findViewById(R.id.textTitle);
        textTitle.setText(getString(R.string.yangguang_shiren));
        ImageView imgReturn = (ImageView) this.findViewById(R.id.imgReturn);

        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // BOTH enables pull-down and pull-up, and the pull, refreshing and release labels are
        // blanked for both ends.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");

        ListView listView = mLv.getRefreshableView();
        View view1 = LayoutInflater.from(this).inflate(R.layout.nuobeier_tou_layout, null);
        mTextView = (TextView) view1.findViewById(R.id.text);
        mImageView = (ImageView) view1.findViewById(R.id.icon);

        // Measured sizes exist only after layout, so the icon size is read in a global layout
        // listener that removes itself first, making makeSpan run once rather than on every later
        // layout pass.
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mImageWidth = mImageView.getMeasuredWidth();
                mImageHeight = mImageView.getMeasuredHeight();
                makeSpan();

            }
        });
        listView.addHeaderView(view1);

        // When logged out, a fixed literal is sent in place of a stored token; initPager repeats
        // the same rule.
        if (SharedPrefrenceTools.getBolLogin(NuoBeierShiListActivity.this)) {
            token = SharedPrefrenceTools.getToken(NuoBeierShiListActivity.this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("accessToken", token);
        // Starts the load chain: getDATA's success callback calls initPager, and initPager's reply
        // reaches handleMsg.
        getDATA(NuoBeierShiListActivity.this,hashMap, Constant.READING_SHIREN_JK);
        // The adapter is set on whatever levelShi holds at this point (empty at first) and is
        // redrawn later by handleMsg.
        myAda = new MyAda();
        mLv.setAdapter(myAda);

    }


    /**
     * Indents the header text so it flows beside the icon; the indented line count is the icon
     * height divided by the font spacing, truncated, so a 120 px icon with 40 px spacing gives 3
     * lines, and the margin is the icon width plus 5 px.
     */
    protected void makeSpan() {

        //获取每个字的行高
        float lineHeight = mTextView.getPaint().getFontSpacing();
        //算出头像需要占多少个行
       int icLine = (int) (mImageHeight / lineHeight);

        MyLeadingMarginSpan2  myLeadingMarginSpan2 = new MyLeadingMarginSpan2( mImageWidth+5,icLine);
        mSpannableString = new SpannableString("dsfffffffffffdsfffffffffffffffffffffffffffffdsfffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsffffffffffffffffffffffffffffffffffdsfffffffffffffffffffffffffffffffffffdsfffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff");
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range from taking on
        // the span.
        mSpannableString.setSpan(myLeadingMarginSpan2, 0, 980, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //SpannableString:不可编辑文本  想编辑一个调用SpannableStringBuilder
        // Spannable:可编辑文本
        mTextView.setText(mSpannableString);

    }

    /**
     * Requests page pageNum of the given user's works; the 245 passed to getData is the message
     * code that handleMsg matches to process the reply.
     */
    private void initPager(String userid) {
        JsonTools.otherUserInfor(
                NuoBeierShiListActivity.this, SharedPrefrenceTools
                        .getLoginData(NuoBeierShiListActivity.this));
        Map<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("userid ", userid);
        reqMap.put("pageNum ", pageNum + "");
        if (SharedPrefrenceTools.getBolLogin(NuoBeierShiListActivity.this)) {
            String accessToken = SharedPrefrenceTools.getToken(NuoBeierShiListActivity.this);
            reqMap.put("accessToken", accessToken);
        } else {
            String accessToken = "101010101010";
            reqMap.put("accessToken", accessToken);
        }

        getData("POST", 245, Constant.URL_LEVEL_SHI,
                reqMap);
    }



    private void getDATA(Context context, HashMap<String, Object> params, String url) {
        // The reply is a raw JSON string, and only its status key is checked before it is mapped
        // to SunPoetryBean; failures are ignored, so the list stays empty.
        RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    SunPoetryBean sopob = GsonUtil.getBeanFromJson(json, SunPoetryBean.class);
                    List<SunPoetryBean.DataBean.SunPoetBean> listSoprt = sopob.getData().getSunPoet();
                     // Only the first entry of the returned list is used; an empty list leaves
                     // user_ID unset, so no page request is made in that case.
                     if (!listSoprt.isEmpty()) {
                     user_ID =String.valueOf(listSoprt.get(0).getUserid());
                        initPager(user_ID);
                     }

                }

            }

            @Override
            public void OnFailure(String msg) {

            }

        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        // The refresh indicator is stopped before the switch, so it ends for every message code,
        // including the error code and unknown codes.
        mLv.onRefreshComplete();
        switch (msg.what) {

            case 245:
                int status = JsonTools.intStatus(NuoBeierShiListActivity.this, json);
                if (status == 200) {
                    List<LevelPoetData.ProductionObject> temp = JsonTools.getLevelShi(json);

                    // A page-1 reply swaps in the new list, so a pull-down drops earlier pages;
                    // any other page is appended.
                    if (pageNum == 1) {
                        levelShi = temp;
                    } else {
                        levelShi.addAll(temp);
                    }
                    pageNum++;

                    myAda.notifyDataSetChanged();
                }
                break;

            // Here 200 is a message code, not the status value checked under 245; it shows a
            // network-error toast and redraws the current list unchanged.
            case 200:
                ToastTools.showToast(NuoBeierShiListActivity.this, "网络出错");
                myAda.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    class MyAda extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter works before any data arrives.
            return levelShi == null ? 0 : levelShi.size();
        }

        @Override
        public Object getItem(int position) {
            return levelShi.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions in levelShi, and the item click listener relies on this to index
            // the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            View view = null;
            // A row is inflated only when no recycled view is offered, and its two text views are
            // cached in the tag for reuse.
            if (convertView == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(
                        NuoBeierShiListActivity.this).inflate(
                        R.layout.history_item, null);
                vh.num = (TextView) view.findViewById(R.id.userrank_his);
                vh.tv = (TextView) view.findViewById(R.id.username_his);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            LevelPoetData.ProductionObject po = levelShi.get(position);
            // Ranks are 1-based. Ranks 1 to 9 are zero-padded (7 shows as 07) and 10 is shown as
            // is. Ranks 1 to 3 get the red badge, 4 to 6 yellow, and 7 to 10 green. From 11 on,
            // the badge is blue with white text.
            int number = position + 1;

            vh.num.setText(number + "");
            if (number < 11) {

                if (number < 10) {
                    vh.num.setText("0" + number);
                } else if (number == 10) {
                    vh.num.setText(number + "");
                }

                if (number < 4) {
                    vh.num.setBackgroundResource(R.drawable.red_log);
                } else if (number > 3 && number < 7) {
                    vh.num.setBackgroundResource(R.drawable.yellow_log);
                } else if (number > 6 && number < 10) {
                    vh.num.setBackgroundResource(R.drawable.green_log);
                } else if (number == 10) {
                    vh.num.setBackgroundResource(R.drawable.green_log);
                }

            } else {
                vh.num.setText(number + "");
                vh.num.setTextColor(Color.WHITE);
                vh.num.setBackgroundResource(R.drawable.blue_log);
            }
            String content = po.getContent();
             // Every \n\r pair is removed and the text trimmed before the row picks out a single
             // line to show.
             content  = content == null ? null : content.replace("\n\r","");
            if (content != null){

                content=content.trim();
                if (content.startsWith("\n")){

                    String[] str = content.split("\n\n");
                    char c =str[0].charAt(0);
                    if (c =='？'){
                        String ss = str[0].replace("？","");
                        vh.tv.setText(ss);
                    }else {
                        vh.tv.setText(str[0]);
                    }

                }else if (content.startsWith("\n\n")){
                    String[] str = content.split("\n\n\n");
                    vh.tv.setText(str[1]);
                }else {
                    // In the common case the first line is shown; if it begins with a full-width
                    // question mark, every such mark in that line is removed, so "？Title" shows as
                    // "Title".
                    String[] str = content.split("\n");
                    String c =str[0].isEmpty() ? "" : str[0].substring(0,1);
                    if (c.equals("？")){
                        String ss = str[0].replace("？","");
                        vh.tv.setText(ss);
                    }else {
                        vh.tv.setText(str[0]);
                    }
                }
            }

            return view;
        }

        class ViewHolder {
            TextView num, tv;
        }
    }

}
