/*
 * Lets the user pick a background for a poem received by Intent and then publish it. initView
 * fills the title, author and body views from the Intent extras, then sends two requests: one for
 * template backgrounds (getDATA2, a top and a bottom image per item) and one for plain-color
 * backgrounds (getDATA, one image plus a font color per item). The two tabs handled in onClick
 * switch which list and which image views are shown, and set bj_moban to 2 for template or 1 for
 * plain. List loads, tab switches and item clicks set bj_id. Publishing posts the text with
 * bj_moban and bj_id through getTijiao, which dismisses the shared progress dialog and reports the
 * server status.
 */
package com.cydevia.app.pho.ui.activity.poetize;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.FragmentAty;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.zackratos.ultimatebar.UltimateBar;

public class XuanQumbActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title_tv;
    private TextView neir_tv;
    private TextView xieyi_tv;
    private TextView chunse_tv;
    private TextView tv_zz;
    /**
     * Value of the neix Intent extra, 0 when the extra is absent; it is sent unchanged as the type
     * field when publishing.
     */
    private int neix;
    private String biaoti;
    private String neir;
    private RecyclerView rv_beijing;
    private TextView title_tv2;
    /**
     * Selected background kind, 2 for the template tab and 1 for the plain-color tab. It is sent
     * as tutype on publish, and getDATA2 checks it before overwriting bj_id.
     */
    private int bj_moban = 2;//2为协议
    /**
     * Id of the selected background, sent as tuid. It stays 1 until a template list load, a tab
     * switch over a non-empty list, or an item click changes it.
     */
    private int bj_id = 1;
    private BeiJingXuanZheAdapter beiJingXuanZheAdapter;
    /**
     * Backing list for the plain-color adapter. getDATA fills it, and the item click listener and
     * the plain tab read it by position.
     */
    private ArrayList<CunseBeijing.DataBean.PureListBean> beiJingXuanZheBeans;
    private RecyclerView rv_beijing2;
    private String token;
    private CunseBeijing cunseBeijing;
    private XieyiBeijing xieyiBeijing;
    private ImageView beijing_ll;
    private ImageView xieyishang_img;
    private ImageView xieyxia_img;
    private Resources res;
    private RelativeLayout beijing_ll2;
    /**
     * Backing list for the template adapter. getDATA2 fills it, and the template item listener and
     * the template tab read it by position.
     */
    private ArrayList<XieyiBeijing.DataBean.PhotoListBean> beiJingXuanZheBeans2;
    private BeiJingXuanZheAdapter2 beiJingXuanZheAdapter2;
    private RelativeLayout haha;
    /**
     * Static, so each instance's initView replaces the dialog that the publish callbacks show and
     * dismiss.
     */
    private static ProgressDialog dialogLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, only the light status bar flag is set (dark status bar icons). Older
        // versions get a colored bar instead.
        if (Build.VERSION.SDK_INT>=23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            UltimateBar mUltimateBar = new UltimateBar(this);
            mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.grayc3));
        }
        setContentView(R.layout.activity_xuan_qumb);
        // Runs on every API level after the layout is set, so on older devices it replaces the
        // grayc3 bar color set just above.
        UltimateBar mUltimateBar = new UltimateBar(this);
        mUltimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));

        initView();
    }

    private void initView() {
        title_tv=findViewById(R.id.title_tv);
        neir_tv=findViewById(R.id.neir_tv);
        tv_zz=findViewById(R.id.tv_zz);
        title_tv2=findViewById(R.id.title_tv2);
        Intent intent=getIntent();
        neix=intent.getIntExtra("neix",0);
        biaoti=intent.getStringExtra("title");
        neir=intent.getStringExtra("neir");
        String name=intent.getStringExtra("name");
        tv_zz.setText("诗 / "+name);
        title_tv.setText(biaoti);
        String s = biaoti;
        // Splits a two-line title across two views. For "A\nB" the length is 2, so title_tv shows
        // A and title_tv2 is made visible with B. Every pass sets the same values, and a third
        // line would not be shown. The title extra must be non-null because it is split directly.
        String[] split = s.split("\n");
        for (int i = 0; i < split.length; i++) {
            if(split.length>1){
                title_tv2.setVisibility(View.VISIBLE);
                title_tv.setText(split[0]);
                title_tv2.setText(split[1]);
            }else {
                title_tv.setText(biaoti);
            }
        }
        neir_tv.setText(neir);
        beijing_ll=findViewById(R.id.beijing_ll);
        rv_beijing2 = findViewById(R.id.rv_beijing2);
        xieyi_tv=findViewById(R.id.xieyi_tv);
        xieyi_tv.setOnClickListener(this);
        chunse_tv=findViewById(R.id.chunse_tv);
        chunse_tv.setOnClickListener(this);
        xieyxia_img = (ImageView)findViewById(R.id.xieyxia_img);
        xieyishang_img = (ImageView)findViewById(R.id.xieyishang_img);
        res = this.getResources();
        ((TextView)findViewById(R.id.imgReturn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.txtSend)).setOnClickListener(this);
        dialogLoad = new ProgressDialog(this);
        dialogLoad.setMessage("正在发布，请稍后...");
        haha = (RelativeLayout) findViewById(R.id.haha);
        rv_beijing = (RecyclerView) findViewById(R.id.rv_beijing);

        //登录状态判断
        if (SharedPrefrenceTools.getBolLogin(this)) {
            // Logged-in users send their saved token, and other users send the fixed literal
            // below. The same token goes into both background requests and the publish request.
            token = SharedPrefrenceTools.getToken(this);
        } else {
            token = "101010101010";
        }
        // With the "fz" language setting the body is shown as given. Otherwise a short heading
        // before the first blank line gets its own text style.
        if (SharedPrefrenceTools.getStringSP(this,"language").equals("fz")){
        neir_tv.setText(neir);
        }else {
            String s1 = neir;
            String[] split1 = s1.split("\n\n");
            if (split1.length>1){
                if (TextUtils.isEmpty(split1[1])) {
                    neir_tv.setText(neir);
                }else {
                    // The styled range runs from 0 to the heading length. For a body such as
                    // "Spring\n\nline one" the first part has 6 characters (at most 12), so
                    // characters 0 to 6 get text17spblack. A heading longer than 12 characters, or
                    // an empty part after the blank line, leaves the body unstyled.
                    if (split1[0].length()<=12){
                    SpannableString spannableString = new SpannableString(neir);
                    spannableString.setSpan(new TextAppearanceSpan(this, R.style.text17spblack), 0, split1[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    neir_tv.setText(spannableString, TextView.BufferType.SPANNABLE);
                     }else {
                         neir_tv.setText(neir);
                     }
                }
            }else {
                neir_tv.setText(neir);
            }
        }

        //去掉首尾空白后重新设置文本
        endlight(neir_tv);
        neir_tv.setGravity(Gravity.CENTER);//居中显示

        beijing_ll2=findViewById(R.id.beijing_ll2);
        // Starts in the light gray used by the template tab; the plain tab sets it to white.
        beijing_ll2.setBackgroundColor(Color.parseColor("#F8F8F8"));
        //获取协议背景
        beiJingXuanZheBeans2 = new ArrayList<>();
        beiJingXuanZheAdapter2 = new BeiJingXuanZheAdapter2(beiJingXuanZheBeans2, this);
        rv_beijing2.setLayoutManager(new LinearLayoutManager(XuanQumbActivity.this,LinearLayoutManager.HORIZONTAL,false));
        rv_beijing2.setAdapter(beiJingXuanZheAdapter2);
        // Each background request gets its own map that carries only the access token.
        HashMap<String, Object> map = new HashMap<>();
        map.put("accessToken", token);
        // Loads the template list; the first item's images and sizes are applied when the response
        // arrives.
        getDATA2(this, map, Constant.JISHI_CHUNSEBJ2);
        //获取纯色背景
        beiJingXuanZheBeans = new ArrayList<>();
        beiJingXuanZheAdapter = new BeiJingXuanZheAdapter(beiJingXuanZheBeans, this);
        rv_beijing.setLayoutManager(new LinearLayoutManager(XuanQumbActivity.this,LinearLayoutManager.HORIZONTAL,false));
        rv_beijing.setAdapter(beiJingXuanZheAdapter);
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("accessToken", token);
        // Loads the plain-color list; its first image is loaded into beijing_ll when the response
        // arrives.
        getDATA(this, map1, Constant.JISHI_CHUNSEBJ);

// 点击事件
        beiJingXuanZheAdapter.setOnItemClickListener(new BeiJingXuanZheAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clicking a plain item loads its image, takes its id as bj_id and applies its
                // font color to all four text views. The flags then mark only that position as
                // selected before the adapter redraws.
                CunseBeijing.DataBean.PureListBean pureListBean = beiJingXuanZheBeans.get(position);
                haha.setBackgroundResource(R.drawable.shap_red_xulinebaise);
                Glide.with(XuanQumbActivity.this).load("http://images.example/"+pureListBean.getTu2()).asBitmap().into(beijing_ll);
                bj_id = pureListBean.getId();
                for (int i = 0; i < beiJingXuanZheBeans.size(); i++) {
                    if (i == position) {
                       String color=beiJingXuanZheBeans.get(position).getFontcolor();
                        // Color.parseColor throws IllegalArgumentException unless fontcolor is a
                        // form it accepts, such as "#RRGGBB".
                        title_tv.setTextColor(Color.parseColor(color));
                        title_tv2.setTextColor(Color.parseColor(color));
                        neir_tv.setTextColor(Color.parseColor(color));
                        tv_zz.setTextColor(Color.parseColor(color));
                        beiJingXuanZheBeans.get(i).setIsplay(true);
                    } else {
                        beiJingXuanZheBeans.get(i).setIsplay(false);
                    }
                }
                beiJingXuanZheAdapter.notifyDataSetChanged();

            }
        });
        beiJingXuanZheAdapter2.setOnItemClickListener(new BeiJingXuanZheAdapter2.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                XieyiBeijing.DataBean.PhotoListBean photoListBean = beiJingXuanZheBeans2.get(position);
                // Clicking a template item takes its id as bj_id and loads its top and bottom
                // images.
                bj_id = photoListBean.getId();
                Glide.with(XuanQumbActivity.this).load("http://images.example/"+photoListBean.getUptu()).asBitmap().into(xieyishang_img);
                Glide.with(XuanQumbActivity.this).load("http://images.example/"+photoListBean.getDowntu()).asBitmap().into(xieyxia_img);
                haha.setBackgroundResource(R.drawable.shap_red_xuline);
                ViewGroup.LayoutParams layoutParams = xieyishang_img.getLayoutParams();
                // Uses the item's own width and height for both images. The list load and the tab
                // switch set the width to -1 instead.
                layoutParams.height = photoListBean.getUph();
                layoutParams.width = photoListBean.getUpw();
                xieyishang_img.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams2 = xieyxia_img.getLayoutParams();
                layoutParams2.height = photoListBean.getDownh();
                layoutParams2.width = photoListBean.getDownw();
                xieyxia_img.setLayoutParams(layoutParams2);

                for (int i = 0; i < beiJingXuanZheBeans2.size(); i++) {
                    if (i == position) {
                        String color=beiJingXuanZheBeans2.get(position).getFontcolor();
                        // Template backgrounds always get a red title and black author and body
                        // text, whatever the item's font color.
                        title_tv.setTextColor(Color.parseColor("#E60E0E"));
                        title_tv2.setTextColor(Color.parseColor("#000000"));
                        neir_tv.setTextColor(Color.parseColor("#000000"));
                        tv_zz.setTextColor(Color.parseColor("#000000"));
                        beiJingXuanZheBeans2.get(i).setIsplay(true);
                    } else {
                        beiJingXuanZheBeans2.get(i).setIsplay(false);
                    }
                }
                beiJingXuanZheAdapter2.notifyDataSetChanged();
            }
        });
    }
    /**
     * Replaces the view's text with its trimmed form. When the trimmed text is empty, the view
     * keeps its current text.
     */
    private void endlight( TextView tv_context) {
        String s = tv_context.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
        } else {
            String[] split = s.split("\\\n");
            SpannableString msp = new SpannableString(s);
            tv_context.setText(msp, TextView.BufferType.SPANNABLE);
        }
    }
    private void getDATA2(XuanQumbActivity xuanQumbActivity, HashMap<String, Object> map, String jishi_chunsebj) {
        RetrofitHelper.getInstance().postReturnString(jishi_chunsebj, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Only a status of "200" fills the list. Any other status, or a failure, leaves
                // the template list empty.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    //请求成功
                    xieyiBeijing = GsonUtil.getBeanFromJson(s, XieyiBeijing.class);
                    for (int i = 0; i < xieyiBeijing.getData().getPhotoList().size(); i++) {
                        if (i == 0) {
                            xieyiBeijing.getData().getPhotoList().get(i).setIsplay(true);
                            String fontcolor = xieyiBeijing.getData().getPhotoList().get(0).getFontcolor();
                            // bj_id is overwritten only while the template tab is active, so a
                            // response that arrives after switching to the plain tab keeps the
                            // plain selection.
                            if (bj_moban == 2) {
                                bj_id = xieyiBeijing.getData().getPhotoList().get(0).getId();
                            }
                            title_tv.setTextColor(Color.parseColor("#E60E0E"));
                            title_tv2.setTextColor(Color.parseColor("#000000"));
                            neir_tv.setTextColor(Color.parseColor("#000000"));
                            tv_zz.setTextColor(Color.parseColor("#000000"));
                            Glide.with(XuanQumbActivity.this).load("http://images.example/"+(xieyiBeijing.getData().getPhotoList().get(0).getUptu())).asBitmap().into(xieyishang_img);
                            Glide.with(XuanQumbActivity.this).load("http://images.example/"+(xieyiBeijing.getData().getPhotoList().get(0).getDowntu())).asBitmap().into(xieyxia_img);
                            // 通过 LayoutParams 修改
                            ViewGroup.LayoutParams layoutParams = xieyishang_img.getLayoutParams();
                            layoutParams.height = xieyiBeijing.getData().getPhotoList().get(0).getUph();
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so both images span the
                            // parent's width at the height the server gives.
                            layoutParams.width = -1;
                            xieyishang_img.setLayoutParams(layoutParams);
                            ViewGroup.LayoutParams layoutParams2 = xieyxia_img.getLayoutParams();
                            layoutParams2.height = xieyiBeijing.getData().getPhotoList().get(0).getDownh();
                            layoutParams2.width = -1;
                            xieyxia_img.setLayoutParams(layoutParams2);
                        } else {

                            xieyiBeijing.getData().getPhotoList().get(i).setIsplay(false);
                        }
                    }
                    // addAll appends to the adapter's list, which only this one request started in
                    // initView fills.
                    beiJingXuanZheBeans2.addAll(xieyiBeijing.getData().getPhotoList());
                    beiJingXuanZheAdapter2.notifyDataSetChanged();
                }
            }
            @Override
            public void OnFailure(String e) {

            }
        });
    }
    private void getDATA(XuanQumbActivity xuanQumbActivity, HashMap<String, Object> map, String jishi_chunsebj) {
        RetrofitHelper.getInstance().postReturnString(jishi_chunsebj, map, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // Like getDATA2, only status "200" fills the plain list.
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    //请求成功
                    cunseBeijing = GsonUtil.getBeanFromJson(s, CunseBeijing.class);
                    for (int i = 0; i < cunseBeijing.getData().getPureList().size(); i++) {
                        if (i == 0) {
                            cunseBeijing.getData().getPureList().get(i).setIsplay(true);
                            // The plain load marks item 0 and shows its image but sets neither
                            // bj_id nor the text colors. Those change only through the plain tab
                            // or an item click.
                            Glide.with(XuanQumbActivity.this).load("http://images.example/"+(cunseBeijing.getData().getPureList().get(0).getTu2())).asBitmap().into(beijing_ll);
                        } else {
                            cunseBeijing.getData().getPureList().get(i).setIsplay(false);
                        }
                    }
                    beiJingXuanZheBeans.addAll(cunseBeijing.getData().getPureList());
                    beiJingXuanZheAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void OnFailure(String e) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        // Both tab cases read item 0 of their list only when the list is not empty. For the
        // template tab, xieyiBeijing is still null before its list loads, but the loop then does
        // not run.
        switch (view.getId()){
            // The template tab shows the top and bottom images, hides the plain image and sets
            // bj_moban to 2. It then reselects item 0 and applies its images, full-width sizes and
            // id.
            case R.id.xieyi_tv://协议
                haha.setBackgroundResource(R.drawable.shap_red_xuline);
                beijing_ll2.setBackgroundColor(Color.parseColor("#F8F8F8"));
                bj_moban=2;
                xieyishang_img.setVisibility(View.VISIBLE);
                xieyxia_img.setVisibility(View.VISIBLE);
                beijing_ll.setVisibility(View.GONE);
                chunse_tv.setTextColor(Color.parseColor("#000000"));
                xieyi_tv.setTextColor(Color.parseColor("#7CCEA6"));
                rv_beijing2.setVisibility(View.VISIBLE);
                rv_beijing.setVisibility(View.GONE);
                if (!beiJingXuanZheBeans2.isEmpty()) {
                    beiJingXuanZheBeans2.get(0).getFontcolor();
                }
                title_tv.setTextColor(Color.parseColor("#E60E0E"));
                title_tv2.setTextColor(Color.parseColor("#000000"));
                neir_tv.setTextColor(Color.parseColor("#000000"));
                tv_zz.setTextColor(Color.parseColor("#000000"));
                // Each pass loads item 0's images and sets bj_id to item 0's id, so the result
                // equals a single pass. On an empty list, bj_id keeps its previous value.
                for (int i = 0; i < beiJingXuanZheBeans2.size(); i++) {
                        beiJingXuanZheBeans2.get(i).setIsplay(i == 0);
                    Glide.with(XuanQumbActivity.this).load("http://images.example/"+(xieyiBeijing.getData().getPhotoList().get(0).getUptu())).asBitmap().into(xieyishang_img);
                    Glide.with(XuanQumbActivity.this).load("http://images.example/"+(xieyiBeijing.getData().getPhotoList().get(0).getDowntu())).asBitmap().into(xieyxia_img);
                        bj_id = xieyiBeijing.getData().getPhotoList().get(0).getId();
                    // 通过 LayoutParams 修改
                    ViewGroup.LayoutParams layoutParams = xieyishang_img.getLayoutParams();
                    layoutParams.height = xieyiBeijing.getData().getPhotoList().get(0).getUph();
                    layoutParams.width = -1;
                    xieyishang_img.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams2 = xieyxia_img.getLayoutParams();
                    layoutParams2.height = xieyiBeijing.getData().getPhotoList().get(0).getDownh();
                    layoutParams2.width = -1;
                    xieyxia_img.setLayoutParams(layoutParams2);
                }
                beiJingXuanZheAdapter2.notifyDataSetChanged();

                break;
            // The plain tab sets bj_moban to 1, shows the plain image and hides the template
            // images. It then reselects item 0.
            case R.id.chunse_tv://纯色
                haha.setBackgroundResource(R.drawable.shap_red_xulinebaise);
                beijing_ll2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bj_moban=1;
                beijing_ll.setVisibility(View.VISIBLE);
                // Item 0's font color is applied only when the list has loaded; otherwise the text
                // views keep their current colors.
                if (!beiJingXuanZheBeans.isEmpty()) {
                    String fontcolor = beiJingXuanZheBeans.get(0).getFontcolor();
                    title_tv.setTextColor(Color.parseColor(fontcolor));
                    title_tv2.setTextColor(Color.parseColor(fontcolor));
                    neir_tv.setTextColor(Color.parseColor(fontcolor));
                    tv_zz.setTextColor(Color.parseColor(fontcolor));
                }
                xieyishang_img.setVisibility(View.GONE);
                xieyxia_img.setVisibility(View.GONE);
                chunse_tv.setTextColor(Color.parseColor("#7CCEA6"));
                xieyi_tv.setTextColor(Color.parseColor("#000000"));
                rv_beijing2.setVisibility(View.GONE);
                rv_beijing.setVisibility(View.VISIBLE);
                // As on the template tab, every pass applies item 0's image and id. cunseBeijing
                // is read only here, inside the loop, so an empty list never touches it.
                for (int i = 0; i < beiJingXuanZheBeans.size(); i++) {
                    beiJingXuanZheBeans.get(i).setIsplay(i == 0);
                    Glide.with(XuanQumbActivity.this).load("http://images.example/"+(cunseBeijing.getData().getPureList().get(0).getTu2())).asBitmap().into(beijing_ll);
                    bj_id = cunseBeijing.getData().getPureList().get(0).getId();
                }
                beiJingXuanZheAdapter.notifyDataSetChanged();

                break;
            case R.id.imgReturn://返回
                finish();
                break;
            case R.id.txtSend://发布
                dialogLoad.show();
                // The dialog is made non-cancellable. Both OnSuccess and OnFailure dismiss it.
                dialogLoad.setCancelable(false);
                // Publishes the original title and body from the Intent (not the trimmed text
                // shown), with the background kind and id chosen so far.
                HashMap<String,Object>hashMap=new HashMap<>();
                hashMap.put("accessToken",token);
                hashMap.put("title",biaoti);
                hashMap.put("text",neir);
                // Numbers are sent as strings; for example neix 0, bj_moban 1 and bj_id 5 give
                // type "0", tutype "1" and tuid "5".
                hashMap.put("type",neix+"");
                hashMap.put("tutype",bj_moban+"");
                hashMap.put("tuid",bj_id+"");
                // The language setting maps to yuyan: "fz" sends "2", and any other value sends
                // "1".
                if (SharedPrefrenceTools.getStringSP(this,"language").equals("fz")){
                    hashMap.put("yuyan","2");
                }else{
                    hashMap.put("yuyan","1");
                }
                getTijiao(XuanQumbActivity.this, hashMap, Constant.JISHI_TIJIAO);
                break;
        }
    }
    /**
     * Posts the publish request and maps the reply's status field to a toast.
     */
    private void getTijiao(XuanQumbActivity xuanQumbActivity, HashMap<String, Object> hashMap, String jishi_tijiao) {
        RetrofitHelper.getInstance().postReturnString(jishi_tijiao, hashMap, new ICallBack<String>() {
            @Override
            public void OnSuccess(String s) {
                // The dialog is dismissed before the status is checked, so every reply closes it.
                dialogLoad.dismiss();
                if (GsonUtil.getJsonFromKey(s, "status").equals("200")) {
                    //请求成功
                    ToastTools.showToast(XuanQumbActivity.this,"发布成功");
                    // On success FragmentAty is started; this activity is not finished here, so it
                    // stays on the back stack.
                    Intent intent = new Intent(XuanQumbActivity.this, FragmentAty.class);
                    startActivity(intent);
                }else if (GsonUtil.getJsonFromKey(s, "status").equals("1503")) {
                    ToastTools.showToast(XuanQumbActivity.this,"token不存在");
                } else if (GsonUtil.getJsonFromKey(s, "status").equals("1802")) {
                    ToastTools.showToast(XuanQumbActivity.this,"用户被禁言");
                } else if (GsonUtil.getJsonFromKey(s, "status").equals("1001")) {
                    ToastTools.showToast(XuanQumbActivity.this,"系统错误");
                }
            }
            @Override
            public void OnFailure(String e) {
                // A failed request only dismisses the dialog and shows a generic failure message;
                // nothing is retried.
                dialogLoad.dismiss();
                ToastTools.showToast(XuanQumbActivity.this,"发布失败");
            }
        });
    }
}
