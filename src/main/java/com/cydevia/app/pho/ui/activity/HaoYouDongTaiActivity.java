/*
 * Shows a paged feed of PhotoBean items in a pull-to-refresh scroll view and opens a detail screen
 * for a tapped item. onCreate builds the views, shows a progress dialog and requests page 1;
 * pulling up from the end asks for the page held in tag. Replies arrive in handleMsg under request
 * code 231, where status 200 either replaces the adapter data (page 1) or appends it and then
 * advances tag. The inner Receiver restarts loading from page 1, and isFirstShou blocks further
 * broadcast reloads until a status-200 reply re-arms it.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.readPoem.PersonRecommendAdapter;
import com.cydevia.app.pho.ui.beans.PhotoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.widget.NestListView;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class HaoYouDongTaiActivity extends BaseAty implements View.OnClickListener {

    private TextView myTitle;
    private ImageView imgReturn;
    private PullToRefreshScrollView mPullToRefres;
    private NestListView lv;
    private PersonRecommendAdapter adapter;
    private List<PhotoBean> list;
    /**
     * Next page number to request; starts at 1, is incremented after each non-empty status-200
     * reply, and is reset to 1 by the broadcast reload.
     */
    private int tag = 1;
    private boolean isFrist = true;
    private Dialog dia;
    /**
     * True while no broadcast-triggered reload is pending; Receiver sets it false before reloading
     * and handleMsg sets it true again after a status-200 reply.
     */
    private boolean isFirstShou = true;
    private ImageView kong_view;
    private String token;
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hao_you_dong_tai);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        askNewData();

    }

    private void initView() {
        // Stays on screen until handleMsg gets a code-231 message with non-empty JSON and
        // dismisses it.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();
        myTitle = (TextView) findViewById(R.id.textTitle);
        myTitle.setText("好友动态");
        kong_view = (ImageView) findViewById(R.id.kong_view);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        resources = getResources();
        mPullToRefres = (PullToRefreshScrollView) findViewById(R.id.person_frg_new_ptrsl);
        lv = (NestListView) findViewById(R.id.person_frg_new_lv);
        // Only pulling up from the end is enabled, so a user pull reaching onRefresh loads the
        // next page given by tag rather than reloading from the top.
        mPullToRefres.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefres.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        mPullToRefres.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        mPullToRefres.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示
        // list is still null here; the adapter gets its data later through setData or addData in
        // handleMsg.
        adapter = new PersonRecommendAdapter(list, this);
        lv.setAdapter(adapter);
        mPullToRefres.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without a network the spinner is stopped at once and no request is sent, so tag
                // stays unchanged.
                if (!HttpTools.isHasNet(HaoYouDongTaiActivity.this)) {
                    mPullToRefres.onRefreshComplete();
                    ToastTools.showToast(HaoYouDongTaiActivity.this,
                            resources.getString(R.string.app_request_nonet));
                    return;
                }
                askNewData();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole bean is passed serialized inside a Bundle under "key", and its fields
                // are also copied as separate extras for the detail screen.
                PhotoBean item= (PhotoBean) adapter.getItem(position);
                Intent intent = new Intent(HaoYouDongTaiActivity.this, PomePicDetailAty.class);
                Bundle bundle=new Bundle();
               bundle.putSerializable("bean",item);
                intent.putExtra("key",bundle);
                intent.putExtra("captionId", item.getCaptionId());
                intent.putExtra("soundAdress", item.getSoundAddress());
                intent.putExtra("content", item.getContent());
                intent.putExtra("imageAddress", item.getImageAddress());
                intent.putExtra("imgPoemCircular", item.getHead());
                intent.putExtra("tetPoemName", item.getName());
                intent.putExtra("tetPoemTime", item.getCreateDateTime());
                intent.putExtra("registerDateTime", item.getRegisterData());
                intent.putExtra("userId", item.getNameId());
                intent.putExtra("length", item.getLength());
                intent.putExtra("diamondCount", item.getDiamondCount());
                intent.putExtra("diamond", item.getDiamonds());
                intent.putExtra("starlevel", item.getStarlevel());
                intent.putExtra("cangtoushi", item.getCangtoushi());
                intent.putExtra("synthesis", item.getSynthesis());
                intent.putExtra("captiontypeId", item.getCaptiontypeId());
                intent.putExtra("thirdHead", item.getThirdHead());
                intent.putExtra("viplevel", item.getViplevel());
                startActivity(intent);
            }
        });
    }

    private void askNewData() {
        Map<String, String> params = new HashMap<String, String>();
        // Logged-in users send their stored token; otherwise a fixed token string is sent.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        }
        else{
            token="101010101010";
        }
        params.put("accessToken",token);
        params.put("pageNum", tag + "");
        // Request code 231 is the value handleMsg matches against msg.what.
        getData("POST", 231, Constant.URL_PERSONDYNAMICS, params);
    }

    @Override
    public void handleMsg(Message msg) {
        // Stops the spinner for every message, including empty replies that return just below.
        mPullToRefres.onRefreshComplete();
        String json = msg.getData().getString("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (msg.what == 231) {
            if (dia != null) {
                dia.dismiss();
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefres.onRefreshComplete();
                }
            }, 400);

            // Status 200 carries data; 1503 is ignored; any other status is only logged.
            int intStatus = JsonTools.intStatus(this, json);
            JsonTools.getMsg(this, json);
            if (intStatus == 200) {
                isFrist = false;
                // Page 1 replaces the adapter content and later pages are appended; tag advances
                // only when the page has items, so after an empty page the same page is requested
                // on the next pull.
                list = JsonTools.getDynamicsData(HaoYouDongTaiActivity.this, json);
                // Shows the empty-state image when the returned page has no items.
                if (list.size() == 0) {
                    kong_view.setVisibility(View.VISIBLE);
                }
                if (list != null && list.size() > 0) {
                    if (tag == 1) {
                        adapter.setData(list);
                    } else if (tag >= 2) {
                        adapter.addData(list);
                    }
                    tag++;
                }
                // After a broadcast reload isFirstShou is false, so tag is forced back to 1 even
                // after the increment above: a page-1 reply with items leaves tag at 1, not 2, and
                // the next pull asks for page 1 again, which setData then replaces instead of
                // appending. The flag is then re-armed for the next broadcast.
                if(isFirstShou!=true){
                    tag=1;
                }
                isFirstShou=true;
            } else if (intStatus == 1503) {
            } else {

                Log.i("PersonalFragment", "返回码--->" + intStatus);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }

    }

    /**
     * Reloads from page 1 with the refreshing indicator on a "fabu" broadcast whose index extra is
     * 2; other actions or index values are ignored, and the reload is skipped while an earlier
     * broadcast reload has not yet had a status-200 reply.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("fabu")) {
                int index = intent.getIntExtra("index", 0);
                Log.i("II", "wanxiang--" + index + "");
                if (index == 2) {
                    if (isFirstShou) {
                        isFirstShou = false;
                        tag = 1;
                        mPullToRefres.setRefreshing(true);
                        askNewData();
                    }
                }
            }
        }
    }

}
