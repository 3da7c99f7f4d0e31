/*
 * Shows a paged leaderboard fetched from the server and lets the user open any entry's details.
 * onCreate builds the views, requests page 1, then registers the pull listeners: pulling down
 * resets the page counter to 1 and pulling up advances it before each request. A successful
 * response with status "200" is parsed. On page 1 the first three entries fill the podium slots
 * and the page goes to setData3; later pages go to addData. Status "201" shows the empty view, and
 * a failure rolls back the page counter and shows a toast. Tapping a row starts FengYunXQActivity
 * with that row's values as extras.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

//飞花令风云榜
public class FeihuaFengYunBangActivity extends AppCompatActivity implements View.OnClickListener {
    private PullToRefreshListView mLv;
    /**
     * Page number sent as the "page" parameter. It starts at 1, is reset to 1 by pull-down, is
     * raised by pull-up, and is lowered again when a request for a page above 1 fails. The success
     * callback reads this field to decide between replacing and appending.
     */
    private int p = 1;
    /**
     * List handed to the adapter's constructor; cleared when page 1 comes back with entries.
     */
    private ArrayList<FeiHuaFengYunBean.DataBean> feiHuaFengYunBeans;
    private FeiHuaFengYunAdapter feiHuaFengYunAdapter;
    /**
     * Background image, loaded on each "200" response.
     */
    private ImageView rl_11;
    /**
     * Podium containers for the first, second and third entries of page 1, shown or made INVISIBLE
     * according to how many entries arrived.
     */
    private LinearLayout ll_one;
    private LinearLayout ll_two;
    private LinearLayout ll_three;
    private TextView name_one;
    private TextView name_two;
    private TextView name_three;
    private RoundImageView img_one;
    private RoundImageView img_two;
    private RoundImageView img_three;
    private TextView name_one1;
    private ImageView dengyun_img;
    /**
     * Empty-state image: hidden on status "200", shown on status "201".
     */
    private ImageView kong_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feihua_feng_yun_bang);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run first, because the request's callback touches the views and the
        // adapter it creates.
        initView();
        initData(p);
        // Listeners are registered after the first request, so the initial load does not come from
        // a pull.
        initLister();

    }

    private void initLister() {
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to 1 makes the success callback take the first-page branch, which
                // clears the list and redraws the podium.
                p = 1;
                initData(p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request is sent. OnFailure takes it back down,
                // so a failed page is asked for again on the next pull.
                p++;
                initData(p);

            }
        });
    }

    /**
     * The parameter shadows the field, but callers always pass the field, so both hold the same
     * page. The page is sent as a string, e.g. 3 becomes "3".
     */
    private void initData(int p) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", "" + p);
        getData(FeihuaFengYunBangActivity.this, params, Constant.FFL_FYB);
    }

    private void getData(FeihuaFengYunBangActivity feihuaFengYunBangActivity, HashMap<String, Object> params, String ffl_fyb) {
        // Posts the parameters to the given endpoint and receives the raw JSON body as a string in
        // the callback.
        RetrofitHelper.getInstance().postReturnString(ffl_fyb, params, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // The status is read as a string. Any status other than "200" or "201" only stops
                // the refresh indicator.
                if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
                    kong_view.setVisibility(View.GONE);
                    // Decorative images are loaded with the application context, so Glide ties
                    // these requests to the app's lifecycle rather than the activity's.
                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load("http://images.example/uploadPath/pho/feihualing/bang/bj.png").asBitmap().into(rl_11);
                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load("http://images.example/uploadPath/pho/feihualing/bang/feng.png").asBitmap().into(dengyun_img);
                    FeiHuaFengYunBean feiHuaFengYunBean = GsonUtil.getBeanFromJson(json, FeiHuaFengYunBean.class);
                    List<FeiHuaFengYunBean.DataBean> data = feiHuaFengYunBean.getData();
                    // A page with no entries changes nothing: the list and the podium keep what
                    // they showed.
                    if (data.size() > 0) {
                        if (p == 1) {
                            if (feiHuaFengYunBeans.size() > 0) {
                                feiHuaFengYunBeans.clear();
                            }
                            // Slots beyond the entry count are made INVISIBLE, not GONE, so they
                            // keep their space and the podium layout does not shift. For example,
                            // 2 entries show slots one and two and hide slot three.
                            if (data.size() == 1) {
                                ll_one.setVisibility(View.VISIBLE);
                                ll_two.setVisibility(View.INVISIBLE);
                                ll_three.setVisibility(View.INVISIBLE);
                                // Avatar rule used for every slot: a head path that is not empty
                                // and not "/" is appended to Constant.URL_BASE. Otherwise a
                                // non-empty third-party head is loaded as a full URL. Otherwise
                                // the default drawable is used.
                                if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_one);
                                } else if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_one);
                                } else {
                                    img_one.setImageResource(R.drawable.def_head);
                                }
                                name_one.setText(data.get(0).getUser().getName());
                            } else if (data.size() == 2) {
                                ll_one.setVisibility(View.VISIBLE);
                                ll_two.setVisibility(View.VISIBLE);
                                ll_three.setVisibility(View.INVISIBLE);
                                if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_one);
                                } else if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_one);
                                } else {
                                    img_one.setImageResource(R.drawable.def_head);
                                }
                                name_one.setText(data.get(0).getUser().getName());
                                if (!TextUtils.isEmpty(data.get(1).getUser().getHead()) && !data.get(1).getUser().getHead().equals("/")) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(Constant.URL_BASE + data.get(1).getUser().getHead()).asBitmap().into(img_two);
                                } else if (!TextUtils.isEmpty(data.get(1).getUser().getThirdHead())) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(data.get(1).getUser().getThirdHead()).asBitmap().into(img_two);
                                } else {
                                    img_two.setImageResource(R.drawable.def_head);
                                }
                                name_one.setText(data.get(0).getUser().getName());
                                name_two.setText(data.get(1).getUser().getName());
                            } else if (data.size() >= 3) {
                                ll_one.setVisibility(View.VISIBLE);
                                ll_two.setVisibility(View.VISIBLE);
                                ll_three.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(data.get(0).getUser().getHead()) && !data.get(0).getUser().getHead().equals("/")) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(Constant.URL_BASE + data.get(0).getUser().getHead()).asBitmap().into(img_one);
                                } else if (!TextUtils.isEmpty(data.get(0).getUser().getThirdHead())) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(data.get(0).getUser().getThirdHead()).asBitmap().into(img_one);
                                } else {
                                    img_one.setImageResource(R.drawable.def_head);
                                }
                                if (!TextUtils.isEmpty(data.get(1).getUser().getHead()) && !data.get(1).getUser().getHead().equals("/")) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(Constant.URL_BASE + data.get(1).getUser().getHead()).asBitmap().into(img_two);
                                } else if (!TextUtils.isEmpty(data.get(1).getUser().getThirdHead())) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(data.get(1).getUser().getThirdHead()).asBitmap().into(img_two);
                                } else {
                                    img_two.setImageResource(R.drawable.def_head);
                                }
                                if (!TextUtils.isEmpty(data.get(2).getUser().getHead()) && !data.get(2).getUser().getHead().equals("/")) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(Constant.URL_BASE + data.get(2).getUser().getHead()).asBitmap().into(img_three);
                                } else if (!TextUtils.isEmpty(data.get(2).getUser().getThirdHead())) {
                                    Glide.with(FeihuaFengYunBangActivity.this.getApplication()).load(data.get(2).getUser().getThirdHead()).asBitmap().into(img_three);
                                } else {
                                    img_three.setImageResource(R.drawable.def_head);
                                }
                                name_one.setText(data.get(0).getUser().getName());
                                name_two.setText(data.get(1).getUser().getName());
                                name_three.setText(data.get(2).getUser().getName());
                            }
                            // Only a first page with at least one entry reaches setData3.
                            feiHuaFengYunAdapter.setData3(data);
                        } else {
                            // Pages after the first are appended to the adapter; the podium keeps
                            // its page-1 content.
                            feiHuaFengYunAdapter.addData(data);
                        }
                    }
                } else if(GsonUtil.getJsonFromKey(json, "status").equals("201")){
                    // Only the empty view is shown; rows and podium already on screen are left as
                    // they are.
                    kong_view.setVisibility(View.VISIBLE);
                }
                // This runs for every successful response, whatever the status, so the pull
                // indicator stops. Failures stop it in OnFailure.
                mLv.onRefreshComplete();
            }

            @Override
            public void OnFailure(String err) {
                // The guard keeps the counter at 1 or more, so a failed first page still requests
                // page 1 next time.
                if (p > 1) {
                    p--;
                }
                Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
                mLv.onRefreshComplete();
            }
        });
    }

    private void initView() {
        kong_view = (ImageView) findViewById(R.id.kong_view);
        mLv = (PullToRefreshListView) findViewById(R.id.level_poet_detail_lv);
        // BOTH enables pull-down (refresh) and pull-up (next page), matching the two callbacks in
        // initLister.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, true) proxy covers both the top and bottom loading layouts, so all three
        // labels are blank at both ends.
        mLv.getLoadingLayoutProxy(true, true).setPullLabel("");
        mLv.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
        mLv.getLoadingLayoutProxy(true, true).setReleaseLabel("");
        ListView mListView = mLv.getRefreshableView();
        // The header holds the banner image and the three crown images. On older Android versions
        // a ListView header has to be added before setAdapter, which is called further down.
        View inflate = LayoutInflater.from(this).inflate(R.layout.fenyunbangtou_layout, null);
        mListView.addHeaderView(inflate);
        dengyun_img = (ImageView) inflate.findViewById(R.id.dengyun_img);
        ImageView guan1_img = (ImageView) inflate.findViewById(R.id.guan1_img);
        ImageView guan2_img = (ImageView) inflate.findViewById(R.id.guan2_img);
        ImageView guan3_img = (ImageView) inflate.findViewById(R.id.guan3_img);

        Glide.with(this).load("http://images.example/uploadPath/pho/feihualing/bang/guan.png").asBitmap().into(guan1_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/feihualing/bang/ya.png").asBitmap().into(guan2_img);
        Glide.with(this).load("http://images.example/uploadPath/pho/feihualing/bang/ji.png").asBitmap().into(guan3_img);

        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        textTitle.setText("“40字”全通关风云榜 ");

        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        rl_11 = (ImageView) findViewById(R.id.rl_11);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        img_one = (RoundImageView) findViewById(R.id.img_one);
        img_two = (RoundImageView) findViewById(R.id.img_two);
        img_three = (RoundImageView) findViewById(R.id.img_three);
        name_one = (TextView) findViewById(R.id.name_one);
        name_two = (TextView) findViewById(R.id.name_two);
        name_three = (TextView) findViewById(R.id.name_three);

        // The adapter is created and attached with an empty list before the first response
        // arrives, so the callbacks always find it set.
        feiHuaFengYunBeans = new ArrayList<>();
        feiHuaFengYunAdapter = new FeiHuaFengYunAdapter(feiHuaFengYunBeans, this);
        mLv.setAdapter(feiHuaFengYunAdapter);
        // Each extra key here must match the key FengYunXQActivity reads, including the spelling
        // "thirehead".
        feiHuaFengYunAdapter.setOnItemClickListener(new FeiHuaFengYunAdapter.OnItemClickListener() {
            @Override
            public void onClick(int uid, int dengji, String head, String thiredhead, String name) {
                Intent intent = new Intent(FeihuaFengYunBangActivity.this.getApplication(), FengYunXQActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("dengji", dengji);
                intent.putExtra("head", head);
                intent.putExtra("thirehead", thiredhead);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.imgReturn://退出
                finish();
                break;

        }
    }
}
