/*
 * Lists a year's featured poets. onCreate reads the "year" extra, initView builds the recycler
 * with a header for that year and shows the loading dialog, and initData then posts to a URL
 * chosen by year. The response fills the list that NianDuShirenAdapter shares, and either callback
 * closes the dialog.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.readBean.NianDuShiRenBean;
import com.cydevia.app.pho.ui.adapter.NianDuShirenAdapter;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class TheannualActivity extends AppCompatActivity implements View.OnClickListener {

    private Dialog dia;
    /**
     * The same instance is passed to NianDuShirenAdapter in initView, so initData changes what the
     * adapter shows.
     */
    private ArrayList<NianDuShiRenBean.DataBean> strings;
    private NianDuShirenAdapter nianDuShirenAdapter;
    private String mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the layout runs under a transparent status bar, so the header image
        // starts at the top of the screen.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_theannual);
        // The intent must carry "year": initView and the URL choice below both call equals on it,
        // and initView must see it before building the header.
        mYear = getIntent().getStringExtra("year");
        initView();
        // Years other than 2023, 2022 and 2021 keep the default endpoint from Constant.
        String url = Constant.NIANDU_SHIREN;
        if (mYear.equals("2023")) {
            url = "http://app-server.example:8090/bang/excellentPoetList3";
        } else if (mYear.equals("2022")) {
            url = "http://app-server.example:8090/bang/excellentPoetList2";
        } else if (mYear.equals("2021")) {
            url = "http://app-server.example:8090/bang/excellentPoetList";
        }
        initData(url);
    }

    private void initData(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                if (dia != null) {
                    dia.dismiss();
                }
                String jsonFromKey = GsonUtil.getJsonFromKey(response, "status");
                if (jsonFromKey.equals("200")) {
                    // Clearing first means another successful response replaces the list instead
                    // of adding duplicates to it.
                    if (strings.size() > 0) {
                        strings.clear();
                    }
                    NianDuShiRenBean nianDuShiRenBean = GsonUtil.getBeanFromJson(response, NianDuShiRenBean.class);
                    List<NianDuShiRenBean.DataBean> data = nianDuShiRenBean.getData();
                    if (data != null) {
                        strings.addAll(data);
                        // The adapter's last-info flag is turned on only for the year "2020" and
                        // off for every other year.
                        nianDuShirenAdapter.setShowLastInfo(mYear.equals("2020"));
                    }
                }
            }

            @Override
            public void OnFailure(String msg) {
                if (dia != null) {
                    dia.dismiss();
                }
                // The failure toast shows the callback's message text as it comes in.
                Toast.makeText(TheannualActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        XRecyclerView rl_xv = findViewById(R.id.niandu_jiazuo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        strings = new ArrayList<>();
        // The list was just created empty, so the loading dialog always shows here until one of
        // the callbacks dismisses it.
        if (strings.size() <= 0) {
            dia = DialogFactoryTools.createProDialog(this, "正在加载...");
            dia.show();
        }
        nianDuShirenAdapter = new NianDuShirenAdapter(this, strings);
        rl_xv.setLayoutManager(linearLayoutManager);
        rl_xv.setAdapter(nianDuShirenAdapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.niandu_shiren_head_layout, null);
        ImageView imgbeij = headerView.findViewById(R.id.img_beij);
        // The header background is chosen by year; any unmatched year gets a default image.
        if (mYear.equals("2023")) {
            Glide.with(this).load("http://cover-images.example/Software/2023TopNewPoetsof.png").into(imgbeij);
        } else if (mYear.equals("2022")) {
            Glide.with(this).load("http://cover-images.example/Software/2022AnnualNewPoetCover2.png").into(imgbeij);
        } else if (mYear.equals("2021")) {
            Glide.with(this).load("http://icon1.oss-cn-beijing.aliyuncs.com/Year_NewPoetHeader_2021.png").into(imgbeij);
        } else {
            Glide.with(this).load("http://app-server.example/uploadPath/pho/photo/2.png").into(imgbeij);
        }
        ImageView back = (ImageView) headerView.findViewById(R.id.iv_niandu_back);
        // The header's own back button is hidden; going back is handled through onClick below.
        back.setVisibility(View.GONE);
        rl_xv.addHeaderView(headerView);
        rl_xv.setLoadingMoreEnabled(false);
        // Paging and pull-to-refresh are turned off because the whole list comes from a single
        // request.
        rl_xv.setPullRefreshEnabled(false);
        findViewById(R.id.iv_niandu_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; it finishes this activity.
        switch (v.getId()) {
            case R.id.iv_niandu_back:
                finish();
                break;
            default:

                break;
        }
    }
}
