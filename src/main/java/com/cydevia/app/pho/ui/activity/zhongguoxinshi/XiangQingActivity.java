/*
 * Screen that lists the example poems of one category. The category code arrives as the "type"
 * extra. initView wires the views and an adapter over the shared mData list, and initData then
 * posts to the poem-list endpoint with that code. On success the response fills the header texts
 * and appends its json1 entries to mData before the adapter is notified. Tapping a row opens
 * XiangQingTwoActivity with that entry passed as a serializable extra.
 */
package com.cydevia.app.pho.ui.activity.zhongguoxinshi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.UtilsKt;
import com.cydevia.app.pho.ui.activity.zhongguogushi.adapter.DianFanAdapter;
import com.cydevia.app.pho.ui.activity.zhongguogushi.bean.ChuCiBean;
import com.cydevia.app.pho.ui.activity.zhongguogushi.interfaces.RecyclerItemClick;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

public class XiangQingActivity extends AppCompatActivity {

    private LinearLayout imaReturnMeiri;
    private TextView tvDesc,tvTopTitle,tvTitle;
    private RecyclerView rv_dianfan;
    private DianFanAdapter dianFanAdapter;
    private List<ChuCiBean.DataBean.Json1Bean> mData = new ArrayList<>();
    /**
     * Category code from the launching intent, such as "11" to "14" from XinShiActivity. It stays
     * null if the extra is absent, and is then concatenated as the text "null" into the request
     * path.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang_qing);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));//更改背景颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//白底黑字
        if (getIntent()!=null){
            type  = getIntent().getStringExtra("type");
        }
        // initView must run before initData, because the success callback writes to the views and
        // to the dianFanAdapter that initView creates.
        initView();

        initData();
    }


    private void initData(){
        // The map is sent empty; the category travels as a query parameter in the path instead.
        HashMap<String,String> map = new HashMap<>();
        RetrofitHelper.getInstance().post(null, "bang/chinesePoetList.do?type=" + type, map, new ICallBack<ChuCiBean>() {
            @Override
            public void OnSuccess(ChuCiBean res) {
                ChuCiBean.DataBean data = res.getData();
                tvTopTitle.setText(data.getJson2().getTypename());
                tvDesc.setText(UtilsKt.dealText(XiangQingActivity.this,data.getJson2().getTypename(),data.getJson2().getTypeintro()));
                // Appends rather than replaces, so the adapter keeps working on the same list
                // instance it was constructed with in initView.
                mData.addAll(data.getJson1());
                tvTitle.setText("[ "+data.getJson2().getTypename()+"·典范作品 ]");
                dianFanAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, leaving the headers at their layout defaults and the list
            // empty.
            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    private void initView(){
        imaReturnMeiri  = (LinearLayout) findViewById(R.id.ima_return_meiri);
        tvDesc=(TextView) findViewById(R.id.tv_chuci);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rv_dianfan = (RecyclerView) findViewById(R.id.rv_dianfan);

        imaReturnMeiri.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rv_dianfan.setLayoutManager(new LinearLayoutManager(XiangQingActivity.this,
                LinearLayoutManager.VERTICAL, false));
        dianFanAdapter = new DianFanAdapter(XiangQingActivity.this,mData);
        rv_dianfan.setAdapter(dianFanAdapter);
        dianFanAdapter.setRecyclerItemClick(new RecyclerItemClick() {
            @Override
            public void itemClick(int position) {
                // The callback passes the adapter position, which indexes mData directly because
                // the adapter was built over that same list.
                ChuCiBean.DataBean.Json1Bean json1Bean = mData.get(position);
                Intent intent = new Intent(XiangQingActivity.this, XiangQingTwoActivity.class);
                intent.putExtra("jsonBean",json1Bean);
                startActivity(intent);
            }
        });
    }
}
