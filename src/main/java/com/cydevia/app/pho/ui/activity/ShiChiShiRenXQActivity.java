/*
 * Shows a profile screen for the user whose id arrives in the intent extra "useridsr": a header
 * with avatar, name, fan count, star-level and VIP badges, a list of that user's verses, and a
 * follow button. initView must run first, because it reads the id and creates the views and the
 * adapter that the network callbacks write into. initData then posts for the profile and verses,
 * and isFriend asks for the follow state. Tapping collect or uncollect on a list item posts a
 * request and then calls initData, so the whole screen is reloaded from the server.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.JiaJuShouChangBean;
import com.cydevia.app.pho.ui.adapter.ShiChiJiaJuXQAdapter;
import com.cydevia.app.pho.ui.beans.ShiChiShiRenXQBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

public class ShiChiShiRenXQActivity extends BaseAty implements View.OnClickListener {
    private ImageView img_guanzhu;
    private RoundImageView rv_shirenimg;
    private ImageView levelImg;
    /**
     * Sent as the userid parameter in isFriend and initData and as id in the follow request; it is
     * 0 when the extra is absent.
     */
    private int useridsr;//上一个页面传过来的用户id
    /**
     * Token for the follow-state query and the follow request; initView fills it from saved prefs
     * and isFriend overwrites it, using the fixed token when logged out.
     */
    private String accessTokens;
    private int ids;
    private TextView tv_fenshi;
    private TextView tv_shiren_name;
    /**
     * Backing list for the verse adapter; getDATA clears and refills it in place and then calls
     * notifyDataSetChanged, rather than replacing it.
     */
    private List<ShiChiShiRenXQBean.DataBean.VersesBean> shiChiJiaJuXQBeans;
    private ShiChiJiaJuXQAdapter shiChiJiaJuXQAdapter;
    private Resources res;
    private RelativeLayout tx_rl;
    private ImageView guan_img;
    /**
     * Profile user's id as returned by the server; it stays 0 until the first load succeeds, and
     * the tx_rl click passes it on.
     */
    private int userid;
    /**
     * Token for initData and the collect and uncollect requests; onItemClick2 reuses whatever
     * value this field last held.
     */
    private String token;
    private int userId;
    /**
     * Badge level from the server, mapped to images in getDATA; it is also set to 4 locally for
     * accounts registered 30 or fewer days ago.
     */
    private Integer starlevel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_chi_shi_ren_xq);
        res = this.getResources();
        UltimateBar ultimateBar = new UltimateBar(this);
        //设置状态栏背景色
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.biaotilv));
        initView();
        initData();
        isFriend();
    }
    //关注接口1
    private void isFriend() {
        // When logged in, ids and accessTokens are read from the saved login; the fixed token is
        // used only when logged out.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            ids=JsonTools.user(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
            accessTokens = SharedPrefrenceTools.getToken(this);
        }else {
            accessTokens="101010101010";
        }
        // Query parameters are appended by hand to the IS_FRIEND base, with typeid fixed at 0;
        // useridsr is 0 if the intent carried no id.
        String url = Constant.IS_FRIEND +"userid=" +useridsr+ "&typeid="+0+"&accessToken=" +accessTokens;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // getJSONObject throws if "data" is missing, and the catch below only logs it;
                    // optBoolean yields false when "isguanzhu" is missing or not a boolean.
                    JSONObject joda=jsonObject.getJSONObject("data");
                    final Boolean isguanzhu=joda.optBoolean("isguanzhu");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the followed case changes the icon; a false answer leaves the
                            // current image unchanged.
                            if(isguanzhu) {
                                Glide.with(ShiChiShiRenXQActivity.this).load(R.drawable.jiaju_guanzhu2).into(img_guanzhu);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
    /**
     * Posts the token and the viewed user's id to SHIREN_XQ; it is called from onCreate, onResume
     * and after each successful collect or uncollect.
     */
    private void initData() {
        if (SharedPrefrenceTools.getBolLogin(this)) {
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("userid", useridsr + "");
        getDATA(ShiChiShiRenXQActivity.this, map, Constant.SHIREN_XQ);
    }
    private void getDATA(final ShiChiShiRenXQActivity context, HashMap<String, Object> map, String url) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                // Only a "200" status is handled; any other status, or an OnFailure, leaves the
                // screen showing its previous data.
                if (status.equals("200")) {
                    ShiChiShiRenXQBean shiChiShiRenXQBean = GsonUtil.getBeanFromJson(response, ShiChiShiRenXQBean.class);
                    // Every header field comes from the first element of user.
                    List<ShiChiShiRenXQBean.DataBean.UserBean> user = shiChiShiRenXQBean.getData().getUser();
                    String head = user.get(0).getHead();
                    // Avatar choice: a non-empty head other than "/" is a relative path prefixed
                    // with URL_BASE; otherwise a non-empty thirdHead is loaded as a full URL;
                    // otherwise the bundled default head is shown.
                    if (!TextUtils.isEmpty(head)&&!head.equals("/")) {
                        LoadImage.LoadPic(Constant.URL_BASE+head, rv_shirenimg, true);
                    } else if(!TextUtils.isEmpty(user.get(0).getThirdHead())){
                        LoadImage.LoadPic(user.get(0).getThirdHead(), rv_shirenimg, true);
                    }else{
                        rv_shirenimg.setImageResource(R.drawable.def_head);
                    }
                    try {
                        starlevel = user.get(0).getStarlevel();
                        // registerDateTime must match "yyyy-MM-dd HH:mm:ss"; a parse error, or a
                        // null field, jumps to the catch and skips the whole badge update, though
                        // starlevel already holds the server value.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        String registerDateTime = user.get(0).getRegisterDateTime().toString();
                        Date d2 = simpleDateFormat.parse(registerDateTime);
                        long between = (date.getTime() - d2.getTime());
                        // Whole days since registration, truncated: an account registered 30 days
                        // and 23 hours ago gives day = 30 and still gets level 4, while 31 days
                        // gives 31 and keeps the server level.
                        long day = between / (24 * 60 * 60 * 1000);
                        if(day<=30) {
                            starlevel=4;
                        }
                        // Levels 1 to 3 pick the star, moon and sun images and 4 the new-user
                        // image; 0 hides the badge, and any other value leaves it as it was.
                        if (starlevel==0){
                            levelImg.setVisibility(View.GONE);
                        }else if (starlevel==1){
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_star);
                        }else if (starlevel==2){
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_moon);
                        }else if (starlevel==3){
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_sun);
                        }else if (starlevel==4){
                            levelImg.setVisibility(View.VISIBLE);
                            levelImg.setImageResource(R.drawable.tou_new_two);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // VIP levels 1 to 3 show one of three crown images; every other value removes
                    // the badge from the layout, and the final GONE is the state that stays.
                    int viplevel = user.get(0).getViplevel();
                    if(viplevel==1){
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setImageResource(R.drawable.primary);
                    }else if(viplevel==2){
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setImageResource(R.drawable.highgrade);
                    }else if(viplevel==3){
                        guan_img.setVisibility(View.VISIBLE);
                        guan_img.setImageResource(R.drawable.vip);
                    }else{
                        guan_img.setVisibility(View.INVISIBLE);
                        guan_img.setVisibility(View.GONE);
                    }
                    tv_shiren_name.setText(user.get(0).getName());
                    int fans = user.get(0).getFansCount();
                    tv_fenshi.setText(fans + "");
                    userid = user.get(0).getUserid();
                    // Cleared before refilling, so a reload after collect or uncollect replaces
                    // the verses instead of appending duplicates.
                    if (shiChiJiaJuXQBeans.size() > 0) {
                        shiChiJiaJuXQBeans.clear();
                    }
                    List<ShiChiShiRenXQBean.DataBean.VersesBean> verses = shiChiShiRenXQBean.getData().getVerses();
                    shiChiJiaJuXQBeans.addAll(verses);
                    shiChiJiaJuXQAdapter.notifyDataSetChanged();
                    // Set again on each successful load; onItemClick collects and onItemClick2
                    // uncollects the verse at position, both sending the viewer's saved id as
                    // userid and the verse id as beautyid.
                    shiChiJiaJuXQAdapter.setOnItemClick(new ShiChiJiaJuXQAdapter.MyItemClick() {
                        @Override
                        public void onItemClick(int position, List<ShiChiShiRenXQBean.DataBean.VersesBean> verses, TextView tv_num, ImageView iv_shouchangimg) {
                            if (SharedPrefrenceTools.getBolLogin(ShiChiShiRenXQActivity.this)) {
                                token = SharedPrefrenceTools.getToken(ShiChiShiRenXQActivity.this);
                            } else {
                                token = "101010101010";
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            userId = JsonTools.user(ShiChiShiRenXQActivity.this, SharedPrefrenceTools.getLoginData(ShiChiShiRenXQActivity.this)).getUserId();
                            map.put("userid", userId + "");
                            map.put("accessToken", token);
                            map.put("beautyid", verses.get(position).getId() + "");
                            getDATA4(ShiChiShiRenXQActivity.this, map, Constant.JIAJU_XQ_SC, verses, tv_num, iv_shouchangimg);
                        }
                        @Override
                        public void onItemClick2(int position, List<ShiChiShiRenXQBean.DataBean.VersesBean> verses, TextView tv_num, ImageView iv_shouchangimg) {
                            HashMap<String, Object> map = new HashMap<>();
                            userId = JsonTools.user(ShiChiShiRenXQActivity.this, SharedPrefrenceTools.getLoginData(ShiChiShiRenXQActivity.this)).getUserId();
                            map.put("userid", userId + "");
                            // Uses the token field as last set by initData or onItemClick rather
                            // than re-reading the login state.
                            map.put("accessToken", token);
                            map.put("beautyid", verses.get(position).getId() + "");
                            getDATA5(ShiChiShiRenXQActivity.this, map, Constant.JIAJU_XQ_QXSC, verses, tv_num, iv_shouchangimg);
                        }
                    });
                }
            }
            @Override
            public void OnFailure(String error) {
            }
        });
    }
    //取消收藏
    private void getDATA5(final ShiChiShiRenXQActivity context, HashMap<String, Object> map, String url, final List<ShiChiShiRenXQBean.DataBean.VersesBean> verses, final TextView tv_num, ImageView iv_shouchangimg) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {
                    JiaJuShouChangBean jiaJuShouChangBean = GsonUtil.getBeanFromJson(response, JiaJuShouChangBean.class);
                    ToastTools.showToast(ShiChiShiRenXQActivity.this, "取消成功");
                    initData();
                }
            }
            @Override
            public void OnFailure(String error) {
            }
        });
    }
    //收藏
    private void getDATA4(final ShiChiShiRenXQActivity context, HashMap<String, Object> map, String url, final List<ShiChiShiRenXQBean.DataBean.VersesBean> verses, final TextView tv_num, ImageView iv_shouchangimg) {
        RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String response) {
                String status = GsonUtil.getJsonFromKey(response, "status");
                if (status.equals("200")) {
                    JiaJuShouChangBean jiaJuShouChangBean = GsonUtil.getBeanFromJson(response, JiaJuShouChangBean.class);
                    JiaJuShouChangBean.DataBean data = jiaJuShouChangBean.getData();
                    int count = data.getCount();
                    tv_num.setText("(" + count + ")");
                    ToastTools.showToast(ShiChiShiRenXQActivity.this, "收藏成功");
                    initData();
                }
            }
            @Override
            public void OnFailure(String error) {
            }
        });
    }
    /**
     * Must run before initData and isFriend, since both build their requests from useridsr read
     * here and their callbacks fill the views, list and adapter created here.
     */
    private void initView() {
        accessTokens= SharedPrefrenceTools.getToken(this);
        useridsr = getIntent().getIntExtra("useridsr", 0);
        TextView tvTitle = (TextView) findViewById(R.id.textTitle);
        tvTitle.setText(R.string.shichijiaju);
        ImageView imgReturn = (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        rv_shirenimg = (RoundImageView) findViewById(R.id.rv_shirenimg);//诗人头像
        rv_shirenimg.setOnClickListener(this);
        tx_rl = (RelativeLayout) findViewById(R.id.tx_rl);
        tx_rl.setOnClickListener(this);
        tv_fenshi = (TextView) findViewById(R.id.tv_fenshi);
        tv_shiren_name= (TextView) findViewById(R.id.tv_shiren_name);
        img_guanzhu = (ImageView) findViewById(R.id.img_guanzhu);
        img_guanzhu.setOnClickListener(this);
        RecyclerView rv_jiaju =(RecyclerView) findViewById(R.id.rv_jiaju);
        levelImg = (ImageView)findViewById(R.id.person_frg_new_level_img);
        levelImg.setOnClickListener(this);
        guan_img= (ImageView) findViewById(R.id.person_frg_new_vip_img);
        shiChiJiaJuXQBeans = new ArrayList<>();
        shiChiJiaJuXQAdapter = new ShiChiJiaJuXQAdapter(shiChiJiaJuXQBeans, this);
        rv_jiaju.setLayoutManager(new LinearLayoutManager(this));
        rv_jiaju.setAdapter(shiChiJiaJuXQAdapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile, verses and follow state whenever the screen returns to the
        // foreground, including right after onCreate.
        initData();
        isFriend();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.imgReturn:
                finish();
                break;
            /*关注*/
            case R.id.img_guanzhu:
                // Connectivity is checked first; logged-out users get the login dialog instead of
                // a request.
                if (!HttpTools.isHasNet(this)) {
                    ToastTools.showToast(this, R.string.app_request_nonet);
                    return;
                }
                if(SharedPrefrenceTools.getBolLogin(this)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", useridsr+"");
                    map.put("accessToken", accessTokens);
                    // 225 is the same code that handleMsg matches on msg.what for the reply; the
                    // viewed user goes in the body as id.
                    getData("POST", 225, Constant.URL_ATTENTION_OTHER, map);
                }else{
                    ShowDialogTools.showDengLu(this);
                }
                break;
            case R.id.tx_rl:
                // Opens the other-person screen with userid from the last load, or 0 if none has
                // succeeded.
                Intent intent = new Intent(this, OtherPersonInforAty.class);
                intent.putExtra("userId", userid);
                startActivity(intent);
                break;
        }

    }
    @Override
    public void handleMsg(Message msg) {
        String json = msg.getData().getString("json");
        String error = msg.getData().getString("error");
        if (msg.what == 225) {
            int status = JsonTools.intStatus(this, json);
            // 200 switches the button to the followed icon without asking isFriend again; 1703 is
            // ignored with no toast; any other status is logged and shows the failure toast.
            if (status == 200) {
                img_guanzhu.setImageResource(R.drawable.jiaju_guanzhu2);
                ToastTools.showToast(this, res.getString(R.string.guansuccess));
            } else if(status==1703){
            }else {
                Log.e("status1",status+"");
                ToastTools.showToast(this,res.getString(R.string.guanfailed));
            }
        }
    }
}
