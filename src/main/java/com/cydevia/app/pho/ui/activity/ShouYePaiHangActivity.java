/*
 * Builds the ranking hub screen. It loads fixed banner and entry images with Glide and routes taps
 * on them to the week, month, total, challenge-list and feihua ranking screens. Two requests fill
 * two lists: PAIHANGBANG_SHIGE fills the horizontal record list, and RONGYU_SHIGE adds three text
 * entries to the vertical honour list. initView must run before initData and initData2, because it
 * creates the lists and adapters that their callbacks write into. A failed request, or a status
 * other than "200", leaves the matching list empty.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.platformtools.MMApplicationContext;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaRongYuActivity;
import com.cydevia.app.pho.ui.activity.feihua.FeiHuaYingXiongActivity;
import com.cydevia.app.pho.ui.activity.leitaisai.ChallengeListActivity;
import com.cydevia.app.pho.ui.adapter.DuShiRyBangAdapter;
import com.cydevia.app.pho.ui.adapter.ZhanJiBangAdapter;
import com.cydevia.app.pho.ui.beans.DuShiRongYuBang;
import com.cydevia.app.pho.ui.beans.ShiGeZanJiBang;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.store.DingDanQrActivity;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SystemTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class ShouYePaiHangActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_gengduo_rysr;
    private ZhanJiBangAdapter zhanJiBangAdapter;
    /**
     * Backing list for zhanJiBangAdapter. It is created in initView and filled by the getDATAYS
     * callback.
     */
    private List<ShiGeZanJiBang.DataBean> jiaJuUserBeans;
    private ImageView iv_yaoqing_gongxian;
    /**
     * Backing list for duShiRyBangAdapter, which gets three text entries from the getDATAYS2
     * callback.
     */
    private List<String> jiaJuUserBeans2;
    private DuShiRyBangAdapter duShiRyBangAdapter;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ye_pai_hang);
        UltimateBar bar = new UltimateBar(this);
        bar.setColorBar(ContextCompat.getColor(this, R.color.c_ed));
        // The light status bar flag makes the status bar use dark text on the colour set just
        // above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);    //状态栏使用深色字体
        // Creates both lists and adapters. The requests started in the next two calls append to
        // them.
        initView();
        initData();
        initData2();
    }

    private void initData2() {
        // The request is sent with no parameters.
        HashMap<String, Object> map = new HashMap<>();
        getDATAYS2(ShouYePaiHangActivity.this, map, Constant.RONGYU_SHIGE);
    }

    /**
     * Posts to the honour-list endpoint. On status "200" it appends three values in a fixed order:
     * favourite sound, user who read the most poems, and most poems read aloud. The adapter shows
     * them in that order.
     */
    private void getDATAYS2(final ShouYePaiHangActivity shouYePaiHangActivity, HashMap<String, Object> map, String paihangbang_shige) {

        RetrofitHelper.getInstance().postReturnString(paihangbang_shige, map, new ICallBack<String>() {

            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                // The status is compared as the string "200". Any other value leaves the list
                // unchanged.
                if (status.equals("200")) {
                    DuShiRongYuBang o = GsonUtil.getBeanFromJson(result, DuShiRongYuBang.class);
                    DuShiRongYuBang.DataBean data = o.getData();
                    // Each successful call adds three more rows. onCreate calls this once, so the
                    // list ends up with three entries.
                    jiaJuUserBeans2.add(new String(data.getFavoriteSound()));
                    jiaJuUserBeans2.add(new String(data.getReadPoemMostUser()));
                    jiaJuUserBeans2.add(new String(data.getMostPoemsReadAloud()));
                    duShiRyBangAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFailure(String result) {
            }
        });
    }

    private void initData() {
        HashMap<String, Object> map = new HashMap<>();
        getDATAYS(ShouYePaiHangActivity.this, map, Constant.PAIHANGBANG_SHIGE);
    }

    /**
     * Posts to the ranking endpoint and, on status "200", appends every parsed DataBean to
     * jiaJuUserBeans and refreshes the horizontal list.
     */
    private void getDATAYS(final ShouYePaiHangActivity shouYePaiHangActivity, final HashMap<String, Object> map, String shige) {
        RetrofitHelper.getInstance().postReturnString(shige, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String result) {
                String status = GsonUtil.getJsonFromKey(result, "status");
                if (status.equals("200")) {
                    ShiGeZanJiBang shiGeZanJiBang = GsonUtil.getBeanFromJson(result, ShiGeZanJiBang.class);
                    List<ShiGeZanJiBang.DataBean> data = shiGeZanJiBang.getData();
                    // Appends rather than replaces, so the list keeps its earlier items. The
                    // adapter already holds this same list, so a notify is enough.
                    jiaJuUserBeans.addAll(data);
                    zhanJiBangAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String s) {

            }
        });
    }

    private void initView() {
        TextView textView = findViewById(R.id.textTitle);
        textView.setText(R.string.home_g_3);
        findViewById(R.id.imgReturn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        // The "more" area opens the full ranking list, which onClick handles.
        ll_gengduo_rysr = findViewById(R.id.ll_gengduo_rysr);
        ll_gengduo_rysr.setOnClickListener(this);
        ImageView iv_lts_week = findViewById(R.id.iv_lts_week);
        ImageView iv_lts_month = findViewById(R.id.iv_lts_month);
        ImageView iv_lts_total = findViewById(R.id.iv_lts_total);

        Glide.with(this).load("http://media.example/uploadPath/pho/photo/b/24.png").into(iv_lts_week);
        Glide.with(this).load("http://media.example/uploadPath/pho/photo/b/22.png").into(iv_lts_month);
        Glide.with(this).load("http://media.example/uploadPath/pho/photo/b/23.png").into(iv_lts_total);

        // The three challenge images map to challenge-list types 1, 2 and 3 in onClick.
        iv_lts_week.setOnClickListener(this);
        iv_lts_month.setOnClickListener(this);
        iv_lts_total.setOnClickListener(this);


        ImageView beijing_img = findViewById(R.id.beijing_img);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/dahongbeijing.png").asBitmap().into(beijing_img);


        //周榜
        ImageView zhoubang_img = findViewById(R.id.zhoubang_img);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/zhoubang.png").asBitmap().into(zhoubang_img);
        //总榜
        ImageView zhongbang_img = findViewById(R.id.zhongbang_img);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/zongbang.png").asBitmap().into(zhongbang_img);
        //月榜
        ImageView yuebang_img = findViewById(R.id.yuebang_img);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/yuebang.png").asBitmap().into(yuebang_img);

        ImageView xianfeng_bang = findViewById(R.id.xianfeng_bang);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/xianfengbang.png").asBitmap().into(xianfeng_bang);


        ImageView yingxiong_bang = findViewById(R.id.yingxiong_bang);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/yingxiongbang.png").asBitmap().into(yingxiong_bang);

        ImageView fengyun_bang = findViewById(R.id.fengyun_bang);
        Glide.with(this).load("http://media.example/uploadPath/pho/shou/fengyunbang.png").asBitmap().into(fengyun_bang);

        // These images and xianfeng_bang share this activity's onClick, which tells them apart by
        // view id.
        fengyun_bang.setOnClickListener(this);
        yingxiong_bang.setOnClickListener(this);
        zhongbang_img.setOnClickListener(this);
        zhoubang_img.setOnClickListener(this);
        yuebang_img.setOnClickListener(this);

        RecyclerView zhanji_bang = findViewById(R.id.zhanji_bang);
        jiaJuUserBeans = new ArrayList<>();
        zhanJiBangAdapter = new ZhanJiBangAdapter(this, jiaJuUserBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MMApplicationContext.getContext());
        // Record entries scroll sideways, and the honour list below scrolls vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        zhanji_bang.setLayoutManager(linearLayoutManager);
        zhanji_bang.setAdapter(zhanJiBangAdapter);
        RecyclerView dushi_list = findViewById(R.id.dushi_list);
        jiaJuUserBeans2 = new ArrayList<>();
        duShiRyBangAdapter = new DuShiRyBangAdapter(this, jiaJuUserBeans2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(MMApplicationContext.getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        dushi_list.setLayoutManager(linearLayoutManager2);
        dushi_list.setAdapter(duShiRyBangAdapter);
        xianfeng_bang.setOnClickListener(this);
        iv_yaoqing_gongxian = (ImageView) findViewById(R.id.iv_yaoqing_gongxian);
        // The usable width is the screen width minus 35dp, as given by SystemTools.screenWidth.
        float usableWidth = SystemTools.screenWidth(this) - DingDanQrActivity.dpToPx(this, 35.0F);//减去间距，屏幕剩余的宽度
        // Keeps the banner at a 4.2375:1 width-to-height ratio. Example: 1045 px of usable width
        // gives a height of 246 px after truncation.
        int isLength = (int) (usableWidth / 4.2375F); // 按比例设置图片高度
        ViewGroup.LayoutParams Params = iv_yaoqing_gongxian.getLayoutParams();
        Params.height = isLength;
        // The width is set to the same usable width, so the height matches the ratio exactly.
        Params.width = (int) usableWidth;

        iv_yaoqing_gongxian.setLayoutParams(Params);
        Glide.with(this).load("http://media.example/uploadPath/pho/diy/icon/33.png").asBitmap().into(iv_yaoqing_gongxian);
        iv_yaoqing_gongxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShouYePaiHangActivity.this, Pai_Xiang_Activity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Opens the challenge list, passing the period code in the "type1" extra (1, 2 or 3 from
     * onClick).
     */
    private void openChallengeListPage(int type) {
        Intent intent = new Intent(this, ChallengeListActivity.class);
        intent.putExtra("type1", type);
        startActivity(intent);
    }

    /**
     * 所有的点击响应事件
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_gengduo_rysr://跳到排行榜列表
                Intent intent3 = new Intent(this, QunPkZanjiActivity.class);
                startActivity(intent3);
                break;
            case R.id.iv_lts_week:
                openChallengeListPage(1);
                break;
            case R.id.iv_lts_month:
                openChallengeListPage(2);
                break;
            case R.id.iv_lts_total:
                openChallengeListPage(3);
                break;

            case R.id.zhoubang_img:
                Intent intent = new Intent(this, WeekListActivity.class);
                startActivity(intent);
                break;
            case R.id.zhongbang_img:
                Intent intent0 = new Intent(this, HistoryListActivity.class);
                startActivity(intent0);
                break;
            case R.id.yuebang_img:
                Intent intent1 = new Intent(this, MonthListActivity.class);
                startActivity(intent1);
                break;
            case R.id.xianfeng_bang:
                Intent intent2 = new Intent(this, FeiHuaRongYuActivity.class);
                // Both feihua ranking screens receive the same "type2" value "云".
                intent2.putExtra("type2", "云");
                startActivity(intent2);
                break;

            case R.id.yingxiong_bang:
                Intent intent4 = new Intent(this, FeiHuaYingXiongActivity.class);
                intent4.putExtra("type2", "云");
                startActivity(intent4);
                break;
            case R.id.fengyun_bang:
                Intent intent5 = new Intent(this, FhFengYunBangActivity.class);
                startActivity(intent5);
                break;

        }
    }


}
