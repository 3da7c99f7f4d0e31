/*
 * Loads the signed-in user's collected poem lines from the server into a list screen, and lets
 * each row be collected again or removed. onCreate colours the status bar, then initView reads the
 * user id and binds an adapter to the shared list, then initData builds the userid/accessToken
 * request for getDATA. After a successful load, getDATA installs row handlers. One handler calls
 * getDATA4, which shows the new collect count; the other calls getDATA5, which removes the row.
 * Each request posts through RetrofitHelper and acts only when the reply's "status" key reads
 * "200".
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.JiaJuShouChangBean;
import com.cydevia.app.pho.ui.activity.read.ShouChangShiJuBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zackratos.ultimatebar.UltimateBar;

public class JiaJuShouChangActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backing list shared with the adapter: getDATA appends the server rows to it, and the view
     * refreshes only after notifyDataSetChanged.
     */
    private List<ShouChangShiJuBean.DataBean.BeautyCollectBean> shiChiJiaJuXQBeans;
    private ShiChiJiaJuSCAdapter shiChiJiaJuXQAdapter;
    private String token;
    /**
     * Set in initView and read again from login data on each row click before it goes into a
     * request.
     */
    private int userId;
    /**
     * Empty-state image, made visible when a load returns no rows or the last row is removed;
     * nothing in this class hides it again.
     */
    private ImageView kong_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jia_ju_shou_chang);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must run first: initData sends userId, and the network callback uses the
        // adapter and kong_view that initView creates.
        initView();
        initData();
    }

    private void initView() {
        // Parses the stored login data with JsonTools to get the numeric user id sent as "userid".
        userId = JsonTools.user(JiaJuShouChangActivity.this, SharedPrefrenceTools.getLoginData(JiaJuShouChangActivity.this)).getUserId();
        RecyclerView rv_jiaju = (RecyclerView) findViewById(R.id.rv_jiaju);
        TextView textTitle = (TextView) findViewById(R.id.textTitle);
        kong_view = (ImageView) findViewById(R.id.kong_view);
        textTitle.setText("我收藏的诗词佳句");
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        shiChiJiaJuXQBeans = new ArrayList<>();
        // The adapter receives this same list instance, so later addAll calls on
        // shiChiJiaJuXQBeans show up once the adapter is notified.
        shiChiJiaJuXQAdapter = new ShiChiJiaJuSCAdapter(shiChiJiaJuXQBeans, JiaJuShouChangActivity.this);
        rv_jiaju.setLayoutManager(new LinearLayoutManager(this));
        rv_jiaju.setAdapter(shiChiJiaJuXQAdapter);

    }

    private void initData() {
        // A saved token is used only when the login flag is set; otherwise the fixed literal token
        // below is sent.
        if (SharedPrefrenceTools.getBolLogin(JiaJuShouChangActivity.this)) {
            token = SharedPrefrenceTools.getToken(JiaJuShouChangActivity.this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        // The id is sent as a string, so a user id of 42 becomes "42".
        map.put("userid", userId + "");

        //登陆凭证
        map.put("accessToken", token);
        getDATA(JiaJuShouChangActivity.this, map, Constant.SHOUCHANG_LIST);
    }

    private List<ShouChangShiJuBean.DataBean.BeautyCollectBean> shiChiJiaJuXQBeans2 = new ArrayList<>();

    /**
     * 收藏的佳句
     */
    private void getDATA(JiaJuShouChangActivity jiaJuShouChangActivity, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // The status is compared as the string "200"; any other value leaves the list and
                // empty image unchanged.
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    ShouChangShiJuBean bean = GsonUtil.getBeanFromJson(json, ShouChangShiJuBean.class);
                    List<ShouChangShiJuBean.DataBean.BeautyCollectBean> beautyCollect = bean.getData().getBeautyCollect();
                    // An empty reply shows the empty image; the addAll and notify below still run,
                    // and they add nothing.
                    if (beautyCollect.size() == 0) {
                        kong_view.setVisibility(View.VISIBLE);
                    }
                    shiChiJiaJuXQBeans.addAll(beautyCollect);
                    shiChiJiaJuXQAdapter.notifyDataSetChanged();
                    // The click handler is attached only after a successful load, so rows give no
                    // server action before that.
                    shiChiJiaJuXQAdapter.setOnItemClick(new ShiChiJiaJuSCAdapter.MyItemClick() {
                        @Override
                        public void onItemClick(int position, List<ShouChangShiJuBean.DataBean.BeautyCollectBean> beautyCollectList, TextView textView, ImageView imageView) {
                            if (SharedPrefrenceTools.getBolLogin(JiaJuShouChangActivity.this)) {
                                token = SharedPrefrenceTools.getToken(JiaJuShouChangActivity.this);
                            } else {
                                token = "101010101010";
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            userId = JsonTools.user(JiaJuShouChangActivity.this, SharedPrefrenceTools.getLoginData(JiaJuShouChangActivity.this)).getUserId();
                            map.put("userid", userId + "");

                            //登陆凭证
                            map.put("accessToken", token);
                            // The row's beautyid, read at the clicked position, tells the server
                            // which line to collect.
                            map.put("beautyid", beautyCollectList.get(position).getBeautyid() + "");
                            getDATA4(JiaJuShouChangActivity.this, map, Constant.JIAJU_XQ_SC, beautyCollectList, textView, imageView);
                        }

                        // The remove handler does not re-read the token; it sends whatever
                        // initData or an earlier collect click last stored.
                        @Override
                        public void onItemClick2(int position, List<ShouChangShiJuBean.DataBean.BeautyCollectBean> beautyCollectList, TextView textView, ImageView imageView) {
                            HashMap<String, Object> map = new HashMap<>();
                            userId = JsonTools.user(JiaJuShouChangActivity.this, SharedPrefrenceTools.getLoginData(JiaJuShouChangActivity.this)).getUserId();
                            map.put("userid", userId + "");

                            //登陆凭证
                            map.put("accessToken", token);
                            map.put("beautyid", beautyCollectList.get(position).getBeautyid() + "");
                            getDATA5(JiaJuShouChangActivity.this, map, Constant.JIAJU_XQ_QXSC, beautyCollectList, textView, imageView, position);
                        }


                    });
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * 取消收藏
     */
    private void getDATA5(JiaJuShouChangActivity jiaJuShouChangActivity, HashMap<String, Object> map, String url, List<ShouChangShiJuBean.DataBean.BeautyCollectBean> beautyCollectList, TextView textView, ImageView imageView, int position) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    JiaJuShouChangBean bean = GsonUtil.getBeanFromJson(json, JiaJuShouChangBean.class);
                    ToastTools.showToast(JiaJuShouChangActivity.this, "取消成功");
                    // Drops the row at the position captured when it was clicked from the list the
                    // adapter handed back, then refreshes. Removing the only row shows the empty
                    // image.
                    beautyCollectList.remove(position);
                    shiChiJiaJuXQAdapter.notifyDataSetChanged();
                    if (beautyCollectList.size() == 0) {
                        kong_view.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * 收藏
     */
    private void getDATA4(JiaJuShouChangActivity jiaJuShouChangActivity, HashMap<String, Object> map, String url, List<ShouChangShiJuBean.DataBean.BeautyCollectBean> beautyCollectList, TextView tv_shouchang, ImageView imageView) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String status = GsonUtil.getJsonFromKey(json, "status");
                if (status.equals("200")) {
                    JiaJuShouChangBean bean = GsonUtil.getBeanFromJson(json, JiaJuShouChangBean.class);
                    // The server's new collect count goes into the row's text view in parentheses,
                    // so a count of 5 reads "(5)".
                    int count = bean.getData().getCount();
                    tv_shouchang.setText("(" + count + ")");
                    ToastTools.showToast(JiaJuShouChangActivity.this, "收藏成功");
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; tapping it closes the screen with finish().
        switch (v.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }
}
