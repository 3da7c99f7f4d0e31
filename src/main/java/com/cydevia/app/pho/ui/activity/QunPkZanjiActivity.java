/*
 * Shows a ranking list whose order the user can flip. It first requests type 1, and every reply
 * replaces the rows in the list that the adapter shares. Tapping the sort bar reveals the opposite
 * order as an option, and tapping that option fetches the list again with type 2 for 正序 or type 1
 * for 倒序.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.QunPkZanjiAdapter;
import com.cydevia.app.pho.ui.beans.QunPkZanjiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class   QunPkZanjiActivity extends AppCompatActivity {
    private QunPkZanjiAdapter qunPkZanjiAdapter;
    private ArrayList<QunPkZanjiBean.DataBean> dataBeans;
    /**
     * Sort code sent on the first request; later requests pass their code directly to initData.
     */
    private int type = 1;
    private TextView zhengxu_tv2;
    private TextView zhengxu_tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qun_pk_zanji);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
        // initView must run first, because getData writes into dataBeans and the adapter that
        // initView creates.
        initData(type);

    }

    /**
     * Sends the sort code as a string under the key "type".
     */
    private void initData(int i) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type",i + "");
        getData(map, Constant.PAIHANGBANG_SHIGEXQ);
    }

    private void getData(HashMap<String, Object> map, String type) {
        RetrofitHelper.getInstance().postReturnString(type, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String date) {
                if (GsonUtil.getJsonFromKey(date, "status").equals("200")) {
                    QunPkZanjiBean guanZhuBean = GsonUtil.getBeanFromJson(date, QunPkZanjiBean.class);
                    List<QunPkZanjiBean.DataBean> data = guanZhuBean.getData();
                    // The list is emptied and refilled in place rather than replaced, because the
                    // adapter holds this same list object.
                    if (dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(data);
                    qunPkZanjiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    private void initView() {
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);

        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QunPkZanjiActivity.this.finish();
            }
        });
        ImageView img_beij = findViewById(R.id.img_beij);
        Glide.with(this).load("http://cdn.example/uploadPath/pho/tubiao/pkbj.jpg").asBitmap().into(img_beij);
        RecyclerView rl_list = findViewById(R.id.rl_list);
        // Vertical scrolling is turned off, so the list shows all its rows inside the page layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(QunPkZanjiActivity.this) {
            /**
             * 禁止RecyclerView滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rl_list.setLayoutManager(layoutManager);
        dataBeans = new ArrayList<QunPkZanjiBean.DataBean>();
        zhengxu_tv2 = findViewById(R.id.zhengxu_tv2);
        zhengxu_tv1 = findViewById(R.id.zhengxu_tv1);
        qunPkZanjiAdapter = new QunPkZanjiAdapter(this, dataBeans);
        rl_list.setAdapter(qunPkZanjiAdapter);

        LinearLayout paixu = (LinearLayout) findViewById(R.id.paixu);
        paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // zhengxu_tv2 offers the order opposite to the one zhengxu_tv1 shows: if
                // zhengxu_tv1 reads 正序, the choice offered is 倒序.
                zhengxu_tv2.setVisibility(View.VISIBLE);
                if (zhengxu_tv1.getText().toString().equals("正序")) {
                    zhengxu_tv2.setText("倒序");
                } else {
                    zhengxu_tv2.setText("正序");
                }
            }
        });

        zhengxu_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking an order copies it into zhengxu_tv1, reloads with its code and hides the
                // option again.
                if (zhengxu_tv2.getText().toString().equals("正序")) {
                    zhengxu_tv1.setText("正序");
                    initData(2);
                } else {
                    zhengxu_tv1.setText("倒序");
                    initData(1);
                }
                zhengxu_tv2.setVisibility(View.INVISIBLE);
            }

        });
    }
}
