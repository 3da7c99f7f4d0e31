/*
 * Shows the details of one shop order and runs the actions its status allows. The items, discount
 * and shipping come from the "info" intent extra. The address, times and remark come from two
 * server requests that onCreate starts after initView has read the extras and bound the views. The
 * int field start holds the status: initZT picks the header image and the three bottom buttons
 * from it, and onClick uses it to send each button to chat, cancellation, logistics, receipt
 * confirmation or payment. Cancelling, confirming and a successful payment each set start to a new
 * value and call initZT again, so the screen follows the order.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.beldara.image.util.HPay;
import com.cydevia.app.pho.ui.Alipay.PayResult;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.BaseAty;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * The activity is its own click listener, so the back image, the three bottom buttons and two
 * views inside the payment popup all land in one onClick switch keyed by view id.
 */
public class DingDanXQActivity extends BaseAty implements View.OnClickListener{
    private TextView dizhi_tv;
    private ImageView beijing_img;
    private TextView name_tv;
    private TextView phone_tv;
    private TextView yunfei_tv;
    private TextView jiage_tv;
    private TextView time_fk_tv;
    private TextView tex_1;
    private TextView tex_2;
    private TextView tex_3;
    /**
     * Buffer for the comma-joined xid list built in onClick. It is set back to empty right after
     * each cancel request, so a second tap starts a fresh list.
     */
    private String xidstring="";
    /**
     * Read from the "aids" extra, or 0 when it is missing, and sent as did to fetch the delivery
     * address.
     */
    private int aids;
    /**
     * Raw order text from the "info" extra. Its first and last characters are replaced by braces
     * before parsing, both in initView and again when receipt is confirmed.
     */
    private String infos;
    /**
     * Order number from the "bianhao" extra. It is shown in the header, passed to the logistics
     * screen and sent as ordernumber or ordernb in every request.
     */
    private String bianhao;
    private PopupWindow popupWindow1;
    private ImageView weixing_img;
    private List<DingDanJsonBean.CommodityArrayBean> commodityArray;
    private DingDanJsonBean dingDanQuanbuBean;
    /**
     * From the "money" extra, 0 by default. It is shown as "￥" plus the value and sent as the
     * money parameter when paying.
     */
    private int money;
    private RelativeLayout ll_layout;
    /**
     * Order status. initZT handles the values 1 to 7, and the values 1, 7 and 8 hide the payment
     * rows.
     */
    private int start;
    private SharedPreferences sp;
    /**
     * The logged-in user's id, or 10 when no login is stored. It is used as the chat login name
     * and as the uid parameter.
     */
    private Integer userId;
    private RelativeLayout jifen_rl;
    private RelativeLayout fangs_rl;
    private TextView jifen_tv;
    private TextView time_zhufu_tv;
    /**
     * Payment type sent as "type". It starts at 2, which makes initZFB use request id 238. Tapping
     * weixing_ll sets it to 1, which makes initZFB use 239.
     */
    private int zhifu = 2;




    /**
     * 获取软件版本名称
     */
    public static String versionName;
    private String appPackageName = "com.cydevia.app.pho.ui";
    /**
     * Created in initZFB and dismissed first thing in handleMsg, so handleMsg depends on initZFB
     * having run before it.
     */
    private static ProgressDialog dialogLoad;
    private RelativeLayout beizhu_rl;
    private TextView beizhu_tv;
    private RelativeLayout zhifu_ll;
    /**
     * Shown while the chat login runs; both the success callback and the error callback dismiss
     * it.
     */
    private Dialog loginDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan_xq);
        //设置状态栏
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.white));
        //字体颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // initView has to run first. It reads aids, bianhao and start from the intent and binds
        // the views that the two request callbacks write into.
        initView();
        initData();
        initXQ();

    }



    /**
     * Requests, by order number, the creation time, remark, points amount and payment time; getXQ2
     * puts them on screen.
     */
    private void initXQ() {
        HashMap<String,Object> data=new HashMap<>();
        data.put("ordernumber",""+bianhao);
        getXQ2(Constant.DINGDAN_XQ2,data);
    }

    private void getXQ2(String url, HashMap<String, Object> data) {
        RetrofitHelper.getInstance().postReturnString(url, data, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // Only a "200" status is handled. Any other status, like OnFailure, leaves the
                // views as they were.
                String code = GsonUtil.getJsonFromKey(json, "status");
                if (code.equals("200")) {
                    DingDanXQBeans dingDanXQBeans = GsonUtil.getBeanFromJson(json, DingDanXQBeans.class);
                    DingDanXQBeans.DataBean data = dingDanXQBeans.getData();
                    time_fk_tv.setText(data.getOrdercreateTime());
                    // When the remark is null or empty, the outer check skips both branches, so
                    // the row keeps the visibility the layout gives it.
                    if(!TextUtils.isEmpty(data.getRemark())){
                        if(!data.getRemark().equals("")){
                            beizhu_rl.setVisibility(View.VISIBLE);
                            beizhu_tv.setText(data.getRemark());
                        }else{
                            beizhu_rl.setVisibility(View.GONE);
                        }
                    }
                    // Uses the same status test as the payment-method row in initView: statuses 1,
                    // 7 and 8 hide the points and payment-time rows. Every other value shows them,
                    // with the money value followed by 积分 (points).
                    if(start==1||start==8||start==7){
                        jifen_rl.setVisibility(View.GONE);
                        zhifu_ll.setVisibility(View.GONE);
                    }else{
                        jifen_rl.setVisibility(View.VISIBLE);
                        zhifu_ll.setVisibility(View.VISIBLE);
                        jifen_tv.setText(data.getMoney()+"积分");
                        time_zhufu_tv.setText(data.getPaymentTime());
                    }
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Requests the delivery address for the order id in aids; getXQ shows the name, the phone and
     * the area joined to the address.
     */
    private void initData() {
        HashMap<String,Object> data=new HashMap<>();
        data.put("did",""+aids);
        getXQ(Constant.DINGDAN_XQ,data);
    }

    private void getXQ(String url, HashMap<String, Object> data) {
        RetrofitHelper.getInstance().postReturnString(url, data, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String code = GsonUtil.getJsonFromKey(json, "status");
                if (code.equals("200")) {
                    DingDanXQBean dingDanXQBean = GsonUtil.getBeanFromJson(json,DingDanXQBean.class);
                    DingDanXQBean.DataBean data = dingDanXQBean.getData();
                    if(data!=null){
                        // Prefixing an empty string turns a null name or phone into the text
                        // "null" instead of an empty view.
                        name_tv.setText(""+data.getName());
                        phone_tv.setText(""+data.getPhone());
                        // Area and address are joined with no separator, for example "AreaX" and
                        // "Road 1" show as "AreaXRoad 1".
                        dizhi_tv.setText(data.getArea()+data.getAddress());
                    }
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Reads the intent extras, the login state and the parsed order, binds every view the other
     * methods use, and sets up the item list. It calls initZT only after tex_1 to tex_3 and
     * beijing_img are bound, because initZT writes to them.
     */
    private void initView() {
            /*获取软件版本号，对应AndroidManifest.xml下android:versionName*/
        PackageManager mPackageManager = this.getPackageManager();
        try {
            // If the lookup throws, versionName keeps its earlier value. initTYPE later trims it
            // and compares it with the server's version.
            versionName=mPackageManager.getPackageInfo(this.getPackageName(),0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        money = intent.getIntExtra("money", 0);
        aids=intent.getIntExtra("aids",0);
        infos = intent.getStringExtra("info");
        bianhao=intent.getStringExtra("bianhao");
        // This local zhifu, read from the "zhifu" extra with a default of 0, only chooses the
        // payment-method label below. The zhifu field used when paying is a separate variable.
        int zhifu = intent.getIntExtra("zhifu", 0);
        start = intent.getIntExtra("start", 0);
        fangs_rl = (RelativeLayout) findViewById(R.id.fangs_rl);

        zhifu_ll = (RelativeLayout) findViewById(R.id.zhifu_ll);
        time_zhufu_tv = (TextView) findViewById(R.id.time_zhufu_tv);
        // Without a stored login, userId falls back to 10, and that value is used for chat login
        // and for every uid parameter.
        boolean loginBoo = SharedPrefrenceTools.getBolLogin(this);
        if (loginBoo){
            String json = SharedPrefrenceTools.getLoginData(this);
            userId = JsonTools.otherUserInfor(this,json).getUserId();
        }else{
            userId =10;
        }
        //积分
        jifen_rl = (RelativeLayout) findViewById(R.id.jifen_rl);
        jifen_tv = (TextView) findViewById(R.id.jifen_tv);

        // Drops the first and last characters and wraps the rest in braces, so "[a:1]" becomes
        // "{a:1}". infos must be non-null and at least two characters long, or substring throws.
        String infoss = infos.substring(1,infos.length()-1);
        String info="{"+infoss+"}";
        dingDanQuanbuBean = GsonUtil.getBeanFromJson(info,DingDanJsonBean.class);
        commodityArray = dingDanQuanbuBean.getCommodityArray();

        dizhi_tv = (TextView) findViewById(R.id.dizhi_tv);
        ll_layout = (RelativeLayout) findViewById(R.id.ll_layout);
        jiage_tv = (TextView) findViewById(R.id.jiage_tv);
        jiage_tv.setText("￥"+money);
        name_tv = (TextView) findViewById(R.id.name_tv);
        yunfei_tv = (TextView) findViewById(R.id.yunfei_tv);
        TextView yun_tv = (TextView) findViewById(R.id.yun_tv);
        time_fk_tv = (TextView) findViewById(R.id.time_fk_tv);
        // jian is shown as a deduction with a leading minus sign; yun is shown as the shipping
        // charge.
        yunfei_tv.setText("-￥"+dingDanQuanbuBean.getJian());
        yun_tv.setText("￥"+dingDanQuanbuBean.getYun());
        beizhu_rl = (RelativeLayout) findViewById(R.id.beizhu_rl);
        beizhu_tv = (TextView) findViewById(R.id.beizhu_tv);

        TextView bianhao_tv = (TextView) findViewById(R.id.bianhao_tv);
        bianhao_tv.setText(bianhao);
        TextView fangshi_tv = (TextView) findViewById(R.id.fangshi_tv);
        // Statuses 1, 7 and 8 hide the payment-method row. Otherwise zhifu 2 shows the first
        // label, and every other value, including the default 0, shows the second.
        if(start==1||start==8||start==7){
            fangs_rl.setVisibility(View.GONE);
        }else{
            fangs_rl.setVisibility(View.VISIBLE);
            if(zhifu==2){
                fangshi_tv.setText("支付宝支付");
            }else{
                fangshi_tv.setText("微信支付");
            }
        }
        tex_1 = (TextView) findViewById(R.id.tex_1);
        tex_2 = (TextView) findViewById(R.id.tex_2);
        tex_3 = (TextView) findViewById(R.id.tex_3);

        tex_1.setOnClickListener(this);
        tex_2.setOnClickListener(this);
        tex_3.setOnClickListener(this);

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("订单详情");
        ImageView fanhui_img = (ImageView) findViewById(R.id.fanhui_img);
        fanhui_img.setOnClickListener(this);

        phone_tv = (TextView) findViewById(R.id.phone_tv);
        RecyclerView sp_rv = (RecyclerView) findViewById(R.id.sp_rv);
        sp_rv.setLayoutManager(new LinearLayoutManager(this));
        beijing_img = (ImageView) findViewById(R.id.beijing_img);
        // Runs after beijing_img and tex_1 to tex_3 are bound, since it writes to all four.
        initZT();
        ImageView dizhi_img = (ImageView) findViewById(R.id.dizhi_img);
        Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/42.png").asBitmap().into(dizhi_img);
        // The adapter lists the items parsed from infos above; it is not refreshed when start
        // changes.
        DingDanXiangQingAdapter dingDanXiangQingAdapter=new DingDanXiangQingAdapter(commodityArray,this);
        sp_rv.setAdapter(dingDanXiangQingAdapter);

    }

    /**
     * Maps start to a header image and to the text and visibility of the three buttons. A value
     * with no branch, such as 8 or 0, leaves them as the layout or the last call set them. Because
     * it runs again after a cancel (7), a confirm (4) and a payment (2), a branch that did not set
     * a button's visibility would keep the one from the earlier status.
     */
    private void initZT() {
        if(start==1){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/56.png").asBitmap().into(beijing_img);
        }else if(start==2){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/45.png").asBitmap().into(beijing_img);
        }else if(start==3){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/60.png").asBitmap().into(beijing_img);
        }
        else if(start==4){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/46.png").asBitmap().into(beijing_img);
        }
        else if(start==5){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/yc.png").asBitmap().into(beijing_img);
        }
        else if(start==6){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/kl.png").asBitmap().into(beijing_img);
        }
        else if(start==7){
            Glide.with(this).load("http://cdn.example/uploadPath/pho/shangcheng/qx.png").asBitmap().into(beijing_img);
        }

        // Status 1 shows contact service, cancel order and go pay. Statuses 2, 4 and 6 show
        // logistics and contact. Status 3 adds confirm receipt. Statuses 5 and 7 show contact
        // only.
        if(start==1){
            tex_1.setVisibility(View.VISIBLE);
            tex_2.setVisibility(View.VISIBLE);
            tex_3.setVisibility(View.VISIBLE);
            tex_1.setText("联系客服");
            tex_2.setText("取消订单");
            tex_3.setText("去支付");
        }else if(start==2){
            tex_1.setVisibility(View.GONE);
            tex_2.setVisibility(View.VISIBLE);
            tex_3.setVisibility(View.VISIBLE);
            tex_2.setText("查看物流");
            tex_3.setText("联系客服");
        }else if(start==3){
            tex_1.setVisibility(View.VISIBLE);
            tex_2.setVisibility(View.VISIBLE);
            tex_3.setVisibility(View.VISIBLE);
            tex_1.setText("联系客服");
            tex_2.setText("查看物流");
            tex_3.setText("确认收货");
        }
        else if(start==4){
            tex_1.setVisibility(View.GONE);
            tex_2.setVisibility(View.VISIBLE);
            tex_3.setVisibility(View.VISIBLE);
            tex_2.setText("查看物流");
            tex_3.setText("联系客服");
        }
        else if(start==5){
            tex_1.setVisibility(View.GONE);
            tex_2.setVisibility(View.GONE);
            tex_3.setVisibility(View.VISIBLE);
            tex_3.setText("联系客服");
        }
        else if(start==6){
            tex_1.setVisibility(View.GONE);
            tex_2.setVisibility(View.VISIBLE);
            tex_3.setVisibility(View.VISIBLE);
            tex_2.setText("查看物流");
            tex_3.setText("联系客服");
        }
        else if(start==7){
            tex_3.setVisibility(View.GONE);
            tex_1.setVisibility(View.GONE);
            tex_2.setVisibility(View.GONE);
            tex_3.setVisibility(View.VISIBLE);
            tex_3.setText("联系客服");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui_img:
                finish();
                break;
            case R.id.tex_1:
                if(start==1){
                    initHX();
                }
                break;
            case R.id.tex_2:
                if(start==1){
                    // Builds a list with a trailing comma, for example xids 5 and 9 give "5,9,".
                    // initQuXiao then drops the last character.
                    for (int i = 0; i <commodityArray.size() ; i++) {
                        xidstring=xidstring.concat(commodityArray.get(i).getXid()+",");
                    }
                    initQuXiao(xidstring,bianhao);
                    // Reset so the next cancel tap does not append to this list.
                    xidstring="";
                }else if(start==2||start==3||start==4){
                    // The extra key is "biaohao" as written. The image URL is the CDN prefix plus
                    // the first item's photo, so the order needs at least one item.
                    Intent intent=new Intent(this,LogisticsActivity.class);
                    intent.putExtra("biaohao",bianhao);
                    intent.putExtra("imgtu","http://cdn.example/"+commodityArray.get(0).getPhoto());
                    startActivity(intent);
                }
                break;
            case R.id.tex_3:
                if(start==1){
                    // Payment starts with the store configuration check in initTYPE; the popup
                    // only opens if that check passes.
                    initTYPE(Constant.SHANGCHENG_TYPE);
                }else if(start==2||start==5||start==6||start==7||start==4){
                    initHX();
                }
                else if(start==3){
                    // Confirming receipt sends one Info holding the order's did, dname and the
                    // user id, plus one CommodityArray entry per item. The items are parsed again
                    // from infos in the same way as in initView.
                    QueRenDingdanBean queRenDingdanBean=new QueRenDingdanBean();
                    List<QueRenDingdanBean.Info> infos1=new ArrayList<>();
                    String infoss = infos.substring(1,infos.length()-1);
                    String info="{"+infoss+"}";
                    DingDanJsonBean dingDanQuanbuBean = GsonUtil.getBeanFromJson(info,DingDanJsonBean.class);
                    List<DingDanJsonBean.CommodityArrayBean> commodityArray = dingDanQuanbuBean.getCommodityArray();
                    QueRenDingdanBean.Info info1=new QueRenDingdanBean.Info();
                    info1.setDid(dingDanQuanbuBean.getDid());
                    info1.setDname(dingDanQuanbuBean.getDname());
                    info1.setUid(userId);
                    List<QueRenDingdanBean.Info.CommodityArray> commodityArrays=new ArrayList<>();

                    for (int i = 0; i <commodityArray.size() ; i++) {
                        QueRenDingdanBean.Info.CommodityArray commodityArray1=new QueRenDingdanBean.Info.CommodityArray();
                        commodityArray1.setSphoto(commodityArray.get(i).getPhoto());
                        commodityArray1.setDid(dingDanQuanbuBean.getDid());
                        commodityArray1.setDname(dingDanQuanbuBean.getDname());
                        commodityArray1.setSname(commodityArray.get(i).getSname());
                        commodityArray1.setSid(commodityArray.get(i).getSid());
                        commodityArray1.setType(commodityArray.get(i).getType());
                        commodityArray1.setXid(commodityArray.get(i).getXid());
                        commodityArrays.add(commodityArray1);
                    }
                    infos1.add(info1);

                    // info1 was already added to infos1, but the list holds the same object, so
                    // the item list set here is still included when the bean is serialized.
                    info1.setCommodityArrays(commodityArrays);

                    queRenDingdanBean.setInfo(infos1);

                    Gson gson=new Gson();
                    String s = gson.toJson(queRenDingdanBean, QueRenDingdanBean.class);
                   // Keeps the text from index 8 up to, but not including, the last character. For
                   // a form such as {"info":[...]} the first eight characters are {"info":, so
                   // only the [...] part is sent.
                   String xxx1= s.substring(8,s.length()-1);

                    HashMap<String,Object> data=new HashMap<>();
                    data.put("ordernumber",""+bianhao);
                    data.put("info",xxx1);
                    data.put("uid",""+userId);
                    getQueren(Constant.QUEREN_SHOUHUO,data);

                }
                break;
            // Comes from the payment popup: it selects type 1 and swaps the icon bound in
            // initTiJiao.
            case R.id.weixing_ll:
                zhifu=1;
                Glide.with(this).load(R.drawable.xuanzhe_zf_img1).asBitmap().into(weixing_img);
                break;
            // The popup's pay button submits using whatever zhifu is currently selected, 2 unless
            // weixing_ll was tapped.
            case R.id.qu_fukuan:
                initZFB(zhifu);
                break;
        }

    }
    /**
     * Opens the shop support chat, logging in to the chat client first when no earlier session
     * exists.
     */
    private void initHX() {
        String id="";
        id = SharedPrefrenceTools.getShangchengid(this);
        // commit writes synchronously, so both flags are stored before ChatActivity starts.
        sp = getSharedPreferences("DengJI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("Dengjibj","2");
        edit.putString("pkbiaoji","2");
        edit.commit();
        // With a previous session it opens the chat directly and passes the stored shop id as
        // userId.
        if(EMClient.getInstance().isLoggedInBefore()) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("otherusernick", "商城客服");
            intent.putExtra("otheravater", "uploadPath/pho/serve/kefu1.png");
            intent.putExtra("userId", "" + id);

            SharedPrefrenceTools.saveStringSP(this,"type_0",String.valueOf(1));
            startActivity(intent);
        }
        else{
            // Without a session it shows a loading dialog and logs in under userId; the chat opens
            // from the success callback.
            loginDialog = DialogFactoryTools.createLoadingDialog(this,getString(R.string.wait_amount));
            loginDialog.show();
            EMClient.getInstance().login(String.valueOf(userId), "CHAT_PASSWORD", new EMCallBack() {

                //回调
                @Override
                public void onSuccess() {
                    // Loads groups and conversations into memory before opening the chat.
                    loginDialog.dismiss();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();


                    Intent intent = new Intent(getApplication(), ChatActivity.class);
                    intent.putExtra("otherusernick","商城客服");
                    intent.putExtra("otheravater","uploadPath/pho/serve/kefu1.png");
                    intent.putExtra("userId","1034351");
                    //存储类型
                    SharedPrefrenceTools.saveStringSP(getApplication(),"type_0",String.valueOf(1));

                    startActivity(intent);
                }

                @Override
                public void onProgress(int progress, String status) {}

                @Override
                public void onError(final int code, final String message) {
                    loginDialog.dismiss();
                    // On error code 204 it creates a chat account with the same name.
                    // createAccount is a blocking call that throws HyphenateException, so it runs
                    // on its own thread.
                    if (code==204){

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "CHAT_PASSWORD");
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            });
        }
    }
    /**
     * Posts with no body and reads androidtype and androidedition. Type 1 goes on to the version
     * check; any other type shows the maintenance dialog.
     */
    private void initTYPE(String url) {
        RetrofitHelper.getInstance().postReturnString(url, null, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {

                String code = GsonUtil.getJsonFromKey(json, "status");
                if (code.equals("200")) {
                    ShangChengTypeBean shangChengTypeBean = GsonUtil.getBeanFromJson(json,ShangChengTypeBean.class);
                    if(shangChengTypeBean.getData().getAndroidtype()==1){
                        int compareVersion = compareVersion(versionName.trim(), shangChengTypeBean.getData().getAndroidedition().trim());
                        // Only an older local version, where compareVersion gives -1, forces the
                        // update dialog. An equal or newer version opens the payment popup and
                        // dims the window to half opacity.
                        if(compareVersion==-1){
                            appUpdate();
                        }else{
                            initTiJiao(money);
                            bgAlpha(0.5f);
                        }
                    }else{
                        appDialogGuan();
                    }
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }

    /**
     * Non-cancelable dialog saying the store is under maintenance. Its button closes both the
     * dialog and the activity, so payment cannot continue.
     */
    private void appDialogGuan() {
        View view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog= new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qued = (TextView) view.findViewById(R.id.qued);
        TextView titlejj = (TextView) view.findViewById(R.id.titlejj);
        titlejj.setText("商城正在维护");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        // Showing a dialog on a finishing activity fails because its window is gone, so the dialog
        // is skipped then.
        if(!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same layout, with text saying an upgrade is required. Its button hands off to appUpdate2.
     */
    private void appUpdate() {
        View view = LayoutInflater.from(this).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog= new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        TextView qued = (TextView) view.findViewById(R.id.qued);
        TextView titlejj = (TextView) view.findViewById(R.id.titlejj);
        titlejj.setText("您需要升级应用才能继续使用");
        qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                appUpdate2();
            }
        });

        if(!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * If appPackageName is installed, this opens its store page with no specific store and closes
     * the activity. The "update now" toast is shown in both cases.
     */
    private void appUpdate2() {
        if (isAvilible(this, appPackageName)){
            launchAppDetail(this,appPackageName,"");
            finish();
        }
        Toast.makeText(this,"立即更新",Toast.LENGTH_LONG).show();
    }

    /**
     * Collects every installed package name and checks the given one against them; a null list
     * from the package manager gives false.
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /*跳转到应用商店APP详情界面
            * @param appPkg    应用包名
            * @param marketPkg 应用商店包名 ，如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
            */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets a context that is not an Activity start the store screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling market: links are only logged, so the caller
            // carries on.
            e.printStackTrace();
        }
    }

    /**
     * Returns 1, 0 or -1 by comparing dot-separated integer segments one by one. Each segment must
     * parse as an int, or NumberFormatException is thrown.
     */
    public static int compareVersion(String version1, String version2) {

        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity","version1Array=="+version1Array.length);
        Log.d("HomePageActivity","version2Array=="+version2Array.length);
        int index = 0;

        // Compare each item. The length of them can be differential.
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity","verTag2=2222="+version1Array[0]);
        // Stops at the first differing segment with diff set. For example, with "1.3" and "1.10":
        // 1 minus 1 is 0, then 3 minus 10 is -7, so the result is -1.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }

        if (0 == diff) {
            // If the versions like 1.2.0.0 and 1.2
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Receives the result of the getData call made in initZFB; msg.what is the request id chosen
     * there, 238 or 239. The loading dialog is dismissed before the status is checked.
     */
    @Override
    public void handleMsg(Message msg) {
        Bundle bundle = msg.getData();
        String json = bundle.getString("json");
        int status = JsonTools.intStatus(this, json);
        dialogLoad.dismiss();
        switch (msg.what) {
            case 238:
                if (status == 200) {
                    final String payinfo=JsonTools.getOrder(json);
                    // PayTask.pay blocks until payment finishes, so it runs on a worker thread and
                    // posts its raw result to mHandler as what 1.
                    Runnable payRunnable=new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay= new PayTask(DingDanXQActivity.this);
                            //调用支付宝支付
                            String result=alipay.pay(payinfo,true);
                            Message msg=new Message();
                            msg.what=1;
                            msg.obj=result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    //启动线程支付
                    Thread payThread=new Thread(payRunnable);
                    payThread.start();
                }else {
                    ToastTools.showToast(this,JsonTools.getMsg(this, json));
                }
                break;
            case 239:
                status = JsonTools.intStatus(this, json);
                if (status == 200) {
                    String info = JsonTools.getOrder(json);
                    // The payment string goes to HPay on a worker thread. On success the listener
                    // sets start to 2 and redraws, as the other payment path does.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            HPay hpay= new HPay(DingDanXQActivity.this);
                            hpay.toWxPay(info, new HPay.HPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastTools.showToast(DingDanXQActivity.this, "支付成功");
                                    start=2;
                                    initZT();
                                }

                                @Override
                                public void onPayError(int error_code, String message) {
                                    ToastTools.showToast(DingDanXQActivity.this, "支付失败");
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastTools.showToast(DingDanXQActivity.this, "支付取消");
                                }
                            });

                        }
                    };
                    //启动线程支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastTools.showToast(this, status);
                }
                break;
            default:
                break;
        }

    }
    //支付宝
    private Handler mHandler=new Handler(){
        // Created during the activity's construction on the main thread, so this runs on the main
        // looper, where views may be changed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    PayResult payResult=new PayResult((String) msg.obj);
                    //支付宝返回此次支付结果
                    String resultStatus=payResult.getResultStatus();
                    // Only result 9000 changes state: it sets start to 2 and redraws. The other
                    // listed codes only show a toast, and any unlisted code shows "支付失败" (payment
                    // failed) followed by the code.
                    if (TextUtils.equals(resultStatus,"9000")){
                        ToastTools.showToast(DingDanXQActivity.this,"支付成功");
                        start=2;
                        initZT();
                    }else if (TextUtils.equals(resultStatus,"8000")){
                        Toast.makeText(DingDanXQActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.equals(resultStatus,"6001")){
                        Toast.makeText(DingDanXQActivity.this, "支付取消",
                                Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.equals(resultStatus,"6001")){
                        Toast.makeText(DingDanXQActivity.this, "网络连接出错",
                                Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.equals(resultStatus,"6004")){
                        Toast.makeText(DingDanXQActivity.this, "支付结果未知",
                                Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(DingDanXQActivity.this, "支付失败"+resultStatus,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Confirms receipt. On a "200" status it shows the server's message and moves the screen to
     * status 4.
     */
    private void getQueren(String url, HashMap<String, Object> data) {
        RetrofitHelper.getInstance().postReturnString(url, data, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String code = GsonUtil.getJsonFromKey(json, "status");
                if (code.equals("200")) {
                    Gson gson=new Gson();
                    ResponseCodeBean bean = gson.fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(DingDanXQActivity.this,bean.getMsg());
                    start=4;
                    initZT();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }


    /**
     * Shows the payment popup at the bottom of ll_layout, with the amount. The type row and the
     * pay button feed back into onClick, and any dismissal restores full window opacity.
     */
    private void initTiJiao(final int money) {
        View mPopView = LayoutInflater.from(this).inflate(
                R.layout.fukuan_layout, null);
        popupWindow1 = new PopupWindow(DingDanXQActivity.this);
        popupWindow1.setContentView(mPopView);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        // A background is set before showing so the focusable popup can react to touches outside
        // it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);

        final TextView jiage_tv = (TextView) mPopView.findViewById(R.id.jiage_tv);
        jiage_tv.setText("￥"+money);


        LinearLayout weixing_ll = (LinearLayout) mPopView.findViewById(R.id.weixing_ll);
        // Kept in a field so onClick can swap its icon when type 1 is chosen.
        weixing_img = (ImageView) mPopView.findViewById(R.id.weixing_img);
        LinearLayout guan_ll = (LinearLayout) mPopView.findViewById(R.id.guan_ll);
        ImageView qu_fukuan = (ImageView) mPopView.findViewById(R.id.qu_fukuan);
        // Both views use the activity's onClick, where weixing_ll sets zhifu to 1 and qu_fukuan
        // starts payment.
        weixing_ll.setOnClickListener(this);
        guan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);
                zongs=0;
            }
        });

        qu_fukuan.setOnClickListener(this);
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xff0000ff);
        popupWindow1.setBackgroundDrawable(dw);
        //OnDismissListener()这个方法写在show()方法的后面下边onDismiss()方法中是pop消失后执行的
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop消失则其背景恢复为1f
                zongs=0;
                bgAlpha(1f);

            }
        });
    }

    /**
     * Sends the order number, the xid list without its trailing comma, the order's yid and the
     * user id. xids must not be empty, or substring throws.
     */
    private void initQuXiao(String xids, String orderNumber) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("ordernumber",""+orderNumber);
        data.put("xid",xids.substring(0,xids.length()-1));
        data.put("yid",""+dingDanQuanbuBean.getYid());
        data.put("uid",""+userId);
        getQuXiao(Constant.QUXIAO_DINGDAN,data);
    }

    int zongs=0;


    /**
     * Sets the whole window's alpha. initTYPE uses 0.5 while the popup is up, and 1 restores it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Cancels the order. On a "200" status it shows the server's message and moves the screen to
     * status 7.
     */
    private void getQuXiao(String url, HashMap<String, Object> data) {
        RetrofitHelper.getInstance().postReturnString(url, data, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                String code = GsonUtil.getJsonFromKey(json, "status");
                if (code.equals("200")) {
                    Gson gson=new Gson();
                    ResponseCodeBean bean = gson.fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(DingDanXQActivity.this,bean.getMsg());
                    start=7;
                    initZT();
                }
            }

            @Override
            public void OnFailure(String error) {

            }
        });
    }



    /**
     * Checks the network, shows the static loading dialog and posts the payment request through
     * getData; the reply arrives in handleMsg.
     */
    private void initZFB(int zhifu) {
		/* 若用户未开启网络，则Toast提示，并返回*/
        if (!HttpTools.isHasNet(this)) {
            ToastTools.showToast(this, "网络连接中断");
            return;
        }
        // Assigned to the static field that handleMsg dismisses when the reply comes.
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage("支付中，请稍后...");
        dialogLoad.show();

        Map<String, Object> data = new HashMap<>();
        String token = SharedPrefrenceTools.getToken(this);
        // Sends the stored access token, the amount, the type (zhifu) and the order number.
        data.put("accessToken", token);
        data.put("money",""+money);
        data.put("type",""+zhifu);
        data.put("ordernb",bianhao);
        // Type 2 uses request id 238, which handleMsg sends to PayTask. Any other type uses 239,
        // which goes to HPay.
        if(zhifu==2){
            getData("POST", 238, Constant.DAN_ZHIFU, data);
        }else{
            getData("POST", 239, Constant.DAN_ZHIFU, data);
        }

    }
}
