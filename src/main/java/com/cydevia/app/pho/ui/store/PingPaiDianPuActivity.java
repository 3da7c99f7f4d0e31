/*
 * Shows every shop in a vertical list. In onCreate it posts to the QUANBU_DIANPU endpoint with no
 * parameters and fills the list that backs PingPaiDianpuAdapter. It also colors the status bar
 * white through UltimateBar, and the back image closes the screen. The list is loaded only once
 * per creation, because nothing reloads it on resume.
 */
package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

//品牌店铺 首页
public class PingPaiDianPuActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<DianPuListBean.DataBean> strings1;
    private PingPaiDianpuAdapter pingPaiDianpuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_pai_dian_pu);
        // UltimateBar sets the status bar to the white color resource.
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));

        // The list and adapter must exist before the request, because its callback writes into
        // them.
        initView();
        initData();
    }

    private void initData() {
        String quanbuDdp = Constant.QUANBU_DIANPU;
        initDianPu(quanbuDdp);
    }

    private void initDianPu(String quanbuDdp) {
        // The request is sent with a null parameter map, since the full shop list needs no filter.
        RetrofitHelper.getInstance().postReturnString(quanbuDdp, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                String jsonFromKey = GsonUtil.getJsonFromKey(s, "status");
                // Only status "200" updates the list, and any other status leaves the list as it
                // was.
                if (jsonFromKey.equals("200")){
                // Clearing first makes a repeated load replace the rows instead of duplicating
                // them.
                if (strings1.size() > 0) {
                    strings1.clear();
                }
                DianPuListBean dianPuBean = GsonUtil.getBeanFromJson(s, DianPuListBean.class);
                List<DianPuListBean.DataBean> data = dianPuBean.getData();
                strings1.addAll(data);
                pingPaiDianpuAdapter.notifyDataSetChanged();
            }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initView() {
        ImageView back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(this);

        RecyclerView dp_rv = findViewById(R.id.dp_rv);
        dp_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list, so the callback only refills it and then notifies.
        strings1 = new ArrayList<>();
        pingPaiDianpuAdapter = new PingPaiDianpuAdapter(this, strings1);
        dp_rv.setAdapter(pingPaiDianpuAdapter);
    }

    @Override
    public void onClick(View v) {
        // back_img is the only view registered with this listener, and tapping it finishes the
        // activity.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
