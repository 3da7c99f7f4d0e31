/*
 * Lists the poems read by the user whose id and name arrive as intent extras. onCreate runs
 * initView and then initData, which puts the name in the title and sends an asynchronous OkHttp
 * GET. The callback parses the body with Gson into ShiRenZiDuBean and keeps its data list. It then
 * hands that list to a MyPoemReadAdapter on the UI thread, and the back arrow finishes the
 * activity.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.MyPoemReadAdapter;
import com.cydevia.app.pho.ui.beans.ShiRenZiDu1Bean;
import com.cydevia.app.pho.ui.beans.ShiRenZiDuBean;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TaRenShiZuoActivity extends AppCompatActivity {

    private TextView tashitextTitle;
    private TextView textTiRg;
    private ListView tarenshizuolist;
    private Context context;
    private ImageView imgReturn;
    private TextView txtSend;
    private ImageView tashiimgReturn;
    private ImageView txtMessage;
    private TextView textTitle;
    private List<ShiRenZiDuBean.DataBean.ListBean> shirenzidulist;
    private ShiRenZiDu1Bean.DataBean.ReadProductModelBean listBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_ren_shi_zuo);
        // initView has to run first. initData writes textTitle at once, and the callback later
        // sets the adapter on tarenshizuolist.
        initView();
        initData();
        imgReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String id = intent.getStringExtra("id");
        textTitle.setText(name);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The id extra is appended to the query string as it is, so a missing extra shows up as
        // the text "null".
        String url = "https://api.example/json/getMyReadPoemList.html?accessToken=YOUR_ACCESS_TOKEN&userid="+id+"";
        //创建一个Request请求
        Request request = new Request.Builder()
                .url(url)
                .build();
        //创建CAll接口实现开始请求
        // 异步请求
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and the list stays empty until onResponse runs. A failed request
        // leaves the list without an adapter.
        call.enqueue(new Callback() {
            //请求失败会走这里
            @Override
            public void onFailure(Call call, IOException e) {

            }
            //请求成功走这里
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread, and string() reads the whole body in one
                // go, so it can be called only once per response.
                String result = response.body().string();
                ShiRenZiDuBean shiRenZiDuBean = new Gson().fromJson(result, ShiRenZiDuBean.class);
                shirenzidulist = shiRenZiDuBean.getData().getList();
                // Views may only be touched on the main thread, so building and attaching the
                // adapter is posted here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyPoemReadAdapter myPoemReadAdapter = new MyPoemReadAdapter(shirenzidulist, TaRenShiZuoActivity.this);
                        tarenshizuolist.setAdapter(myPoemReadAdapter);
                    }
                });
            }
        });

    }

    private void initView() {
        tarenshizuolist = (ListView) findViewById(R.id.tarenshizuolist);
        textTitle = (TextView) findViewById(R.id.textTitle);
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
    }
}
