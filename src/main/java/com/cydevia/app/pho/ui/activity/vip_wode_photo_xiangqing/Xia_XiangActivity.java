/*
 * Fetches one group of photos from the server and shows it in a three-column grid. onCreate runs
 * initView and then initData. initView reads origin and creates xiaXiangAdapter, and the
 * asynchronous success callback in initData needs both of them. That callback keeps only the
 * getXia list from the shared response and passes it with origin to the adapter. Each tile opens
 * DialogActivity with that origin and the tile's photo path.
 */
package com.cydevia.app.pho.ui.activity.vip_wode_photo_xiangqing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.vip_photo.Vip_PhotoBean;
import com.cydevia.app.pho.ui.activity.vip_wode_photo_xiangqing.adapter.Xia_XiangAdapter;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class Xia_XiangActivity extends AppCompatActivity {

    private Xia_XiangAdapter xiaXiangAdapter;
    /**
     * Copied from the intent's origin extra; reaches DialogActivity as its type extra through the
     * adapter.
     */
    private String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xia__xiang);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.wblack));
        initView();
        initData();
    }

    private void initData() {
        // The viptype value rides in the path's query string, so the parameter map is left empty.
        RetrofitHelper.getInstance().post(null, "vip/vipphoto.do?viptype=1", new HashMap<String, String>(), new ICallBack<Vip_PhotoBean>() {
            @Override
            public void OnSuccess(Vip_PhotoBean data) {
                ArrayList<Vip_PhotoBean.DataBean.ChunBean> xia = data.getData().getXia();
                xiaXiangAdapter.setList(xia, origin);

            }

            // An error leaves the adapter untouched, so the grid stays empty.
            @Override
            public void OnFailure(String error) {

            }
        });

    }

    private void initView() {
        ((LinearLayout) findViewById(R.id.ima_return_meiri)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent xia = getIntent();
        origin = xia.getStringExtra("origin");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_xia);
        // Three tiles per row; the grid grows downward as rows fill.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        xiaXiangAdapter = new Xia_XiangAdapter(Xia_XiangActivity.this);
        recyclerView.setAdapter(xiaXiangAdapter);

    }
}
