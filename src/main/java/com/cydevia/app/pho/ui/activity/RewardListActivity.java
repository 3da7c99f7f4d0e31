/*
 * Builds a reward ranking screen titled "打赏榜" with a back button. onCreate inflates the layout and
 * calls initView, which attaches a RewardListAdapter to the list view, sets the title and routes
 * clicks on the return image to onClick, where it finishes the activity. initData fetches the
 * ranking JSON asynchronously with OkHttp and parses it with Gson into the list field.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.RewardListAdapter;
import com.cydevia.app.pho.ui.beans.Zuanshidashangbang;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RewardListActivity extends BaseAty implements View.OnClickListener {

    private ImageView imgReturn;
    private ListView list_reward;
    private List<Zuanshidashangbang.DataBean> list;
    private TextView textTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardlist);
        initView();
    }

    private void initData() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://pho.example/json/getRewardMoneyList.html?accessToken=YOUR_ACCESS_TOKEN&id=22")
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request on OkHttp's worker threads, so both callbacks execute off the
        // UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole response body into memory at once.
                String json = response.body().string();
                Zuanshidashangbang zuanshidashangbang = new Gson().fromJson(json, Zuanshidashangbang.class);
                // Only the getRewardReadPoem entries of the parsed data are kept, assigned from
                // the background thread.
                list = zuanshidashangbang.getData().getRewardReadPoem();
            }
        });
    }

    private void initView() {
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        list_reward = (ListView) findViewById(R.id.list_reward);
        textTitle = (TextView) findViewById(R.id.textTitle);
        RewardListAdapter rewardListAdapter = new RewardListAdapter();
        list_reward.setAdapter(rewardListAdapter);
        imgReturn.setOnClickListener(this);
        textTitle.setText("打赏榜");
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        // Only the return image is handled; clicks from any other view fall through the switch.
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
