/*
 * Shows a ranking list fetched from user/queryinvite.do and a pop-up with the ranking rules.
 * initView wires the back button, the rules link and an empty RecyclerView backed by
 * Pai_Xiang_Adapter. initData then posts the request through RetrofitHelper and hands the returned
 * rows to the adapter. Opening the rules pop-up dims the activity window to half opacity, and
 * dismissing it restores full opacity.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.PaiBean.PaiBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 排行榜详情页面
 */
public class Pai_Xiang_Activity extends AppCompatActivity {

    /**
     * Created in initView and filled later by the success callback in initData.
     */
    private Pai_Xiang_Adapter paiXiangAdapter;
    private RecyclerView      rvPai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai__xiang_);

        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.pinkpai));

        // initView must come before initData, because the success callback writes into
        // paiXiangAdapter, which initView creates.
        initView();
        initData();
    }

    private void initData() {
        // Sends an empty parameter map. On success the rows are appended to the adapter; on
        // failure nothing happens and the list stays empty.
        RetrofitHelper.getInstance().post(null, "user/queryinvite.do", new HashMap<String, String>(), new ICallBack<PaiBean>() {
            @Override
            public void OnSuccess(PaiBean paiBean) {
                List<PaiBean.DataBean> data = paiBean.getData();
                paiXiangAdapter.setList(data);
            }

            @Override
            public void OnFailure(String msg) {
            }
        });
    }

    private void initView() {
        LinearLayout ima_return_meiri = (LinearLayout) findViewById(R.id.ima_return_meiri);
        ima_return_meiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_pai_rules = (TextView) findViewById(R.id.tv_pai_rules);
        tv_pai_rules.setOnClickListener(new View.OnClickListener() {
            // Holds the pop-up created by the latest click; the close and dismiss listeners below
            // act on whatever this field holds.
            private PopupWindow window_pai;

            @Override
            public void onClick(View v) {
                View inflate = LayoutInflater.from(Pai_Xiang_Activity.this).inflate(R.layout.pop_pai_xiang, null);
                // MATCH_PARENT in both directions makes the pop-up cover the whole window.
                window_pai = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Anchored to the decor view with zero offsets, so it is centered on the activity
                // window.
                window_pai.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ImageView iv_guanbi_pai = (ImageView) inflate.findViewById(R.id.iv_guanbi_pai);
                iv_guanbi_pai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window_pai.dismiss();
                    }
                });
                // Restores the window alpha to 1 whenever the pop-up closes, by any route, which
                // undoes the 0.5 set below.
                window_pai.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Dims only after the pop-up is shown; the pop-up is its own window, so only the
                // activity behind it fades.
                backgroundAlpha(0.5f);
            }
        });

        rvPai = (RecyclerView) findViewById(R.id.rv_pai);
        rvPai.setLayoutManager(new LinearLayoutManager(Pai_Xiang_Activity.this));
        paiXiangAdapter = new Pai_Xiang_Adapter(Pai_Xiang_Activity.this);
        rvPai.setAdapter(paiXiangAdapter);
    }

    /**
     * Sets the activity window's alpha through its LayoutParams; it is called with 0.5 when the
     * rules pop-up opens.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
