/*
 * Shows shipment tracking for one order: initView reads the order number and a product image URL
 * from the launching Intent, then initData posts that number to the tracking endpoint. On a "200"
 * reply, getData parses the response in two stages, puts the carrier and tracking number in the
 * header and a status label in title_1, and reverses the entry list into the list the adapter
 * shares. initView must run before initData, because the network callback writes to the views,
 * list and adapter created there.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class LogisticsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title_2;
    private TextView title_1;
    /**
     * The same list instance is given to LogusticsAdapter, so clearing or appending here and then
     * calling notifyDataSetChanged is what updates the rows.
     */
    private ArrayList<LogisticsbeanBean.ResultBean.ListBean> listBeans;
    private LogusticsAdapter logusticsAdapter;
    /**
     * The order number comes from the "biaohao" extra and is sent to the server under the key
     * "ordernumber".
     */
    private String biaohao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        // initView has to come first, because it sets biaohao, which initData reads.
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("ordernumber", biaohao);
        getData(objectHashMap, Constant.WULIU_JK);
    }

    private void getData(HashMap<String, Object> objectHashMap, String wuliu_jk) {
        // The response arrives as a raw string, so this method does all parsing itself. OnFailure
        // is empty, so a failed request leaves the screen unchanged.
        RetrofitHelper.getInstance().postReturnString(wuliu_jk, objectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String data) {
                String status = GsonUtil.getJsonFromKey(data, "status");
                // Any status other than "200" skips every update below.
                if (status.equals("200")){
                    // Clearing first means a second successful reply replaces the entries instead
                    // of duplicating them.
                    if (listBeans.size()>0){
                        listBeans.clear();
                    }

                    // The outer bean's data field is itself a JSON string, which is parsed a
                    // second time below.
                    LogisticsBean bean = GsonUtil.getBeanFromJson(data, LogisticsBean.class);
                    String data1 = bean.getData();
                    // the payload is wrapped in an outer pair of brackets; swap them for braces
                    String substring = data1.substring(1, data1.length() - 1);
                    String bea = "{"+substring+"}";
                    LogisticsbeanBean logisticsbeanBean = GsonUtil.getBeanFromJson(bea, LogisticsbeanBean.class);
                    LogisticsbeanBean.ResultBean result = logisticsbeanBean.getResult();
                    // Carrier and number are joined with a colon. For example, company "A" and
                    // number "123" give "A:123".
                    title_2.setText(result.getCompany()+":"+result.getNo());

                    String status_detail = result.getStatus_detail();
                    // A null or empty status shows the fallback label. A non-empty code that
                    // matches none of the branches below leaves title_1 as it was.
                    if (!TextUtils.isEmpty(result.getStatus_detail())) {
                        if (status_detail.equals("PENDING")){
                            title_1.setText("待查询");
                        }else if (status_detail.equals("NO_RECORD")){
                            title_1.setText("无记录");
                        }else if (status_detail.equals("ERROR")){
                            title_1.setText("查询异常");
                        }else if (status_detail.equals("IN_TRANSIT")){
                            title_1.setText("运输中");
                        }else if (status_detail.equals("DELIVERING")){
                            title_1.setText("派送中");
                        }else if (status_detail.equals("SIGNED")){
                            title_1.setText("已签收");
                        }else if (status_detail.equals("REJECTED")){
                            title_1.setText("拒签");
                        }else if (status_detail.equals("PROBLEM")){
                            title_1.setText("疑难件");
                        }else if (status_detail.equals("INVALID")){
                            title_1.setText("无效件");
                        }else if (status_detail.equals("TIMEOUT")){
                            title_1.setText("超时件");
                        }else if (status_detail.equals("FAILED")){
                            title_1.setText("派送失败");
                        }else if (status_detail.equals("SEND_BACK")){
                            title_1.setText("退回");
                        }else if (status_detail.equals("TAKING")){
                            title_1.setText("揽件");
                        }
                    }else {
                        title_1.setText("查询");
                    }

                    // newest entries first
                    List<LogisticsbeanBean.ResultBean.ListBean> list = result.getList();
                    // The list is reversed in place, so the parsed result object's own list is
                    // reordered before it is copied.
                    Collections.reverse(list);
                    listBeans.addAll(list);
                    logusticsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_store_title)).setText("查看物流");
        findViewById(R.id.backImg).setOnClickListener(this);
        ImageView img_sp=findViewById(R.id.img_sp);
        Intent intent = getIntent();
        biaohao = intent.getStringExtra("biaohao");
        String imgtu = intent.getStringExtra("imgtu");
        // Glide loads the image from the "imgtu" extra URL as a bitmap into the header image.
        Glide.with(this).load(imgtu).asBitmap().into(img_sp);
        title_1 = findViewById(R.id.title_1);
        RecyclerView wuliu_rv = findViewById(R.id.wuliu_rv);
        wuliu_rv.setLayoutManager(new LinearLayoutManager(this));
        title_2 = findViewById(R.id.title_2);

        listBeans = new ArrayList<>();

        logusticsAdapter = new LogusticsAdapter(listBeans,this);
        wuliu_rv.setAdapter(logusticsAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
        }
    }
}
