/*
 * Shows the answer-review list for one arena match. onCreate reads the "uid" and "iid" extras,
 * initView sets up a vertical RecyclerView with a HuiAdapter, and initData posts both ids to
 * arena/arenaAnswerReview.do; on status 200 the returned data is handed to the adapter.
 */
package com.cydevia.app.pho.ui.activity.leitaisai;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.leitaisai.adapter.HuiAdapter;
import com.cydevia.app.pho.ui.activity.leitaisai.bean.HuiguBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class End_HuiActivity extends AppCompatActivity {

    private HuiAdapter huiAdapter;
    private String mUid;
    private String mIid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end__hui);
        // 设置状态栏背景色
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        // 状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Either extra may be missing; in that case the null value is put into the request map as
        // it is.
        mUid = getIntent().getStringExtra("uid");
        mIid = getIntent().getStringExtra("iid");
        // initView must run first because the request callback writes to huiAdapter.
        initView();
        initData();
    }
    private void initView() {

        findViewById(R.id.ima_return_mei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                End_HuiActivity.this.finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_hui_end);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        huiAdapter = new HuiAdapter(this);
        recyclerView.setAdapter(huiAdapter);
    }

    private void initData() {
        java.util.HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("uid", mUid);
        stringStringHashMap.put("iid", mIid);
        RetrofitHelper.getInstance().post(null, "arena/arenaAnswerReview.do", stringStringHashMap, new ICallBack<HuiguBean>() {

            @Override
            public void OnSuccess(HuiguBean huiguBean) {
                // Only status 200 fills the list; any other status leaves it empty.
                if(huiguBean.getStatus() == 200){
                    huiAdapter.setData(huiguBean.getData());
                }
            }

            // A failure is ignored, so the list stays empty with no message to the user.
            @Override
            public void OnFailure(String msg) {

            }
        });

    }
}
