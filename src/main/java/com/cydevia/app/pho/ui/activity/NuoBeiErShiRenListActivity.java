/*
 * Shows a grid of entries loaded by one POST request when the screen starts. initView creates the
 * empty backing list and its adapter before initData sends the request, so the success callback
 * can append the parsed data to that same list and refresh the grid. A failed request leaves the
 * grid empty.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.NuoBeiErShiRenListAdapter;
import com.cydevia.app.pho.ui.beans.NuoBeiERShiRenBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class NuoBeiErShiRenListActivity extends AppCompatActivity {
    private NuoBeiErShiRenListAdapter nuoBeiErShiRenListAdapter;
    /**
     * Backing list shared with the adapter. Replies are appended to it rather than replacing it.
     */
    private ArrayList<NuoBeiERShiRenBean.DataBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 the bar colour is also set once before setContentView. The call after
        // setContentView runs on every version.
        if (Build.VERSION.SDK_INT < 23) {
            UltimateBar ultimateBarTop = new UltimateBar(this);
            ultimateBarTop.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        }
        setContentView(R.layout.activity_nuo_bei_er_shi_ren_list);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        initView();
        initData();
    }

    private void initData() {
        getData(Constant.NUOBEIERSHIREN);
    }

    private void getData(String url) {
        // The request carries no parameters.
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            /**
             * Post请求，获取到数据，设置数据，刷新界面
             * @param string 返回成功的string
             */
            @Override
            public void OnSuccess(String string) {
                // The whole reply is parsed into the bean and its data list appended.
                // notifyDataSetChanged is enough to refresh the grid because the adapter holds
                // this same list object.
                NuoBeiERShiRenBean temp = GsonUtil.getBeanFromJson(string, NuoBeiERShiRenBean.class);
                List<NuoBeiERShiRenBean.DataBean> data = temp.getData();
                dataBeans.addAll(data);
                nuoBeiErShiRenListAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnFailure(String string) {

            }

        });
    }

    /**
     * Sets the title and return button and binds the grid to the empty list before any data
     * arrives.
     */
    private void initView() {
        TextView title_text = findViewById(R.id.textTitle);
        title_text.setText(getString(R.string.home_nuobeier));
        findViewById(R.id.imgReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gv_list = findViewById(R.id.gv_list);
        dataBeans = new ArrayList<>();
        nuoBeiErShiRenListAdapter = new NuoBeiErShiRenListAdapter(dataBeans,this);
        gv_list.setAdapter(nuoBeiErShiRenListAdapter);
    }
}
