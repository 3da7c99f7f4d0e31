/*
 * Shows one poet's page: a short biography at the top and a vertical list of that poet's poem
 * titles below it. The poet's name comes from the "name" intent extra, and two independent GET
 * requests use it: one for the biography, one for the poem list. Either request may finish first;
 * each fills only its own view, tvDesc or the RecyclerView through PoemAdapter. initView runs
 * before the requests so that both views and the adapter exist when the callbacks fire.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.gudaishiren.adapter.PoemAdapter;
import com.cydevia.app.pho.ui.beans.ChinesePoemInfo;
import com.cydevia.app.pho.ui.beans.PoemResponse;
import com.cydevia.app.pho.ui.beans.ShiRenResponse;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class Xiangqing_GuDaiActivity extends AppCompatActivity {
    private PoemAdapter mAdapter;
    /**
     * Kept after onCreate because showInfo passes it to dealText together with the biography text.
     */
    private String mName;
    private TextView tvDesc;
    private RecyclerView mRvPoemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangqing_gudai);
        //设置状态栏背景色
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(Color.parseColor("#E5D2B0"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置取消白色字体
        // The views and mAdapter must exist before either request callback can use them.
        initView();
        if (getIntent() != null) {
            mName = getIntent().getStringExtra("name");
            // A missing or empty name skips both requests, which leaves the biography and the list
            // blank.
            if (mName != null && !TextUtils.isEmpty(mName)) {
                // The poet name is concatenated straight onto the query string of the biography
                // lookup. RetrofitHelper.get delivers the parsed ShiRenResponse.
                String url = "http://pho.example:8090/bang/ancientPoetByname.do?name=" + mName;
                RetrofitHelper.getInstance().get(url, new ICallBack<ShiRenResponse>() {
                    @Override
                    public void OnSuccess(ShiRenResponse data) {
                        if (data.getStatus() == 200 && data.getData() != null) {
                            // languageIsTW picks the getJianjiecht variant of the biography;
                            // otherwise getJianjie is shown.
                            showInfo(UtilsKt.languageIsTW(Xiangqing_GuDaiActivity.this) ? data.getData().getJianjiecht() : data.getData().getJianjie());

                        } else {
                            // A non-200 status or null data shows the server's message as a toast;
                            // nothing is written to tvDesc.
                            ToastTools.showToast(Xiangqing_GuDaiActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void OnFailure(String error) {

                    }
                });

                // The poem list request does not depend on the biography request. Its result goes
                // to showList, which replaces the adapter's list.
                String pUrl = "http://pho.example:8090/ancientpoetry/selectpoet.do?poet="+mName;
                RetrofitHelper.getInstance().get(pUrl, new ICallBack<PoemResponse>() {
                    @Override
                    public void OnSuccess(PoemResponse data) {
                        if (data.getStatus()==200 && data.getData()!=null) {
                            showList(data.getData());
                        }else {
                            ToastTools.showToast(Xiangqing_GuDaiActivity.this,data.getMsg());
                        }
                    }

                    @Override
                    public void OnFailure(String error) {

                    }
                });
            }

        }
    }

    private void showInfo(String info) {
        // dealText receives the context, the poet name and the raw text, and its result is what
        // the TextView displays.
        tvDesc.setText(UtilsKt.dealText(this,mName,info));

    }

    private void showList(List<ChinesePoemInfo> list) {
        Logger.d("list size = " + list.size());
        // Replaces the adapter's list reference and redraws the whole RecyclerView.
        mAdapter.notify(list);
    }

    private void initView() {
        findViewById(R.id.linear_finish).setOnClickListener(view -> finish());
        tvDesc = findViewById(R.id.tv_gudaidesc);
        mRvPoemList = findViewById(R.id.rv_poem_list);
        // The list is vertical and not reversed, so the first poem returned appears at the top.
        mRvPoemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PoemAdapter(this);
        mRvPoemList.setAdapter(mAdapter);
    }
}
