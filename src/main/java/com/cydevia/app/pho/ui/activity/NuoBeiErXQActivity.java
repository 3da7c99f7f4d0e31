/*
 * Shows the detail page for one entry, fetched by a POST that carries the id from the intent, with
 * two tabs over the same screen. initView reads the id, looks up the views, and attaches an empty
 * list and adapter to a RecyclerView that cannot scroll on its own. initData then sends the
 * request. The success callback fills the name, year, reason, photo and three styled texts, and
 * appends the works to that list. onClick switches which of the two panels is shown and restyles
 * both tab headers.
 */
package com.cydevia.app.pho.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.NuoBeirZYwenIMG;
import com.cydevia.app.pho.ui.beans.NuoBeierShiRenXQBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class NuoBeiErXQActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout shizuo_ll;//试作
    private LinearLayout xiaozhuan_ll;//小传
    private TextView shizuo_name;//试作文字
    private View shizuo_view;//试作标志
    private TextView xiaozhuan_name;//小传文字
    private View xiaozhuan_view;//小传标志
    private RecyclerView lay_1;//试作布局
    private LinearLayout lay_2;//小传布局
    /**
     * Backing list of the works adapter. Reply items are appended here, so the adapter created in
     * initView shows them after notifyDataSetChanged.
     */
    private ArrayList<NuoBeierShiRenXQBean.DataBean.OpusWHBean> opusWHBean;
    private NuoBeirZYwenIMG nuoBeirZYwenIMG;//试作布局数据
    private TextView jiajie_tv;//介绍TEXT
    private TextView zhuzuo_tv;//主作TEXT
    private TextView chengjiu_tv;//主要成就介绍
    private TextView name_tv;//姓名TEXT
    private TextView nian_tv;//年份
    private TextView neir_tv;//内容
    private ImageView shiren_img;//主图片
    private ImageView img_yin;
    private ImageView img_zhong;
    private ImageView beijing_img;//背景图片
    /**
     * Read from the intent extra shirenid in initView, 0 when absent, and sent to the server as a
     * string id.
     */
    private int shirenid;//获诺贝尔ID

    /**
     * initView must run before initData, because it reads shirenid, which initData sends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nuo_bei_er_xq);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.ekfeu));
        initView();
        initData();
    }

    private void initData() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("id", shirenid + "");
        getData(stringObjectHashMap, Constant.NUOBEIERSHIRENXQ);
    }

    /**
     * Posts the given map to the url. On success it fills every detail view from the parsed bean;
     * on failure it leaves the screen as laid out.
     */
    private void getData(HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            /**
             * Post请求，获取到数据，设置数据，刷新界面
             * @param string 返回成功的string
             */
            @Override
            public void OnSuccess(String string) {
                NuoBeierShiRenXQBean xiangq = GsonUtil.getBeanFromJson(string, NuoBeierShiRenXQBean.class);
                NuoBeierShiRenXQBean.DataBean dat = xiangq.getData();
                name_tv.setText(dat.getName());
                nian_tv.setText(dat.getYear() + getString(R.string.nuobeier_name));
                // Reasons of 50 characters or more are drawn at 12sp and shorter ones at 14sp, so
                // a 60-character reason shows at 12sp.
                if (dat.getWinreason().length() >= 50) {
                    neir_tv.setTextSize(12);
                } else {
                    neir_tv.setTextSize(14);
                }
                neir_tv.setText(dat.getWinreason());
                // The photo path from the reply is appended to a fixed media host.
                Glide.with(getApplication()).load("http://media.example/" + dat.getDetailshead()).asBitmap().into(shiren_img);
                //                    介绍的前五个字设为黑色
                SpannableStringBuilder jia = new SpannableStringBuilder(dat.getIntroduce());
                // Each span covers characters 0 to 5, so the introduction, main work and
                // achievements texts each need at least five characters; setSpan throws on shorter
                // text.
                jia.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                jiajie_tv.setText(jia);
//                    主作的前五个字设为黑色
                SpannableStringBuilder zhuzuo = new SpannableStringBuilder(dat.getMainwork());
                zhuzuo.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                zhuzuo_tv.setText(zhuzuo);
//                    成就的前五个字设为黑色
                SpannableStringBuilder chengjiu = new SpannableStringBuilder(dat.getMainachievements());
                chengjiu.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                chengjiu_tv.setText(chengjiu);

                // Appends rather than replaces, so the works list only grows with each successful
                // reply.
                opusWHBean.addAll(dat.getOpusWH());
                nuoBeirZYwenIMG.notifyDataSetChanged();//这里刷新数据返回的诺贝尔试作列表，数据
            }

            @Override
            public void OnFailure(String string) {

            }

        });
    }

    /**
     * Reads the id first, then binds all views and the works list. initData relies on this having
     * run.
     */
    private void initView() {
        shirenid = getIntent().getIntExtra("shirenid", 0);
        shizuo_ll = findViewById(R.id.shizuo_ll);
        xiaozhuan_ll = findViewById(R.id.xiaozhuan_ll);
        shizuo_ll.setOnClickListener(this);
        xiaozhuan_ll.setOnClickListener(this);
        shizuo_name = findViewById(R.id.shizuo_name);
        shizuo_view = findViewById(R.id.shizuo_view);
        xiaozhuan_name = findViewById(R.id.xiaozhuan_name);
        xiaozhuan_view = findViewById(R.id.xiaozhuan_view);
        lay_1 = findViewById(R.id.lay_1);
        // Vertical scrolling is turned off for this list, so it does not scroll by itself and a
        // vertical drag is left to its parent views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lay_1.setLayoutManager(linearLayoutManager);
        opusWHBean = new ArrayList<>();
        nuoBeirZYwenIMG = new NuoBeirZYwenIMG(opusWHBean, this);
        lay_1.setAdapter(nuoBeirZYwenIMG);
        lay_2 = findViewById(R.id.lay_2);
        jiajie_tv = findViewById(R.id.jiajie_tv);
        zhuzuo_tv = findViewById(R.id.zhuzuo_tv);
        chengjiu_tv = findViewById(R.id.chengjiu_tv);
        name_tv = findViewById(R.id.name_tv);
        nian_tv = findViewById(R.id.nian_tv);
        neir_tv = findViewById(R.id.neir_tv);
        shiren_img = findViewById(R.id.shiren_img);
        beijing_img = findViewById(R.id.beijing_img);
        findViewById(R.id.imgReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The background image loads here, separately from the detail request.
        Glide.with(getApplication()).load("http://media.example/uploadPath/pho/nobel/xqbj.png").asBitmap().into(beijing_img);
    }

    /**
     * Each tab shows its own panel and hides the other with GONE so the hidden panel takes no
     * space. It darkens its own label and greys the other, and uses INVISIBLE for the other
     * indicator so the header keeps its layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shizuo_ll:
                lay_1.setVisibility(View.VISIBLE);
                lay_2.setVisibility(View.GONE);
                shizuo_name.setTextColor(Color.parseColor("#222222"));
                shizuo_view.setVisibility(View.VISIBLE);
                xiaozhuan_name.setTextColor(Color.parseColor("#999999"));
                xiaozhuan_view.setVisibility(View.INVISIBLE);
                break;
            case R.id.xiaozhuan_ll:
                lay_1.setVisibility(View.GONE);
                lay_2.setVisibility(View.VISIBLE);
                xiaozhuan_name.setTextColor(Color.parseColor("#222222"));
                xiaozhuan_view.setVisibility(View.VISIBLE);
                shizuo_name.setTextColor(Color.parseColor("#999999"));
                shizuo_view.setVisibility(View.INVISIBLE);
                break;

        }
    }
}
