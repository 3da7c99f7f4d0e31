/*
 * Shows a titled two-column grid of items fetched with a single POST request to
 * Constant.SHIJING_LIST. onCreate gives the window a white status bar with dark icons. initView
 * then takes the title from the "bookname" extra and builds the grid over dataBeans, and only
 * after that does initData start the request. The request's success callback refills that same
 * list and notifies the adapter.
 */
package com.cydevia.app.pho.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class ThebookofsongsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Adapter built in initView over dataBeans; it reads the list in place, so refills must reuse
     * that instance.
     */
    private ThebookofsongsAdapter storeJingPingAdapter;
    private ArrayList<ShiJingListBean.DataBean> dataBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thebookofsongs);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.white));
        View decorView = getWindow().getDecorView();
        // Dark status bar icons on the white bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        initView();
        // Runs after initView so that dataBeans and the adapter exist before any response arrives.
        initData();
    }

    private void initData() {
        getShijing(Constant.SHIJING_LIST);
    }

    private void getShijing(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // Only a "200" status replaces the items; other statuses and failures leave the
                // grid unchanged.
                if (GsonUtil.getJsonFromKey(result, "status").equals("200")) {

                    // Clearing and refilling the same list keeps the adapter's reference valid and
                    // prevents a repeated response from duplicating items.
                    if (dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    ShiJingListBean shiJingListBean = GsonUtil.getBeanFromJson(result, ShiJingListBean.class);
                    List<ShiJingListBean.DataBean> list = shiJingListBean.getData();
                    dataBeans.addAll(list);
                    storeJingPingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String result) {

            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing "bookname" extra yields null, which leaves the title text empty.
        String bookname = intent.getStringExtra("bookname");
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(bookname);
        ImageView fanhui_img = (ImageView) findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);
        RecyclerView book_rv = (RecyclerView) findViewById(R.id.book_rv);
        // Two columns with the RecyclerView's own vertical scrolling switched off.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        book_rv.setLayoutManager(staggeredGridLayoutManager);
        dataBeans = new ArrayList<>();
        storeJingPingAdapter = new ThebookofsongsAdapter(this,dataBeans);
        book_rv.setAdapter(storeJingPingAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fanhui_img:
                // The back image just finishes this activity.
                finish();
                break;
        }
    }
}
