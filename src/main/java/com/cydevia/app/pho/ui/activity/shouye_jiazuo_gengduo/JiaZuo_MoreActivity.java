/*
 * Shows the list of past weeks that have featured works. onCreate colours the status bar white
 * with dark icons, builds the RecyclerView and its MoreAdapter, then asks the server for the week
 * list. initView must run before initData because the success callback writes into moreAdapter. A
 * failed request leaves the list empty.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.bean.MoreBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class JiaZuo_MoreActivity extends AppCompatActivity
{

    private MoreAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_zuo__more);

        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        initData();
    }


    private void initData()
    {
        HashMap<String, String> map = new HashMap<>();
        // The token travels in the query string of the request path, and the form map sent with it
        // is empty.
        String url = "home/historyWeek.do?accessToken=YOUR_ACCESS_TOKEN";
        RetrofitHelper.getInstance().post(null, url, map, new ICallBack<MoreBean>()
        {
            @Override
            public void OnSuccess(MoreBean moreBean)
            {
                // Hands the server's week entries to the adapter, which redraws its rows; tapping
                // a row opens that week's works.
                List<MoreBean.DataBean> data = moreBean.getData();
                moreAdapter.setList(data);
                moreAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(String error)
            {
            }
        });
    }

    private void initView()
    {
        RecyclerView rv_jia_zuo = (RecyclerView) findViewById(R.id.rv_jia_zuo);
        rv_jia_zuo.setLayoutManager(new LinearLayoutManager(this));
        moreAdapter = new MoreAdapter(this);
        rv_jia_zuo.setAdapter(moreAdapter);

        //返回
        ImageView a_back = findViewById(R.id.a_back);
        //设置点击事件
        a_back.setOnClickListener(v1 -> finish());

        //设置头顶title
        TextView a_title_41 = findViewById(R.id.a_title_41);
        a_title_41.setText(R.string.home_jiazuo);

    }
}
