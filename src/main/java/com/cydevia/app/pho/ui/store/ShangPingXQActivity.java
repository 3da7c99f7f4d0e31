/*
 * Shows one store item's detail page. On create it reads the item and shop ids from the launching
 * intent, shows a progress dialog and posts a detail request; the response fills the price, shop,
 * first comment, banner, detail images and favourite icon. A bottom popup, rebuilt on each
 * opening, loads the item's two option lists and asks for the matching stock record whenever a
 * choice changes; the confirm button then adds to the cart or opens the order screen. A second
 * popup lists shop coupons and claims them. Fields such as biaoji, bj, kucun, psnum and
 * xxbeanFromJson carry the choice state between popup callbacks and across openings.
 */
package com.cydevia.app.pho.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.ResponseCodeBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.MyGridView;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.eoemob.ui.ChatActivity;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.DialogFactoryTools;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 商品详情页
 */
public class ShangPingXQActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView dianpu_img;
    private RoundImageView yh_img;
    private TextView yh_name,yixuan_tv,biaoti_tv;
    /**
     * Item and shop ids taken from the "spid" and "dpid" extras, 0 when missing; they are sent as
     * "id"/"sid" and "did" in most requests.
     */
    private int spid,dpid;
    /**
     * Second-option value last tapped in the size grid; empty means none chosen, and both the
     * confirm button and the status-201 branch require it to be non-empty.
     */
    private String biaoji="";
    /**
     * Copy of biaoji taken on confirm and used to re-highlight the grid when the popup is opened
     * again.
     */
    private String biaojibj="";
    /**
     * biaojiid is the position of the chosen first-option tag, read again when a grid tap builds
     * its lookup; biaojiidbj is its copy taken on confirm, restored as the selected tag on reopen.
     */
    private int biaojiid,biaojiidbj;
    private MyTagAdapter<String> adapter;
    private ConvenientBanner img_banner;
    /**
     * Starts at 1, set to 2 when a first-option tag is chosen, and reset to 1 only by the close
     * button while nothing is confirmed.
     */
    private int bj=1;//判断是否在二级列表筛选过
    private PopupWindow popupWindow1;
    /**
     * Logged-in user's id, or 10 when not logged in; sent as "uid" and used as the chat login
     * name.
     */
    private Integer userId;
    private ImageView shouchang_img;
    private TextView jingru_dianpu,yuanjia_tv,pinglun_cont,xianjia_tv;
    private TextView kucun_tv;
    /**
     * Quantity in the popup, kept between 1 and the stock of the last successful lookup, and reset
     * to 1 by each successful lookup.
     */
    private int  psnum=1;
    private SimpleDraweeView img_sp;
    private XiangXiIMG xiangXiIMG;
    private ArrayList<ShangPingXQBean.DataBean.StoreCommodityInfoBean.SdetailWHBean> sdetailWHBeans;
    private MyTagFlowLayout search_page_flowlayout;
    private List<String> type1,type2;
    private String sphotolist;
    private TextView jiage_tv;
    private XuanZheCiMaAdapter xuanZheCiMaAdapter;
    private ShangPingXQBean.DataBean.StoreCommodityInfoBean storeCommodityInfosp;
    private TextView xuanzhe_tv,dianpu_name;
    private RelativeLayout xuanzhe_rl,ll_layout,dianpu_rl,qinglun_rl,pl;
    /**
     * strings2 and strings back the size grid and the tag layout; they are cleared and refilled in
     * place so the adapters keep pointing at the same lists.
     */
    private ArrayList<String> strings2=new ArrayList<>();
    /**
     * 1 until a choice is confirmed, then 2 for the life of the activity; at 2 reopening restores
     * the saved selection and dismissing keeps the labels.
     */
    private int querenxb=1;
    private ArrayList<String> strings=new ArrayList<>();
    private YouHuiJuanAdapter youHuiJuanAdapter;
    private ArrayList<YouHuiJuanBean.DataBean> yhjdataBeans=new ArrayList<>();
    private TextView wu_youhui;
    private String xxtuimg="";
    private View view_1,view_2,view_3,view_5,view_6;
    /**
     * Which button opened the choice popup: 0 for the option row, 1 for buy now, 2 for add to
     * cart; confirm acts on it.
     */
    private int jiaru=0;
    /**
     * xxspid is the stock record id from the last successful lookup; xxspidbj is its copy taken on
     * confirm and is what the cart and order requests use.
     */
    private int xxspid,xxspidbj;
    /**
     * Last successful stock lookup; null until one succeeds, and left unchanged by a status-201
     * answer.
     */
    private ShangpingXXBean xxbeanFromJson;
    /**
     * 0 before any lookup, 2 after a lookup answered 200, 1 after one answered 201; confirm
     * proceeds only at 2.
     */
    private int kucun=0;
    /**
     * Shop's freight value from the detail response, passed on to the order screen.
     */
    private int spyunmoney;
    private LinearLayout ll_2;
    private RelativeLayout jiaru_rl;
    private RelativeLayout youhuij_rl;
    private SharedPreferences sp;
    private Dialog loginDialog;
    /**
     * Progress dialog shown in initView and dismissed by both outcomes of the detail request.
     */
    private Dialog dia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_ping_xq);
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this,R.color.white)); //–设置5.0以上状态栏颜色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        // initView must run first: it reads spid, dpid and userId and binds every view the detail
        // callback writes to.
        initView();
        initData();
    }
    /**
     * 获取优惠券的数据展示
     */
    private void initYouHui(final TextView jiage_tv) {
        // Asks for the coupons of this shop for this user; the list is filled in initYOUHUIJUAN's
        // callback.
        HashMap<String,Object> objectHashMap=new HashMap<>();
        objectHashMap.put("did",""+dpid);
        objectHashMap.put("uid",""+userId);
        initYOUHUIJUAN(Constant.YOUHUIJUAN_LIST,objectHashMap);
    }

    private void initYOUHUIJUAN(String youhuijuan_list, HashMap<String, Object> objectHashMap) {
        RetrofitHelper.getInstance().postReturnString(youhuijuan_list, objectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only status "200" is handled; other statuses and failures leave the coupon list
                // as it was.
                if (GsonUtil.getJsonFromKey(s,"status").equals("200")) {
                    // Clearing first keeps a reload, such as the one after claiming a coupon, from
                    // doubling the entries.
                    if (yhjdataBeans.size() > 0) {
                        yhjdataBeans.clear();
                    }
                        YouHuiJuanBean beanFromJson1 = GsonUtil.getBeanFromJson(s, YouHuiJuanBean.class);
                        List<YouHuiJuanBean.DataBean> data = beanFromJson1.getData();
                        // The empty notice depends on the whole server list, while only entries of
                        // type 1 are kept for display.
                        if (data.size() > 0) {
                            wu_youhui.setVisibility(View.GONE);
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getType() == 1) {
                                    yhjdataBeans.add(data.get(i));
                                }
                            }
                            // yhjdataBeans is the list youHuiJuanAdapter was built on in XianZhe2,
                            // so a notify is enough to redraw.
                            youHuiJuanAdapter.notifyDataSetChanged();
                        } else {
                            wu_youhui.setVisibility(View.VISIBLE);
                        }
                    }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }


    private void initData() {
        HashMap<String,Object> objectHashMap=new HashMap<>();
        // The detail request carries the item id and the user id, so the answer can include this
        // user's favourite state.
        objectHashMap.put("id",""+spid);
        objectHashMap.put("uid",""+userId);
        initXQ(Constant.SHANGPINF_XQ,objectHashMap);
    }

    private void initData2() {
        HashMap<String,Object> objectHashMap2=new HashMap<>();
        // Only the item id is needed; the answer holds the item's two option lists.
        objectHashMap2.put("id",""+spid);
        initXQ2(Constant.SHANGPINF_XQ_SX,objectHashMap2);
    }

    private void initXQ2(String shangpinf_xq_sx, HashMap<String, Object> objectHashMap2) {
        RetrofitHelper.getInstance().postReturnString(shangpinf_xq_sx, objectHashMap2, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {

                if (GsonUtil.getJsonFromKey(s,"status").equals("200")) {
                    if(strings.size()>0){
                        // Lists are emptied before refilling because each popup opening requests
                        // them again.
                        strings.clear();
                    }
                    if(strings2.size()>0){
                        strings2.clear();
                    }

                    ShangPingLeiXingBean shangPingLeiXingBean = GsonUtil.getBeanFromJson(s, ShangPingLeiXingBean.class);
                    type1 = shangPingLeiXingBean.getData().getType1();
                    type2 = shangPingLeiXingBean.getData().getType2();
                    // A null or empty option list leaves its backing list empty, so that part of
                    // the popup shows no choices.
                    if(type1!=null) {
                        if(type1.size()>0) {
                            strings.addAll(type1);
                        }
                    }
                    if(type2!=null) {
                        if(type2.size()>0) {
                            strings2.addAll(type2);
                        }
                    }
                    // initData2 is called at the top of XianZhe before these adapters are built;
                    // this callback needs them to exist when the answer arrives.
                    adapter.notifyDataChanged();
                    xuanZheCiMaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void initXQ(String shangpinf_xq, HashMap<String, Object> objectHashMap) {
        RetrofitHelper.getInstance().postReturnString(shangpinf_xq, objectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // The progress dialog closes on every answer, successful or not.
                if(dia!=null){
                    dia.dismiss();
                }
                if (GsonUtil.getJsonFromKey(s,"status").equals("200")) {
                    //获取成功的状态
                    youhuij_rl.setVisibility(View.VISIBLE);
                    // The page sections are made visible only after a "200" answer.
                    ll_2.setVisibility(View.VISIBLE);
                    dianpu_rl.setVisibility(View.VISIBLE);
                    view_1.setVisibility(View.VISIBLE);
                    view_2.setVisibility(View.VISIBLE);
                    view_3.setVisibility(View.VISIBLE);
                    view_5.setVisibility(View.VISIBLE);
                    jiaru_rl.setVisibility(View.VISIBLE);
                    ShangPingXQBean shangPingXQBean = GsonUtil.getBeanFromJson(s, ShangPingXQBean.class);
                    ShangPingXQBean.DataBean data = shangPingXQBean.getData();
                    ShangPingXQBean.DataBean.StoreShopInfoBean storeShopInfo =data.getStoreShopInfo();
                    xianjia_tv.getPaint().setFakeBoldText(true);
                    xianjia_tv.setText("￥"+data.getStoreCommodityInfo().getCurrent());
                    // An original price of 0 hides the struck-through original-price label.
                    if(data.getStoreCommodityInfo().getOriginal()==0){
                        yuanjia_tv.setVisibility(View.GONE);
                    }else {
                        yuanjia_tv.setVisibility(View.VISIBLE);
                    }
                    Glide.with(getApplication()).load("http://img-host.example/"+storeShopInfo.getDhead()).asBitmap().into(dianpu_img);
                    yuanjia_tv.setText("￥"+data.getStoreCommodityInfo().getOriginal());
                    // OR-ing the strike-through flag into the existing flags keeps the label's
                    // other paint flags.
                    yuanjia_tv.setPaintFlags(yuanjia_tv.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    dianpu_name.setText(""+storeShopInfo.getDname());
                    spyunmoney=storeShopInfo.getYun();
                    storeCommodityInfosp=data.getStoreCommodityInfo();
                    biaoti_tv.setText(""+storeCommodityInfosp.getSname());
                    // The option row shows the two option names as a prompt until a choice is
                    // confirmed.
                    xuanzhe_tv.setText("请选择："+storeCommodityInfosp.getType1name()+"  "+storeCommodityInfosp.getType2name());

                    // The comment block is shown only when the answer carries a comment; it holds
                    // a single comment and its author.
                    if(data.getStoreGoodsCommentsList()!=null){
                        pl.setVisibility(View.VISIBLE);
                        view_6.setVisibility(View.VISIBLE);
                        qinglun_rl.setVisibility(View.VISIBLE);
                        pinglun_cont.setText(""+data.getStoreGoodsCommentsList().getContent());
                    ShangPingXQBean.DataBean.StoreGoodsCommentsListBean.UserBean user = data.getStoreGoodsCommentsList().getUser();
                    yh_name.setText(user.getName());
                    // An empty head path or "/" counts as no own avatar; then the third-party
                    // avatar is used, and if that is also empty the bundled default.
                    if(TextUtils.isEmpty(user.getHead())||user.getHead().equals("/")) {
                       if(!TextUtils.isEmpty(user.getThirdHead())) {
                            //第三方头像
                           LoadImage.LoadPic(user.getThirdHead(), yh_img, false);
                       }else{
                           Drawable drawable = BitmapInputTools.readBitMap(getApplication(), R.drawable.def_head);
                           yh_img.setImageDrawable(drawable);

                       }
                    }else{
                        LoadImage.LoadPic(Constant.URL_BASE+user.getHead(), yh_img, false);
                    }
                    }
                    //轮播图
                    sphotolist = shangPingXQBean.getData().getStoreCommodityInfo().getSphoto();
                    // The photo field is a comma-separated list of relative paths, so
                    // "a.jpg,b.jpg" gives two banner pages; XianZhe reads the first entry as its
                    // thumbnail.
                    String[] split1 = sphotolist.split(",");
                    List<String> listsstr=new ArrayList<String>(split1.length);
                    for(String s2:split1){
                        listsstr.add(s2);
                    }
                    //轮播图：
                    ShangPingXQBean.DataBean.StoreCommodityInfoBean storeCommodityInfo = data.getStoreCommodityInfo();
                    ViewGroup.LayoutParams layoutParams = img_banner.getLayoutParams();
                    float v = SystemTools.screenWidth(getApplication());
                    // The banner is sized to the full screen width, with its height scaled by the
                    // photo's height-to-width ratio.
                    layoutParams.height=(int)(storeCommodityInfo.getSphotoWH().getHeight()/storeCommodityInfo.getSphotoWH().getWidth()*v);
                    layoutParams.width=SystemTools.screenWidth(getApplication());
                    img_banner.setLayoutParams(layoutParams);
                    // Each path becomes one page built by LocalImageHolderView; pages turn every
                    // 5000 ms and can also be swiped.
                    img_banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, listsstr)
                            //设置指示器是否可见
                            .setPointViewVisible(true)
                            .setPageIndicator(new int[]{R.drawable.writedian3, R.drawable.wblackdian3})
                            //设置指示器的位置（左、中、右）
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            .startTurning(5000)
                            .setManualPageable(true);
                    //详情：
                    List< ShangPingXQBean.DataBean.StoreCommodityInfoBean.SdetailWHBean> sdetailWH = storeCommodityInfo.getSdetailWH();
                    // Detail image entries are appended to the list xiangXiIMG was built on, then
                    // the adapter is told to redraw.
                    sdetailWHBeans.addAll(sdetailWH);
                    xiangXiIMG.notifyDataSetChanged();
                    //收藏：
                    if(storeCommodityInfosp.getShou()==2){
                        // Favourite state 2 selects one icon and any other value the other;
                        // initView has already set the first one as a placeholder.
                        Glide.with(getApplication()).load("http://img-host.example/uploadPath/pho/shangcheng/38.png").asBitmap().into(shouchang_img);
                    }else {
                        Glide.with(getApplication()).load("http://img-host.example/uploadPath/pho/shangcheng/37.png").asBitmap().into(shouchang_img);
                    }

                }
            }

            @Override
            public void OnFailure(String e) {
                if(dia!=null){
                    dia.dismiss();
                }
                ToastTools.showToast(ShangPingXQActivity.this,"加载失败");
            }
        });
    }

    private void initView() {
        // The dialog is shown before the detail request is sent in initData and is closed in that
        // request's callback.
        dia = DialogFactoryTools.createProDialog(this, "正在加载...");
        dia.show();
        dianpu_img=(ImageView) findViewById(R.id.dianpu_img);
        yh_img=(RoundImageView) findViewById(R.id.yh_img);
        yh_name=(TextView) findViewById(R.id.yh_name);
        Intent intent = getIntent();
        // Missing extras give 0, which is then sent as the item or shop id.
        spid=intent.getIntExtra("spid",0);
        dpid=intent.getIntExtra("dpid",0);
        ImageView spfh_img=(ImageView) findViewById(R.id.spfh_img);
        spfh_img.setOnClickListener(this);
        ImageView zhengpin_img=(ImageView) findViewById(R.id.zhengping_img);
        ImageView qitian_img=(ImageView) findViewById(R.id.qitianimg);
        ll_2=(LinearLayout) findViewById(R.id.ll_2);
        //底部加入购物车
        jiaru_rl=(RelativeLayout) findViewById(R.id.jiaru_rl);
        LinearLayout kefu_ll=(LinearLayout) findViewById(R.id.kefu_ll);
        kefu_ll.setOnClickListener(this);
        pl=(RelativeLayout) findViewById(R.id.pl);
        qinglun_rl=(RelativeLayout) findViewById(R.id.qinglun_rl);
        dianpu_rl=(RelativeLayout) findViewById(R.id.dianpu_rl);
        view_1=findViewById(R.id.view_1);
        view_2=findViewById(R.id.view_2);
        view_3=findViewById(R.id.view_3);
        view_5=findViewById(R.id.view_5);
        view_6=findViewById(R.id.view_6);
//        加载图片正品，七天保证
        Glide.with(this).load("http://img-host.example/uploadPath/pho/shangcheng/26.png").asBitmap().into(zhengpin_img);
        Glide.with(this).load("http://img-host.example/uploadPath/pho/shangcheng/24.png").asBitmap().into(qitian_img);
        //款式颜色
        xuanzhe_rl=(RelativeLayout) findViewById(R.id.xuanzhe_rl);
        xuanzhe_rl.setOnClickListener(this);

        ll_layout=(RelativeLayout) findViewById(R.id.ll_layout);

        TextView goumai_tv=(TextView) findViewById(R.id.goumai_tv);
        goumai_tv.setOnClickListener(this);
        TextView jiaru_gwc=(TextView) findViewById(R.id.jiaru_gwc);
        jiaru_gwc.setOnClickListener(this);
        //轮播
        img_banner=(ConvenientBanner) findViewById(R.id.img_bj);
        shouchang_img=(ImageView) findViewById(R.id.shouchang_img);
        //商品的收藏：
        shouchang_img.setOnClickListener(this);
        jingru_dianpu=(TextView) findViewById(R.id.jingru_dianpu);
        jingru_dianpu.setOnClickListener(this);
        pinglun_cont=(TextView) findViewById(R.id.pinglun_cont);
        Glide.with(this).load("http://img-host.example/uploadPath/pho/shangcheng/38.png").asBitmap().into(shouchang_img);
        xianjia_tv=(TextView) findViewById(R.id.xianjia_tv);
        yuanjia_tv=(TextView) findViewById(R.id.yuanjia_tv);
        RecyclerView xiangxi_rv=(RecyclerView) findViewById(R.id.xiangxi_rv);
        // The detail-image list is laid out with vertical scrolling turned off, so it never
        // scrolls on its own.
        xiangxi_rv.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list is created here once and only appended to by the detail callback.
        sdetailWHBeans=new ArrayList<>();
        xiangXiIMG=new XiangXiIMG(sdetailWHBeans,this);
        xiangxi_rv.setAdapter(xiangXiIMG);
        dianpu_name=(TextView) findViewById(R.id.dianpu_name);
        biaoti_tv=(TextView) findViewById(R.id.biaoti_tv);
        TextView chakan_pl=(TextView) findViewById(R.id.chakan_pl);
        chakan_pl.setOnClickListener(this);
        xuanzhe_tv=(TextView) findViewById(R.id.xuanzhe_tv);
        // When logged in, the user id is parsed from the stored login data; otherwise 10 is used
        // for every request.
        if (SharedPrefrenceTools.getBolLogin(this)) {
            userId = JsonTools.otherUserInfor(this, SharedPrefrenceTools.getLoginData(this)).getUserId();
        } else {
            userId = 10;
        }
        youhuij_rl=(RelativeLayout) findViewById(R.id.youhuij_rl);
        youhuij_rl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.goumai_tv:
               // Buy now sets jiaru to 1 so confirm opens the order screen; the window is dimmed
               // while the popup is up.
               jiaru=1;
               XianZhe();
               bgAlpha(0.5f);
               ToastTools.showToast(this,"请选择尺码");
               break;
           case R.id.jingru_dianpu:
               //进入店铺：
               Intent intent = new Intent(this, DianPuXingQinActivity.class);
               intent.putExtra("dianpuid",dpid);
               startActivity(intent);
               break;
           case R.id.shouchang_img:
               //收藏商品
               HashMap<String, Object> objectHashMap = new HashMap<>();
               objectHashMap.put("sid",""+spid );
               objectHashMap.put("uid", "" + userId);
               initShouCang(Constant.SHANGPING_SHOUCANG,objectHashMap);
               break;
           case R.id.spfh_img:
               //返回
               finish();
               break;
           case R.id.xuanzhe_rl:
               //选择分类：
               jiaru=0;
               XianZhe();
               bgAlpha(0.5f);
               break;
           case R.id.jiaru_gwc:
               // Add to cart sets jiaru to 2 so confirm sends the cart request.
               jiaru=2;
               XianZhe();
               bgAlpha(0.5f);
               ToastTools.showToast(this,"请选择尺码");
               break;
           case R.id.youhuij_rl:
            //显示优惠券
               XianZhe2();
               bgAlpha(0.5f);
               break;
           case R.id.chakan_pl:
               //查看评论：
               Intent intent2 = new Intent(this, ShangPingPinLunActivity.class);
               intent2.putExtra("sid",spid);
               startActivity(intent2);
               break;
           case R.id.kefu_ll:
               initHX();
               break;
       }
    }
    //获取环信的账号：

    private void initHX() {
        // Shop service id stored in preferences, used as the chat peer when a chat session already
        // exists.
        String shangchengid = SharedPrefrenceTools.getShangchengid(this);
        // Two flags are written to the "DengJI" preferences with commit, which writes
        // synchronously before the chat screen starts.
        sp = getSharedPreferences("DengJI", MODE_PRIVATE);
       SharedPreferences.Editor editor= sp.edit();
        editor.putString("Dengjibj","2");
        editor.putString("pkbiaoji","2");
        editor.commit();
        // With an existing chat SDK session the chat screen opens at once; otherwise a login is
        // needed first.
        if (EMClient.getInstance().isLoggedInBefore()) {
            //如果登录过直接进入聊天界面
            Intent intent=new Intent(this, ChatActivity.class);
            intent.putExtra("otherusernick","商城客服");
            intent.putExtra("otheravater","uploadPath/pho/serve/kefu1.png");
            intent.putExtra("userId",""+shangchengid);
            // "type_0" set to 1 marks the chat as opened from the store.
            SharedPrefrenceTools.saveStringSP(this, "type_0", String.valueOf(1));
            startActivity(intent);
        }else{
            //等待
            loginDialog = DialogFactoryTools.createLoadingDialog(this, getString(R.string.wait_amount));
            loginDialog.show();
            // Logs in with the user id as the account name.
            EMClient.getInstance().login(String.valueOf(userId), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    loginDialog.dismiss();
                    // Groups and conversations are loaded before the chat screen opens.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    //登录成功跳转界面
                    Intent intent=new Intent(getApplication(), ChatActivity.class);
                    intent.putExtra("otherusernick","商城客服");
                    intent.putExtra("otheravater","uploadPath/pho/serve/kefu1.png");
                    intent.putExtra("userId",""+1034351);
                    //1 界面来自于商城
                    SharedPrefrenceTools.saveStringSP(getApplication(), "type_0", String.valueOf(1));
                    startActivity(intent);
                }
                @Override
                public void onError(int code, String message) {
                    loginDialog.dismiss();
                    //如果没有注册就先注册账号
                    if (code == EMError.USER_NOT_FOUND) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    EMClient.getInstance().createAccount(String.valueOf(userId), "IM_PASSWORD_PLACEHOLDER");//同步方法
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }

    }

    private void initShouCang(String shangping_shoucang, HashMap<String, Object> objectHashMap) {
        RetrofitHelper.getInstance().postReturnString(shangping_shoucang, objectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // On status "200" the server message is shown and the icon switches to the image
                // the detail callback uses for states other than 2; on "202" only the message is
                // shown, and other statuses are ignored.
                if(GsonUtil.getJsonFromKey(json,"status").equals("200")){
                    Gson gson=new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(ShangPingXQActivity.this,responseCodeBean.getMsg());
                    Glide.with(ShangPingXQActivity.this).load("http://img-host.example/uploadPath/pho/shangcheng/37.png").asBitmap().into(shouchang_img);

                }else if(GsonUtil.getJsonFromKey(json,"status").equals("202")){
                    Gson gson=new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(ShangPingXQActivity.this,responseCodeBean.getMsg());
                }

            }

            @Override
            public void OnFailure(String e) {

            }
        });

    }


    /**
     * A new coupon popup is built on every tap and stored in popupWindow1, the same field the
     * choice popup uses.
     */
    private void XianZhe2() {
        View view = LayoutInflater.from(this).inflate(R.layout.youhuijian_layout, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        // A background drawable together with focus lets back presses and outside taps close the
        // popup.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        RecyclerView rv_youhuij = (RecyclerView) view.findViewById(R.id.rv_youhuij);
        TextView guanbi_tv=(TextView) view.findViewById(R.id.guanbi_tv);
        // The close text dismisses the popup and restores full window opacity.
        guanbi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                bgAlpha(1f);

            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        rv_youhuij.setLayoutManager(new LinearLayoutManager(this));
        // wu_youhui and the adapter must be assigned before initYouHui runs, because its callback
        // writes to both.
        wu_youhui=(TextView) view.findViewById(R.id.wu_youhui);
        youHuiJuanAdapter=new YouHuiJuanAdapter(this,yhjdataBeans,0);
        rv_youhuij.setAdapter(youHuiJuanAdapter);
        youHuiJuanAdapter.setOnItemClickListener(new YouHuiJuanAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int youhuif) {
                //点击事件
                HashMap<String, Object> objectHashMap = new HashMap<>();
                // The value the adapter reports as position is sent as the coupon id "yid"; the
                // second argument is not used.
                objectHashMap.put("yid",""+position);
                objectHashMap.put("uid",""+userId);
                initLingQu(Constant.LINGQU_YHJ,objectHashMap);

            }
        });
        initYouHui(wu_youhui);
        // The popup is anchored at the bottom of the page, centred horizontally.
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
    }

    private void initLingQu(String lingquyhj, HashMap<String, Object> objectHashMap) {
        RetrofitHelper.getInstance().postReturnString(lingquyhj, objectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                if(GsonUtil.getJsonFromKey(json,"status").equals("200")){
                    Gson gson=new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(ShangPingXQActivity.this,responseCodeBean.getMsg());
                    // After a successful claim the coupon list is requested again so it shows the
                    // new state.
                    initYouHui(jiage_tv);
                }

            }

            @Override
            public void OnFailure(String e) {

            }
        });

    }

    private void initJIARU(String jiaru_gwc, HashMap<String, Object> objectHashMap) {
        RetrofitHelper.getInstance().postReturnString(jiaru_gwc, objectHashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json) {
                // Only status "200" shows the server message; other statuses and failures give no
                // feedback.
                if(GsonUtil.getJsonFromKey(json,"status").equals("200")){
                    Gson gson=new Gson();
                    ResponseCodeBean responseCodeBean = gson.fromJson(json, ResponseCodeBean.class);
                    ToastTools.showToast(ShangPingXQActivity.this,responseCodeBean.getMsg());
                }
            }

            @Override
            public void OnFailure(String e) {

            }
        });
    }

    private void XianZhe() {
        // The option lists are requested first; their answer refills strings and strings2 once the
        // adapters below exist.
        initData2();
        View view = LayoutInflater.from(this).inflate(R.layout.yanse_cma_pop, null);
        popupWindow1 = new PopupWindow(this);
        popupWindow1.setContentView(view);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setAnimationStyle(R.style.mypopupstyle);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setFocusable(true);
        yixuan_tv=(TextView) view.findViewById(R.id.yixuan_tv);
        search_page_flowlayout=(MyTagFlowLayout)view.findViewById(R.id.search_page_flowlayout);
        TextView shuliang_tv=(TextView) view.findViewById(R.id.shuliang_tv);

        TextView jia_tv=(TextView) view.findViewById(R.id.jia_tv);
        // The plus button does nothing until a stock lookup has succeeded; it stops at the stock,
        // so with stock 3 the quantity goes 1, 2, 3 and then a toast appears.
        jia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加号点击事件
                if(xxbeanFromJson!=null){
                    int stock = xxbeanFromJson.getData().getStock();
                    if(psnum==stock){
                        ToastTools.showToast(ShangPingXQActivity.this,"商品库存不够");
                    }else{
                        psnum++;
                        shuliang_tv.setText(""+psnum);
                    }
                }
            }
        });
        kucun_tv=(TextView) view.findViewById(R.id.kucun_tv);
        img_sp=(SimpleDraweeView) view.findViewById(R.id.img_sp);
        // The thumbnail starts as the first banner photo and is replaced by the option photo after
        // each successful lookup.
        String[] split = sphotolist.split(",");
        Uri uri = Uri.parse("http://img-host.example/"+split[0]);
        img_sp.setImageURI(uri);
        xxtuimg="http://img-host.example/"+split[0];
        TextView jian_tv=(TextView) view.findViewById(R.id.jian_tv);
        jian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //减号点击事件
                if(psnum==1){
                    ToastTools.showToast(ShangPingXQActivity.this,"不能再少了");
                }else{
                    psnum--;
                }
                shuliang_tv.setText(""+psnum);
            }
        });
        img_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看大图
                initJianjie3(xxtuimg);
            }
        });
        jiage_tv=(TextView) view.findViewById(R.id.jiage_tv);
        //设置价格：
        jiage_tv.setText(xianjia_tv.getText().toString());
        //flow
        adapter=new MyTagAdapter<String>(strings){
            @Override
            public View getView(FlowLayout parent, int position, String record) {
                TextView textView=(TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.xuanzhe_cima_adapter2, parent, false);
                textView.setText(record);
                return textView;
            }


            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                biaojiid=position;
                bj=2;
                if (!biaoji.equals("")){
                    HashMap<String,Object> objectHashMap=new HashMap<>();
                    objectHashMap.put("type1",strings.get(position));
                    objectHashMap.put("type2",""+biaoji);
                    objectHashMap.put("id",""+spid);
                    initXQ3(Constant.SHANGPINF_XQ_SX2,objectHashMap);
                }else{
                    HashMap<String,Object> objectHashMap=new HashMap<>();
                    objectHashMap.put("type1",strings.get(position));
                    objectHashMap.put("type2",""+"");
                    objectHashMap.put("id",""+spid);
                    initXQ3(Constant.SHANGPINF_XQ_SX2,objectHashMap);
                }
            }

            @Override
            public void unSelected(int position, View view) {
            }
        };
        // The tag-click and select listeners below are empty, so selection is handled only by the
        // adapter's onSelected.
        search_page_flowlayout.setAdapter(adapter);
        search_page_flowlayout.setOnTagClickListener(new MyTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        search_page_flowlayout.setOnSelectListener(new MyTagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        // After a confirmed choice, reopening pre-selects the saved tag.
        if(querenxb==2){
            adapter.setSelectedList(biaojiidbj);
        }
//        确认，加入购物车和立即购买：
        ImageView queding_img=(ImageView) view.findViewById(R.id.queding_img);
        queding_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断库存是否足够：
                if(kucun==2) {
                    //足够
                    if (!biaoji.equals("") && bj == 2) {
                        popupWindow1.dismiss();
                        bgAlpha(1f);
                        querenxb = 2;
                        xuanzhe_tv.setText("已选择："
                                + xxbeanFromJson.getData().getType1() + "  "
                                + xxbeanFromJson.getData().getType2());
                       //需要库存id，店铺id，商品id，userid，数量
                        xxspidbj=xxspid;
                        biaojiidbj=biaojiid;
                        biaojibj=biaoji;
                        // jiaru 2 sends the cart request with stock id, shop, item, user and
                        // quantity; jiaru 1 opens the order screen; jiaru 0 does only the saving
                        // above.
                        if(jiaru==2) {
                            HashMap<String, Object> objectHashMap=new HashMap<>();
                            objectHashMap.put("xid",""+xxspidbj);
                            objectHashMap.put("did",""+dpid);
                            objectHashMap.put("sid",""+spid);
                            objectHashMap.put("uid",""+userId);
                            objectHashMap.put("count",""+psnum);
                            initJIARU(Constant.JIARU_GWC,objectHashMap);
                        }else if(jiaru==1){
                            getGoumai();
                        }
                    } else {
                        ToastTools.showToast(ShangPingXQActivity.this, "请选择尺码");
                    }
                }else {
                    //不足
                    if(!biaoji.equals("")&&bj==2) {
                        if(kucun==1) {
                            //没有库存
                            ToastTools.showToast(ShangPingXQActivity.this, "商品库存不足");
                        }
                    }
                }
                }

        });
        LinearLayout guan_ll=(LinearLayout) view.findViewById(R.id.guan_ll);
        guan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭按钮消失
                popupWindow1.dismiss();
                bgAlpha(1f);
                // Closing without a confirmed choice clears the price, resets the prompt and
                // forgets the second option and the bj flag.
                if(querenxb!=2) {
                    jiage_tv.setText("");
                    yixuan_tv.setText("请选择: 颜色分类、尺码");
                    biaoji="";
                    bj=1;
                }
            }
        });
        MyGridView gb_cm=(MyGridView) view.findViewById(R.id.gb_cm);
        xuanZheCiMaAdapter=new XuanZheCiMaAdapter(strings2,this);
        gb_cm.setAdapter(xuanZheCiMaAdapter);
        // After a confirmed choice, reopening re-highlights the saved size.
        if(querenxb==2) {
            xuanZheCiMaAdapter.setType(biaojibj);
        }
        xuanZheCiMaAdapter.setOnItemClickListener(new XuanZheCiMaAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, String recivetype) {
                // A grid tap stores and highlights the size, then looks up stock with the chosen
                // first option when bj is 2, or an empty first option otherwise.
                biaoji = recivetype;
                xuanZheCiMaAdapter.setType(recivetype);
                if(bj==2){
                    //上一次进行过二级筛选
                    HashMap<String,Object> objectHashMap=new HashMap<>();
                    objectHashMap.put("type1",strings.get(biaojiid));
                    objectHashMap.put("type2",""+recivetype);
                    objectHashMap.put("id",""+spid);
                    initXQ3(Constant.SHANGPINF_XQ_SX2,objectHashMap);
                }else{
                    HashMap<String,Object> objectHashMap=new HashMap<>();
                    objectHashMap.put("type1",""+"");
                    objectHashMap.put("type2",""+recivetype);
                    objectHashMap.put("id",""+spid);
                    initXQ3(Constant.SHANGPINF_XQ_SX2,objectHashMap);
                }

            }
        });
        popupWindow1.showAtLocation(ll_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.BLUE));
        // Any dismissal restores opacity and, while nothing is confirmed, clears the labels;
        // unlike the close button it keeps biaoji and bj.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                if(querenxb!=2) {
                    jiage_tv.setText("");
                    yixuan_tv.setText("请选择: 颜色分类、尺码");
                }
            }
        });
    }

    private void getGoumai() {
        // Builds a one-shop, one-item list in the cart data shape, so the order screen can handle
        // it like cart contents.
        List <GouwucheBean.DataBean> person=new ArrayList<>();
        GouwucheBean.DataBean personBean=new GouwucheBean.DataBean();
        personBean.setId(dpid);
        personBean.setYun(spyunmoney);
        personBean.setDname(""+dianpu_name.getText().toString());
        List<GouwucheBean.DataBean.StcarBean> stcarBeen1=new ArrayList<>();
        // Uses the confirmed stock id and quantity plus the type, price, photo and stock from the
        // last successful lookup; xxbeanFromJson is non-null here because confirm calls this only
        // when kucun is 2.
        GouwucheBean.DataBean.StcarBean stcarBean1=new GouwucheBean.DataBean.StcarBean(spid,xxspidbj,psnum,new GouwucheBean.DataBean.StcarBean.ScinfoBean(storeCommodityInfosp.getSname(),xxbeanFromJson.getData().getPrice(),0),new GouwucheBean.DataBean.StcarBean.SctinfoBean(xxbeanFromJson.getData().getType1(),xxbeanFromJson.getData().getType2(),xxbeanFromJson.getData().getPrice(),xxbeanFromJson.getData().getPhoto(),xxbeanFromJson.getData().getStock()));
        stcarBeen1.add(0,stcarBean1);
        personBean.setStcar(stcarBeen1);
        person.add(personBean);
        Intent intent = new Intent(this, DingDanQrActivity.class);  //跳转到确认界面
        intent.putExtra("person", (Serializable) person);
        intent.putExtra("xiugaitype",2);  //2代表从详情界面进的
        startActivity(intent);
    }

    private void initJianjie3(String stupianimg) {
        //大图点击事件
        View view = LayoutInflater.from(this).inflate(R.layout.qun_tupian_fd, null);
        // Shows the given image full-size in a dialog without a title; tapping the image closes
        // it.
        final Dialog dialog=new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        ImageView tupian_fd_img=(ImageView) view.findViewById(R.id.tupian_img);
        Glide.with(this).load(stupianimg).asBitmap().into(tupian_fd_img);
        tupian_fd_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void initXQ3(String shangpinf_xq_sx, HashMap<String, Object> objectHashMap3) {
        RetrofitHelper.getInstance().postReturnString(shangpinf_xq_sx, objectHashMap3, new ICallBack<String>() {
            @Override
            public void OnSuccess(String json2) {
                if(GsonUtil.getJsonFromKey(json2,"status").equals("200")){
                    //重置
                    kucun=2;
                    psnum=1;
                    ((TextView) kucun_tv.getRootView().findViewById(R.id.shuliang_tv)).setText(""+psnum);
                    xxbeanFromJson = GsonUtil.getBeanFromJson(json2, ShangpingXXBean.class);
                    jiage_tv.setText("￥"+xxbeanFromJson.getData().getPrice());
                    // The stock record id is kept for confirm, which copies it into xxspidbj.
                    xxspid=xxbeanFromJson.getData().getId();
                    kucun_tv.setText("库存(" +xxbeanFromJson.getData().getStock()+")");
                    Uri uri1 = Uri.parse("http://img-host.example/"+xxbeanFromJson.getData().getPhoto());
                    img_sp.setImageURI(uri1);
//                    进详情图片获取的路径：
                    xxtuimg="http://img-host.example/"+xxbeanFromJson.getData().getPhoto();
                    yixuan_tv.setText("已选择："
                            +xxbeanFromJson.getData().getType1()
                            +xxbeanFromJson.getData().getType2());
                }else if(GsonUtil.getJsonFromKey(json2,"status").equals("201")){
                    // A 201 answer marks stock as missing and keeps the previous xxbeanFromJson;
                    // the label and toast change only when both options are chosen.
                    kucun=1;
                    if(!biaoji.equals("")&&bj==2) {
                        //库存不足情况
                        kucun_tv.setText("库存(0)");
                        ToastTools.showToast(ShangPingXQActivity.this, "商品库存不足");
                    }
                }
            }

            @Override
            public void OnFailure(String e) {
            }
        });
    }

    //轮播图
    public class LocalImageHolderView implements Holder<String> {
        /**
         * One ImageView per banner page, created in createView and reused by each UpdateUI call.
         */
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is one relative path from the split photo list, loaded under the image host
            // prefix.
            Glide.with(context).load("http://img-host.example/"+data).into(imageView);
        }
    }
    /**
     * Popups call this with 0.5 to dim the activity window and with 1 to restore it when they
     * close.
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f; //0.0-1.0
        getWindow().setAttributes(layoutParams);
    }
}
