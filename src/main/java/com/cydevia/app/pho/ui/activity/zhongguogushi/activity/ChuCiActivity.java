/*
 * Lists the model works of one poem category, chosen by the string "type" extra. onCreate reads
 * type, sets a white status bar with dark icons, and then calls initView and initData in that
 * order. initView must run first, because the network callback in initData writes to the text
 * views and the adapter that initView creates. That callback fills the header from json2 and
 * appends the works from json1 to mData. Tapping a row passes that row's bean to LisaoActivity.
 */
package com.cydevia.app.pho.ui.activity.zhongguogushi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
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

import org.zackratos.ultimatebar.UltimateBar;

public class ChuCiActivity extends AppCompatActivity {

    private LinearLayout imaReturnMeiri;

    /**
     * The same list instance is handed to DianFanAdapter, so rows are added in place and the
     * adapter is notified rather than replaced.
     */
    private List<ChuCiBean.DataBean.Json1Bean> mData = new ArrayList<>();

    private RecyclerView rv_dianfan;
    private DianFanAdapter dianFanAdapter;
    private TextView tvDesc;
    private TextView tvTopTitle;

    private TextView tvTitle;
    /**
     * Arrives as a digit string such as "2" and is put into the query string unchanged.
     */
    private String type;//1、四言诗 2、楚辞 3、乐府诗 4、五言古诗 5、七言古诗 6、五言律诗 7、七言律诗 8、五言绝句 9、七言绝句 10、词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chu_ci);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }

        UltimateBar mUltimateBar = new UltimateBar(this);
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        Window w = this.getWindow();
        // Makes the status bar icons dark so they stay visible on the white bar set just above.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initView();
        initData();
    }

    private void initData() {
        // For type "2" the path becomes "bang/chinesePoetList.do?type=2"; the form map is empty,
        // so the only parameter travels in the URL.
        RetrofitHelper.getInstance().post(null, "bang/chinesePoetList.do?type=" + type, new HashMap<String, String>(), new ICallBack<ChuCiBean>() {
            @Override
            public void OnSuccess(ChuCiBean s) {
                ChuCiBean.DataBean data = s.getData();
                // json2 carries the category's name and introduction; json1 carries its list of
                // works.
                tvTopTitle.setText(data.getJson2().getTypename());
                tvDesc.setText(UtilsKt.dealText(ChuCiActivity.this, data.getJson2().getTypename(), data.getJson2().getTypeintro()));
                // Appends to the list; because initData runs once per onCreate, the list starts
                // out empty.
                mData.addAll(data.getJson1());
                // For a typename X this shows "[ X·典范作品 ]".
                tvTitle.setText("[ " + data.getJson2().getTypename() + "·典范作品 ]");
                dianFanAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(String errorMsg) {
            }
        });
    }


    private void initView() {
        imaReturnMeiri = findViewById(R.id.ima_return_meiri);
        tvDesc = findViewById(R.id.tv_chuci);
        tvTopTitle = findViewById(R.id.tv_top_title);
        tvTitle = findViewById(R.id.sumotai_uintro);
        rv_dianfan = findViewById(R.id.rv_dianfan);

        imaReturnMeiri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_dianfan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dianFanAdapter = new DianFanAdapter(this, mData);
        rv_dianfan.setAdapter(dianFanAdapter);
        dianFanAdapter.setRecyclerItemClick(new RecyclerItemClick() {
            @Override
            public void itemClick(int postion) {
                // The position comes from DianFanAdapter, which indexes into this same mData list.
                ChuCiBean.DataBean.Json1Bean json1Bean = mData.get(postion);
                Intent intent = new Intent(ChuCiActivity.this, LisaoActivity.class);
                // The bean travels as a Serializable extra, which LisaoActivity reads back with
                // getSerializableExtra.
                intent.putExtra("jsonBean", json1Bean);
                startActivity(intent);
            }
        });
    }
}
