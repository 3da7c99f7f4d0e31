/*
 * Shows foreign poets grouped in a two-level expandable list. onCreate tints the status bar,
 * builds the views through initview and then calls initData, which posts to Constant.WAIGUO_INFO
 * with no parameters. The string reply is parsed into WgshirenBean and, on status 200, its data
 * list is handed to WaiguoAdapter, whose groups are the dynasty entries and whose children are
 * their poets. initview must run before initData, since the reply callback writes to the adapter
 * it creates. Tapping a poet row opens WgjianjieActivity from inside the adapter.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.adapter.WaiguoAdapter;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean.WgshirenBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class WaiguoActivity extends AppCompatActivity {

    private ImageView mIvWaiguoshiren;
    private LinearLayout mImaReturnWaiguo;
    private ExpandableListView mElvWaiguo;
    private WaiguoAdapter adapter;
    /**
     * Empty list given to the adapter at start; setDatas later points the adapter at the reply's
     * list, so this field itself stays empty.
     */
    private ArrayList<WgshirenBean.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiguo);
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.gu));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initview();

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getData("POST", Constant.WAIGUO_INFO);
    }

    /**
     * 获取数据
     *
     * @param str
     * @param uri
     */
    private void getData(String str, String uri) {
        RetrofitHelper.getInstance().postReturnString(uri, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                WgshirenBean wgshirenBean = GsonUtil.getBeanFromJson(result, WgshirenBean.class);
                // data is read before the status check and may be null when the response has no
                // data field.
                List<WgshirenBean.DataBean> data = wgshirenBean.getData();
                Log.e("tag", "344444" + data);

                // Status 200 is the only success case; any other status only logs the server
                // message and leaves the list as it was, which is empty on first load.
                if (wgshirenBean.getStatus() == 200) {

                    // setDatas swaps the adapter's list reference to the parsed one, so the view
                    // now shows one group per DataBean entry.
                    adapter.setDatas(data);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.e("tag", "外国诗人请求失败" + wgshirenBean.getMsg());
                }

            }

            @Override
            public void OnFailure(String msg) {

            }
        });
    }

    private void initview() {
        mIvWaiguoshiren = (ImageView) findViewById(R.id.iv_waiguoshiren);
        mImaReturnWaiguo = (LinearLayout) findViewById(R.id.ima_return_waiguo);
        mElvWaiguo = (ExpandableListView) findViewById(R.id.elv_waiguo);
        list = new ArrayList<>();
        adapter = new WaiguoAdapter(list, this);
        mElvWaiguo.setAdapter(adapter);


        mImaReturnWaiguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 为列表设置点击事件
         */
        mElvWaiguo.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group on tap by
                // itself.
                return false;
            }
        });

        /**
         * 设置第二集列表的点击事件
         */
        mElvWaiguo.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning true consumes the child click here; opening the poet detail is done by
                // the row's own click listener set in WaiguoAdapter.getChildView.
                return true;
            }
        });

        mElvWaiguo.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        mElvWaiguo.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }


}
