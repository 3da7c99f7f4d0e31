/*
 * Shows the featured works of one week in a two-column grid. The year, month and week arrive as
 * strings in the launching Intent and are stored in fields. Those fields then serve both as the
 * toolbar title and as the form parameters of the request. initView creates the JiaZuoAdapter
 * before initData sends the request, so the callback always has an adapter to fill. On failure the
 * grid stays empty.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.bean.JiazuoBean;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class Jiazuo_XiangActivity extends AppCompatActivity
{
    private String nian;
    private String yue;
    private String week;
    private JiaZuoAdapter jiaZuoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiazuo__xiang);

        Intent intent = getIntent();
        // Extras are read as strings under the keys "nian", "yue" and "week", the same keys
        // MoreAdapter puts on its Intent.
        nian = intent.getStringExtra("nian");
        yue = intent.getStringExtra("yue");
        week = intent.getStringExtra("week");
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initView();
        initData();
    }


    private void initData()
    {
        HashMap<String, String> map = new HashMap<>();
        // The three values go to the server as form fields with the same names; a missing extra is
        // put into the map as null.
        map.put("nian", nian);
        map.put("yue", yue);
        map.put("week", week);
        String url = "home/historyexcellentWorkPerWeek.do?accessToken=YOUR_ACCESS_TOKEN";
        RetrofitHelper.getInstance().post(null, url, map, new ICallBack<JiazuoBean>()
        {
            @Override
            public void OnSuccess(JiazuoBean jiazuoBean)
            {
                List<JiazuoBean.DataBean> list = jiazuoBean.getData();
                jiaZuoAdapter.setList(list);
            }

            @Override
            public void OnFailure(String error)
            {
            }
        });
    }

    private void initView()
    {
        // Joins year, month and week with the 年, 月 and 第…周 markers. A missing extra appears as
        // "null", because string concatenation prints a null that way.
        String title = nian + "年" + yue + "月" + "第" + week + "周";
        ImageView a_back = findViewById(R.id.a_back);
        //设置点击事件
        a_back.setOnClickListener(v1 -> finish());

        //设置头顶title
        TextView a_title_41 = findViewById(R.id.a_title_41);
        a_title_41.setText(title);

        RecyclerView rv_jia_xiang = (RecyclerView) findViewById(R.id.rv_jia_xiang);
        // Two columns per row, and each card sets its own cover height from its item inside
        // JiaZuoAdapter.
        rv_jia_xiang.setLayoutManager(new GridLayoutManager(this, 2));
        jiaZuoAdapter = new JiaZuoAdapter(this);
        rv_jia_xiang.setAdapter(jiaZuoAdapter);
    }
}
