/*
 * Shows one leaderboard entry in detail, using the extras sent by FeihuaFengYunBangActivity. The
 * header shows the name, the rank and the avatar. The uid is then posted to FFL_FYBXQ once, and
 * the returned entries are appended to the list. initView must run before initData, because it
 * reads the uid that the request sends.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

//风云榜详情
public class FengYunXQActivity extends AppCompatActivity implements View.OnClickListener {
    private PullToRefreshListView mLv;
    /**
     * Read from the intent in initView; 0 when the extra is absent.
     */
    private int uid;
    /**
     * List handed to the adapter's constructor; the success callback appends to it.
     */
    private ArrayList<FeiHuaFengYunXQBean.DataBean> dataBeans;
    private FeiHuaFengYunXQAdapter feiHuaFengYunXQAdapter;
    /**
     * Rank label in the header, showing the one-based position.
     */
    private TextView dengji_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feng_yun_xq);

        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // Sent as a string, e.g. uid 57 becomes "57".
        params.put("uid", "" + uid);
        getDATA(FengYunXQActivity.this, params, Constant.FFL_FYBXQ);
    }

    /**
     * This loads once, when the screen is created. No refresh listener is registered, so pulling
     * is disabled on the list.
     */
    private void getDATA(FengYunXQActivity fengYunXQActivity, HashMap<String, Object> params, String ffl_fybxq) {
        RetrofitHelper.getInstance().postReturnString(ffl_fybxq, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // Only status "200" adds rows. Other statuses and failures leave the list empty,
                // and no message is shown.
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    FeiHuaFengYunXQBean feiHuaFengYunXQBean = GsonUtil.getBeanFromJson(json, FeiHuaFengYunXQBean.class);
                    List<FeiHuaFengYunXQBean.DataBean> data = feiHuaFengYunXQBean.getData();
                    // New entries are appended to the list and the adapter is told to redraw.
                    // Because nothing clears the list, each call adds to it.
                    dataBeans.addAll(data);
                    feiHuaFengYunXQAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String err) {

            }
        });
    }

    private void initView() {
        // Every extra read here is written by the leaderboard's item click. "thirehead" must keep
        // the same spelling on both sides.
        uid = getIntent().getIntExtra("uid", 0);
        int dengji = getIntent().getIntExtra("dengji", 0);
        String head = getIntent().getStringExtra("head");
        String thirehead = getIntent().getStringExtra("thirehead");
        String name = getIntent().getStringExtra("name");
        ImageView rl11 = (ImageView) findViewById(R.id.rl_11);
        Glide.with(FengYunXQActivity.this).load("http://images.example/uploadPath/pho/feihualing/bang/bj.png").asBitmap().into(rl11);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("通关风云榜详情 ");

        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // DISABLED turns off both pull directions, so only the header, footer and rows are shown.
        mLv.setMode(PullToRefreshBase.Mode.DISABLED);
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ListView mListView = mLv.getRefreshableView();
        // The header carries the name, rank, avatar and crown; the footer carries an image that is
        // made visible further down.
        View inflate = LayoutInflater.from(this).inflate(R.layout.fengyun_xq_head_layout, null);
        mListView.addHeaderView(inflate);
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.yingxiong_yyxia_layout, null);
        mListView.addFooterView(inflate1);


        ImageView beijing_img = (ImageView) inflate.findViewById(R.id.beijing_img);
        TextView tv_name = (TextView) inflate.findViewById(com.easemob.redpacketui.R.id.tv_name);
        tv_name.setText(name);
        dengji_tv = (TextView) inflate.findViewById(R.id.dengji_tv);

        // dengji is treated as a zero-based rank, so 0 is shown as "第1名".
        int position = dengji + 1;
        dengji_tv.setText("第" + position + "名");
        Glide.with(FengYunXQActivity.this).load("http://images.example/uploadPath/pho/feihualing/bang/chibang.png").asBitmap().into(beijing_img);
        RoundImageView img_rv = (RoundImageView) inflate.findViewById(R.id.img_rv);
        // Same avatar rule as the leaderboard: a server-relative head unless it is empty or "/",
        // then a third-party URL, then the default drawable.
        if (!TextUtils.isEmpty(head)  && !head.equals("/")) {
            Glide.with(FengYunXQActivity.this.getApplication()).load(Constant.URL_BASE+head).asBitmap().into(img_rv);
        } else if(!TextUtils.isEmpty(thirehead)) {
            Glide.with(FengYunXQActivity.this.getApplication()).load(thirehead).asBitmap().into(img_rv);
        }else{
            img_rv.setImageResource(R.drawable.def_head);
        }
        ImageView guan_img = (ImageView) inflate.findViewById(R.id.guan_img);
        Glide.with(FengYunXQActivity.this).load("http://images.example/uploadPath/pho/feihualing/bang/dahunag.png").asBitmap().into(guan_img);

        ImageView yv = (ImageView) inflate1.findViewById(R.id.yv);
        yv.setVisibility(View.VISIBLE);


        // The adapter is attached with an empty list before the request in initData, so the
        // callback always finds it.
        dataBeans = new ArrayList<>();
        feiHuaFengYunXQAdapter = new FeiHuaFengYunXQAdapter(dataBeans, this);
        mLv.setAdapter(feiHuaFengYunXQAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image is wired to this listener.
            case R.id.imgReturn://退出
                finish();
                break;

        }
    }
}
