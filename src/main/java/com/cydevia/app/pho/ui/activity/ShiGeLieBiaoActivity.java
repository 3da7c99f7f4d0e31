/*
 * Shows a list for the category passed as the intent extra "typeid". initView shows a loading
 * dialog and builds an XRecyclerView with a header whose background image depends on typeid.
 * initData then posts the type to RONGYU_XQ, and the callback appends the returned entries to the
 * adapter's list. initView must run first, because it sets typeid and creates the dialog, list and
 * adapter the callback uses.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.read.ReadShouyeActivity;
import com.cydevia.app.pho.ui.adapter.ShiGeLieBiaoAdapter;
import com.cydevia.app.pho.ui.beans.ShiGeLieBiaoBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShiGeLieBiaoActivity extends AppCompatActivity implements View.OnClickListener {
    private XRecyclerView xrv_list;
    private ArrayList<ShiGeLieBiaoBean.DataBean> shiGeLieBiaoBeans;
    private ShiGeLieBiaoAdapter shiGeLieBiaoAdapter;
    /**
     * Read from the intent with a default of 0; it is sent as "type" and handed to the adapter.
     */
    private int typeid;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later the layout extends under a transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= 21){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_shi_ge_lie_biao);
        initView();
        initData();

    }
    private void initData() {
        HashMap<String,Object> map=new HashMap<>();
        map.put("type",typeid+"");
        getData(map,Constant.RONGYU_XQ);
    }

    private void getData(HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                // Dismissed on every OnSuccess whatever its status; after OnFailure the dialog
                // stays until the user cancels it.
                dialog.dismiss();
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {
                    ShiGeLieBiaoBean shiGeLieBiaoBean = GsonUtil.getBeanFromJson(response, ShiGeLieBiaoBean.class);
                    List<ShiGeLieBiaoBean.DataBean> data = shiGeLieBiaoBean.getData();
                    // Entries are appended and never cleared; initData runs once, from onCreate,
                    // so the list holds a single load.
                    shiGeLieBiaoBeans.addAll(data);
                    shiGeLieBiaoAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void OnFailure(String error) {
            }
        });
    }

    private void initView() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        // Cancelable by the back key or an outside touch, the only ways to close it when the
        // request fails.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView dushi_img = (ImageView) findViewById(R.id.dushi_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/tubiao/qudu.png").asBitmap().into(dushi_img);
        dushi_img.setOnClickListener(this);
        typeid = getIntent().getIntExtra("typeid", 0);
        xrv_list = (XRecyclerView) findViewById(R.id.xrv_list);
        xrv_list.setLoadingMoreEnabled(true);
        xrv_list.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xrv_list.setLayoutManager(layoutManager);
        shiGeLieBiaoBeans = new ArrayList<>();
        shiGeLieBiaoAdapter = new ShiGeLieBiaoAdapter(shiGeLieBiaoBeans, this,typeid);
        xrv_list.setAdapter(shiGeLieBiaoAdapter);
        View  header = LayoutInflater.from(this).inflate(R.layout.shigeliebiao_head_layout, null);
        // The header becomes the list's first row and scrolls with it; its back arrow finishes the
        // activity.
        xrv_list.addHeaderView(header);
        ImageView img_beij = (ImageView)header.findViewById(R.id.img_beij);
        ImageView img=(ImageView)header.findViewById(R.id.xq_return);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShiGeLieBiaoActivity.this.finish();
            }
        });
        // Types 1 to 3 each load their own background; any other typeid, including the default 0,
        // loads no image.
        if (typeid==1){
            Glide.with(this).load("http://images.example/uploadPath/pho/tubiao/sheng.png").asBitmap().into(img_beij);
        }else if (typeid==2){
            Glide.with(this).load("http://images.example/uploadPath/pho/tubiao/lang.png").asBitmap().into(img_beij);
        }else if (typeid==3){
            Glide.with(this).load("http://images.example/uploadPath/pho/tubiao/beilang.png").asBitmap().into(img_beij);
        }
    }

    @Override
    public void onClick(View view) {
        // Only dushi_img registers this listener, and it opens the reading home screen.
        if(view.getId()==R.id.dushi_img){
            Intent intent = new Intent(ShiGeLieBiaoActivity.this, ReadShouyeActivity.class);
            startActivity(intent);
        }
    }
}
