/*
 * Shows one foreign poet's detail page with two tabs: an introduction panel and a list of works.
 * onCreate reads the poet id from the shiid extra and the selected_poems flag, builds the views in
 * initview, and then initData posts the id to Constant.SHIREN_JIANJIE. The reply fills the
 * portrait, name, antique and introduction text from the first data entry and appends its works to
 * arrayList, which WGJianJieAdapter shares by reference. The tab TextViews route through onClick,
 * which toggles which panel is visible and swaps their backgrounds.
 */
package com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.adapter.WGJianJieAdapter;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean.WaiGuoXqBean;
import com.cydevia.app.pho.ui.activity.gudaishiren.waiguoshiren.bean.WgshirenBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class WgjianjieActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mImgsImg;
    private LinearLayout mImaJianjieWaiguo;
    private TextView mTvShirenWaiguo;
    private ConstraintLayout mLlShirenjianjie;
    private TextView mTvZuopinWaiguo;
    private RelativeLayout ll_jianjie;
    private ImageView shi_img;
    private TextView jianjie_name;
    private TextView jianjie_antique;
    private TextView jianjie_tv;
    private String jianjie;
    private RecyclerView rv_zp;
    /**
     * The same list object is given to wgzuopinAdapter, so filling it in the reply callback and
     * notifying is all the works list needs; replacing this object would leave the adapter on the
     * old one.
     */
    private List<WaiGuoXqBean.DataBean.ForeignworksBean> arrayList = new ArrayList<>();
    private WGJianJieAdapter wgzuopinAdapter;
    private List<WgshirenBean.DataBean> list;
    /**
     * True when the caller asks to open straight on the works tab, read from the selected_poems
     * extra; false when the extra is missing.
     */
    private boolean mSelectedPoesm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wg_xiangqing);
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (getIntent() != null) {
            jianjie = getIntent().getStringExtra("shiid");
            mSelectedPoesm = getIntent().getBooleanExtra("selected_poems", false);
        }

        // initview comes first so that wgzuopinAdapter and the text views exist before any reply
        // can reach the callback.
        initview();
        initData();

        // performClick runs onClick for the works tab, so the page starts on the works list with
        // the matching tab backgrounds.
        if (mSelectedPoesm) {
            mTvZuopinWaiguo.performClick();
        }
    }


    /**
     * 获取数据
     */
    private void initData() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // String concatenation turns a missing shiid extra into the text null, so a request is
        // still sent with that id.
        stringObjectHashMap.put("id", ""+jianjie);
        getData("POST", Constant.SHIREN_JIANJIE, stringObjectHashMap);

    }

    private void getData(String str, String uri, HashMap<String, Object> stringObjectHashMap) {

        RetrofitHelper.getInstance().postReturnString(uri, stringObjectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                // A reply that comes after the user left the page is dropped.
                if (isDestroyed()) {
                    return;
                }

                WaiGuoXqBean waiGuoXqBean = GsonUtil.getBeanFromJson(result, WaiGuoXqBean.class);
                List<WaiGuoXqBean.DataBean> data = waiGuoXqBean.getData();
                // Only the first entry is used; a reply without one (an unknown poet) leaves the
                // screen empty.
                if (data == null || data.isEmpty()) {
                    return;
                }
                // The image path from the reply is appended to a fixed host prefix and loaded as a
                // bitmap into the portrait view.
                Glide.with(WgjianjieActivity.this).load("http://pho.example/" + data.get(0).getImage()).asBitmap().into(shi_img);
                jianjie_name.setText(data.get(0).getName());
                jianjie_antique.setText(data.get(0).getAntique());

                jianjie_tv.setText(data.get(0).getJianjie());


                List<WaiGuoXqBean.DataBean.ForeignworksBean> foreignworks = data.get(0).

                        getForeignworks();
                // A reply without a works field only skips the append; the adapter is still
                // notified and shows whatever arrayList already holds.
                if (foreignworks != null) {
                    arrayList.addAll(foreignworks);
                }


                wgzuopinAdapter.

                        notifyDataSetChanged();


            }

            @Override
            public void OnFailure(String msg) {

            }
        });

    }

    private void initview() {
        mImgsImg = (ImageView) findViewById(R.id.imgs_img);
        mImaJianjieWaiguo = (LinearLayout) findViewById(R.id.ima_jianjie_waiguo);
        mTvShirenWaiguo = (TextView) findViewById(R.id.tv_shiren_waiguo);
        mLlShirenjianjie = (ConstraintLayout) findViewById(R.id.ll_shirenjianjie);
        mTvZuopinWaiguo = (TextView) findViewById(R.id.tv_zuopin_waiguo);


        mTvShirenWaiguo.setOnClickListener(this);
        mTvZuopinWaiguo.setOnClickListener(this);


        ll_jianjie = (RelativeLayout) findViewById(R.id.ll_jianjie);

        shi_img = (ImageView) findViewById(R.id.shi_img);
        jianjie_name = (TextView) findViewById(R.id.jianjie_name);
        jianjie_antique = (TextView) findViewById(R.id.jianjie_antique);
        jianjie_tv = (TextView) findViewById(R.id.jianjie_tv);

        rv_zp = (RecyclerView) findViewById(R.id.rv_zp);
        rv_zp.setLayoutManager(new LinearLayoutManager(this));
        wgzuopinAdapter = new WGJianJieAdapter(arrayList, this);
        rv_zp.setAdapter(wgzuopinAdapter);

        mImaJianjieWaiguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Exactly one panel is visible after each tab tap: the introduction layout for the poet
        // tab, or the works RecyclerView for the works tab. The tapped tab gets the waiguojianjie
        // background while the other gets waiguojianjie2.
        switch (v.getId()) {
            case R.id.tv_shiren_waiguo:
                ll_jianjie.setVisibility(View.VISIBLE);
                rv_zp.setVisibility(View.GONE);
                mTvShirenWaiguo.setBackgroundResource(R.drawable.waiguojianjie);
                mTvZuopinWaiguo.setBackgroundResource(R.drawable.waiguojianjie2);

                break;
            case R.id.tv_zuopin_waiguo:
                mTvShirenWaiguo.setBackgroundResource(R.drawable.waiguojianjie2);
                mTvZuopinWaiguo.setBackgroundResource(R.drawable.waiguojianjie);
                ll_jianjie.setVisibility(View.GONE);
                rv_zp.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
