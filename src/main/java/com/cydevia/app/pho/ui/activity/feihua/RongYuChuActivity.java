/*
 * Shows a grid of users for one level and category, both passed in by the starting Intent.
 * onCreate sets the layout and the status bar colour, then initView reads the "type2" and "dj"
 * extras, sets the title and binds an adapter to an empty list. Only after that does initData post
 * those two values to the server. When the reply's status is "200", the parsed entries are added
 * to that shared list and the adapter redraws; any other reply leaves the grid empty.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class RongYuChuActivity extends AppCompatActivity implements View.OnClickListener {

    private MyGridView mLv;
    private RongYuChuAdapter groupMPDongTaiAdapter;
    private ArrayList<RongYuChuBean.DataBean> dataBeans;
    private int dj;
    private String type2;//类别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rong_yu_chu);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        // initView must run first because it assigns dj and type2 and creates the list and adapter
        // that the response callback fills.
        initView();
        initData(dj);
    }

    private void initData(int dj) {
        HashMap<String, Object> map = new HashMap<>();
        // A missing extra leaves type2 null, and the concatenation then sends the text "null".
        map.put("type2", ""+type2);//类别
        // When the "dj" extra is absent it defaults to 0, so "0" is sent and the title stays as
        // the layout sets it.
        map.put("type", ""+dj);//等级 1初级榜  2中级榜 3高级榜
        getDATA(RongYuChuActivity.this, map, Constant.FFL_RONGYU_CHU);
    }

    private void getDATA(RongYuChuActivity mainActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                // Only the "200" status is handled; any other status changes nothing on screen.
                if(status.equals("200")){
                    RongYuChuBean jsonBean = GsonUtil.getBeanFromJson(response, RongYuChuBean.class);
                    List<RongYuChuBean.DataBean> data = jsonBean.getData();
                    // Appends to the same list object the adapter holds, so notifyDataSetChanged
                    // shows the new rows without handing the list over again.
                    dataBeans.addAll(data);
                    groupMPDongTaiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String url) {

            }
        });
    }

    private void initView() {
        type2 = getIntent().getStringExtra("type2");
        dj = getIntent().getIntExtra("dj", 0);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        // Any dj value other than 1, 2 or 3 keeps the layout's own title text.
        if(dj == 1){
            textTitle.setText("初级榜");
        }else if(dj == 2){
            textTitle.setText("中级榜");
        }else if(dj == 3){
            textTitle.setText("高级榜");
        }
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        mLv = (MyGridView) findViewById(R.id.level_poet_detail_lv);
        dataBeans = new ArrayList<>();
        // The adapter keeps this exact list reference, which is why the callback can fill
        // dataBeans directly.
        groupMPDongTaiAdapter = new RongYuChuAdapter(dataBeans, RongYuChuActivity.this);
        mLv.setAdapter(groupMPDongTaiAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgReturn:
                this.finish();
                break;
        }
    }

}
